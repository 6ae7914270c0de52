/*
 * Shows one of three footer states by toggling the visibility of a 24dp spinner and a text line.
 * Loading shows only the spinner, showMessage only the text, and endLoading neither, which is also
 * the state right after construction. The footer keeps its 44dp minimum height even when both are
 * hidden.
 */
package com.veltetor.adk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltetor.adp.lib.util.ScreenUtil;

/**
 * Footer of a BdListView: a spinner while the next page loads, or a message such as "no more".
 */
public class NextPageView extends LinearLayout {

	private final ProgressBar progress;

	private final TextView message;

	public NextPageView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setMinimumHeight(ScreenUtil.dipToPx(context, 44));
		int size = ScreenUtil.dipToPx(context, 24);
		progress = new ProgressBar(context);
		addView(progress, new LinearLayout.LayoutParams(size, size));
		message = new TextView(context);
		message.setGravity(Gravity.CENTER);
		addView(message, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		endLoading();
	}

	/**
	 * The listener is set on the whole footer, so a tap anywhere on it, in any state, reaches it.
	 */
	public void setOnFooterClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}

	public void startLoading() {
		progress.setVisibility(View.VISIBLE);
		message.setVisibility(View.GONE);
	}

	public void endLoading() {
		progress.setVisibility(View.GONE);
		message.setVisibility(View.GONE);
	}

	public void showMessage(String text) {
		progress.setVisibility(View.GONE);
		message.setVisibility(View.VISIBLE);
		message.setText(text);
	}
}
