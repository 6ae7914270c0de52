/*
 * Draws an on/off switch as a FrameLayout whose background color shows the state, with a square
 * thumb view aligned left for off and right for on. Every state or style change goes through
 * refresh, which recolors both views and moves the thumb. A tap flips the state through turnOn or
 * turnOff and only then tells the listener; calling those methods directly never notifies it.
 */
package com.veltetor.adp.widget.BdSwitchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.cos.R;

/**
 * An on/off switch: a tap flips it and tells the listener; turnOn/turnOff only set it.
 */
public class BdSwitchView extends FrameLayout implements View.OnClickListener {

	public enum SwitchState {
		ON, OFF
	}

	public enum SwitchStyle {
		DAY, NIGHT
	}

	private final View thumb;

	private SwitchState state = SwitchState.OFF;

	private SwitchStyle style = SwitchStyle.DAY;

	private OnSwitchStateChangeListener listener;

	public BdSwitchView(Context context) {
		this(context, null);
	}

	public BdSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The thumb is 24 dip square and the track at least twice as wide, so at density 2 that is
		// 48 by 96 px.
		int size = ScreenUtil.dipToPx(context, 24);
		setMinimumWidth(size * 2);
		setMinimumHeight(size);
		thumb = new View(context);
		addView(thumb, new FrameLayout.LayoutParams(size, size));
		setOnClickListener(this);
		// refresh reads the thumb's layout params, so it runs only after addView has given the
		// thumb FrameLayout.LayoutParams.
		refresh();
	}

	public void turnOn() {
		state = SwitchState.ON;
		refresh();
	}

	public void turnOff() {
		state = SwitchState.OFF;
		refresh();
	}

	public void setSwitchStyle(SwitchStyle style) {
		this.style = style;
		refresh();
	}

	public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (state == SwitchState.ON) {
			turnOff();
		} else {
			turnOn();
		}
		if (listener != null) {
			listener.onSwitchStateChanged(this, state);
		}
	}

	private void refresh() {
		boolean night = style == SwitchStyle.NIGHT;
		boolean on = state == SwitchState.ON;
		setBackgroundColor(getResources().getColor(on ? (night ? R.color.ui_switch_on_night
				: R.color.ui_switch_on_day) : (night ? R.color.ui_switch_off_night
				: R.color.ui_switch_off_day)));
		thumb.setBackgroundColor(getResources().getColor(
				night ? R.color.ui_nav_text_night : R.color.ui_page_bg_day));
		((FrameLayout.LayoutParams) thumb.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL
				| (on ? Gravity.RIGHT : Gravity.LEFT);
		// Changing gravity in place does not trigger a layout on its own, hence the explicit
		// request.
		thumb.requestLayout();
	}
}
