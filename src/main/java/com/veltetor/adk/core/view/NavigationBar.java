/*
 * Builds a 48dp title bar in code: a centred single-line title, plus two horizontal boxes pinned
 * to the left and right edges into which buttons are appended. The skin type set by
 * onChangeSkinType decides the background and every text color. That call recolors the title and
 * the text buttons already added, while buttons added later take the current color from textColor.
 */
package com.veltetor.adk.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.cos.R;

/**
 * Title bar: a title in the middle and buttons on the left and right.
 */
public class NavigationBar extends RelativeLayout {

	/**
	 * Any value other than HORIZONTAL_LEFT, null included, places a button in the right box.
	 */
	public enum ControlAlign {
		HORIZONTAL_LEFT, HORIZONTAL_RIGHT
	}

	public enum ControlType {
		BACK_BUTTON
	}

	/**
	 * Buttons are appended in call order, so in the left box the first button sits nearest the
	 * edge, and in the right box the last one does.
	 */
	private final LinearLayout leftBox;

	private final LinearLayout rightBox;

	private final TextView title;

	/**
	 * Only 1 means night; textColor reads this field, so it must be set before colors are fetched.
	 */
	private int skinType;

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(ScreenUtil.dipToPx(context, 48));
		leftBox = new LinearLayout(context);
		leftBox.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		addView(leftBox, lp);
		rightBox = new LinearLayout(context);
		rightBox.setGravity(Gravity.CENTER_VERTICAL);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		addView(rightBox, lp);
		title = new TextView(context);
		title.setSingleLine(true);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(title, lp);
		// Runs after all three children exist, since it colors the title and walks both boxes.
		onChangeSkinType(0);
	}

	public View addButton(ControlAlign align, ControlType type) {
		return addButton(align, type, null);
	}

	/**
	 * Without a listener the back button closes the screen.
	 */
	public View addButton(ControlAlign align, ControlType type, View.OnClickListener listener) {
		// BACK_BUTTON is the only type, and the button gets the back icon and the ui_nav_back id.
		ImageView button = new ImageView(getContext());
		button.setId(R.id.ui_nav_back);
		button.setImageResource(R.drawable.ui_nav_back);
		// 12dp padding on every side makes the view, and so its touch area, larger than the icon.
		int padding = ScreenUtil.dipToPx(getContext(), 12);
		button.setPadding(padding, padding, padding, padding);
		if (listener == null) {
			listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Outside an Activity context the default tap does nothing.
					if (getContext() instanceof Activity) {
						((Activity) getContext()).finish();
					}
				}
			};
		}
		button.setOnClickListener(listener);
		box(align).addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		return button;
	}

	public TextView addTextButton(ControlAlign align, String text) {
		return addTextButton(align, text, null);
	}

	public TextView addTextButton(ControlAlign align, String text, View.OnClickListener listener) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		int padding = ScreenUtil.dipToPx(getContext(), 10);
		button.setPadding(padding, padding, padding, padding);
		button.setTextColor(textColor());
		// Without a listener the text button gets no click handler; one can be set later on the
		// returned view.
		if (listener != null) {
			button.setOnClickListener(listener);
		}
		box(align).addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		return button;
	}

	public TextView setTitleText(String text) {
		title.setText(text);
		return title;
	}

	public void onChangeSkinType(int skinType) {
		this.skinType = skinType;
		// The field is stored first because textColor below reads it.
		setBackgroundColor(getResources().getColor(
				skinType == 1 ? R.color.ui_nav_bg_night : R.color.ui_nav_bg_day));
		title.setTextColor(textColor());
		for (LinearLayout box : new LinearLayout[] { leftBox, rightBox }) {
			for (int i = 0; i < box.getChildCount(); i++) {
				// Only TextViews are recolored; the ImageView back buttons keep their drawable in
				// both skins.
				if (box.getChildAt(i) instanceof TextView) {
					((TextView) box.getChildAt(i)).setTextColor(textColor());
				}
			}
		}
	}

	private int textColor() {
		return getResources().getColor(
				skinType == 1 ? R.color.ui_nav_text_night : R.color.ui_nav_text_day);
	}

	private LinearLayout box(ControlAlign align) {
		return align == ControlAlign.HORIZONTAL_LEFT ? leftBox : rightBox;
	}
}
