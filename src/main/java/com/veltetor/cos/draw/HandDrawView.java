/*
 * Builds the hand drawing layout into its activity and wires the toolbar buttons to listeners. The
 * color and size tools share one detail container inside one horizontal scroll, and expandStatus
 * records which tool's content it holds and whether it is shown. toggleTool refills the container
 * only when switching tools or on first use, then flips visibility. Each refresh marks the current
 * DrawSettings value among the children and pushes the pen style to the canvas.
 */
package com.veltetor.cos.draw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.veltetor.cos.R;

public class HandDrawView {
	/**
	 * For each tool the status alternates between OPENING and HIDDEN; NEVER_OPENED is only the
	 * starting value and is never set again.
	 */
	public enum ExpandToolStatus {
		NEVER_OPENED, FONT_COLOR_OPENING, FONT_COLOR_HIDDEN, FONT_SIZE_OPENING, FONT_SIZE_HIDDEN;
	}

	HandDrawActivity activity;
	HandDrawCanvas canvas;
	ExpandToolStatus expandStatus = ExpandToolStatus.NEVER_OPENED;
	private HorizontalScrollView moreColorScroll;
	private ViewGroup toolDetailContainer;
	DrawSettings settings;

	public HandDrawView(HandDrawActivity activity) {
		this.activity = activity;
		settings = DrawSettings.getInstance();
		initViews();
	}

	private void initViews() {
		// This must run before the lookups below; the canvas found here is the one the activity
		// gets through getCanvas.
		activity.setContentView(R.layout.tbhp_hand_draw_main);
		canvas = (HandDrawCanvas) activity.findViewById(R.id.canvas);
		moreColorScroll = (HorizontalScrollView) activity.findViewById(R.id.tool_more_color);
		toolDetailContainer = (ViewGroup) activity.findViewById(R.id.tool_detail_container);

		activity.findViewById(R.id.tuya_color).setOnClickListener(new ColorToolListener(this));
		activity.findViewById(R.id.tuya_size).setOnClickListener(new SizeToolListener(this));
		activity.findViewById(R.id.tuya_photo).setOnClickListener(new ShowBackgroundDialogListener(this));
		activity.findViewById(R.id.tuya_undo).setOnClickListener(new UndoClickListener(this));
		activity.findViewById(R.id.tuya_redo).setOnClickListener(new RedoClickListener(this));
		activity.findViewById(R.id.tuya_clear).setOnClickListener(new ShowClearDialogListener(this));
	}

	public HandDrawCanvas getCanvas() {
		return canvas;
	}

	public void toggleTool(int index) {

		// Index 0 is the color tool and index 1 the size tool; any other value does nothing.
		if (index == 0) {
			// From NEVER_OPENED, the first color tap builds the swatches and shows them
			// (FONT_COLOR_OPENING); a second tap only hides them; a third shows them again without
			// rebuilding; a size tap rebuilds the container with size circles.
			if (expandStatus != ExpandToolStatus.FONT_COLOR_OPENING
					&& expandStatus != ExpandToolStatus.FONT_COLOR_HIDDEN) {
				int[] colors = DrawSettings.getPaletteColors();
				toolDetailContainer.removeAllViews();
				ColorPickListener listener = new ColorPickListener(this);
				int padding = DrawUtils.dipToPx(3.0f);
				for (int color : colors) {
					ColorBorderView view = new ColorBorderView(activity, color, padding);
					view.setOnClickListener(listener);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The margins are used as raw values, while the padding passes through
					// DrawUtils.dipToPx.
					params.leftMargin = 8;
					params.rightMargin = 8;
					params.topMargin = 6;
					params.bottomMargin = 6;

					toolDetailContainer.addView(view, params);
				}
				moreColorScroll.scrollTo(0, 0);
			}
			if (expandStatus == ExpandToolStatus.FONT_COLOR_OPENING) {
				expandStatus = ExpandToolStatus.FONT_COLOR_HIDDEN;
				moreColorScroll.setVisibility(View.GONE);
			} else {
				expandStatus = ExpandToolStatus.FONT_COLOR_OPENING;
				refreshColorPanel();
				moreColorScroll.setVisibility(View.VISIBLE);
			}
		} else if (index == 1) {
			if (expandStatus != ExpandToolStatus.FONT_SIZE_OPENING
					&& expandStatus != ExpandToolStatus.FONT_SIZE_HIDDEN) {
				int[] sizes = DrawSettings.getFontSizes();
				toolDetailContainer.removeAllViews();
				FontSizeClickListener listener = new FontSizeClickListener(this);
				int padding = DrawUtils.dipToPx(3.0f);
				for (int size : sizes) {
					SizeCircleView view = new SizeCircleView(activity, size, padding);
					view.setOnClickListener(listener);
					// Every circle starts with the same background; refreshSizePanel shows the
					// current size through setSelected.
					view.setImageResource(R.drawable.tuya_color_pressed_bg);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.leftMargin = 8;
					params.rightMargin = 8;
					params.topMargin = 6;
					params.bottomMargin = 6;

					toolDetailContainer.addView(view, params);
				}
				moreColorScroll.scrollTo(0, 0);
			}
			if (expandStatus == ExpandToolStatus.FONT_SIZE_OPENING) {
				expandStatus = ExpandToolStatus.FONT_SIZE_HIDDEN;
				moreColorScroll.setVisibility(View.GONE);
			} else {
				expandStatus = ExpandToolStatus.FONT_SIZE_OPENING;
				refreshSizePanel();
				moreColorScroll.setVisibility(View.VISIBLE);
			}
		}
	}

	public void refreshColorPanel() {
		for (int i = 0, ii = toolDetailContainer.getChildCount(); i < ii; ++i) {
			View child = toolDetailContainer.getChildAt(i);
			if (child instanceof ColorBorderView) {
				ColorBorderView v = (ColorBorderView) child;
				int color = v.getColor();
				if (color == settings.getFontColor()) {
					v.setImageResource(R.drawable.tuya_color_normal_bg);
				} else {
					v.setImageResource(R.drawable.tuya_color_pressed_bg);
				}
			}
		}

		// Called on every opening, this keeps the canvas pen in step with DrawSettings.
		canvas.setPenStyle(settings.getFontColor(), settings.getFontSize());
	}

	public void refreshSizePanel() {
		for (int i = 0, ii = toolDetailContainer.getChildCount(); i < ii; ++i) {
			View child = toolDetailContainer.getChildAt(i);
			if (child instanceof SizeCircleView) {
				SizeCircleView v = (SizeCircleView) child;
				float size = v.getFontSize();
				if (size == settings.getFontSize()) {
					v.setSelected(true);
				} else {
					v.setSelected(false);
				}
				v.invalidate();
			}
		}
		canvas.setPenStyle(settings.getFontColor(), settings.getFontSize());
	}
}
