/*
 * Header that hides itself with a negative top padding equal to its 50dp content height, and
 * reveals itself by shrinking that padding. The list feeds drag distances to pull, asks isReady
 * whether to call refresh, and calls reset when the refresh is done. refreshing and distance are
 * the state shared between these calls.
 */
package com.veltetor.adk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.widget.ListView.OnRefreshListener;

/**
 * Header of a BdListView: hidden above the list, pulled into view, and showing a spinner while
 * the refresh runs.
 */
public class PullRefreshView extends LinearLayout {

	private final int contentHeight;

	private final ProgressBar progress;

	private OnRefreshListener refreshListener;

	private boolean refreshing;

	private float distance;

	public PullRefreshView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		contentHeight = ScreenUtil.dipToPx(context, 50);
		FrameLayout content = new FrameLayout(context);
		progress = new ProgressBar(context);
		// The spinner is 3/5 of the content height, 30dp.
		content.addView(progress, new FrameLayout.LayoutParams(contentHeight * 3 / 5,
				contentHeight * 3 / 5, Gravity.CENTER));
		addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
		reset();
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Shows as much of the header as the list was pulled.
	 */
	public void pull(float pulled) {
		distance = pulled;
		progress.setVisibility(View.INVISIBLE);
		// Padding is the pull minus the height, with the pull capped at twice the height. With a
		// 150px height, pulling 60 gives -90 and shows 60px; pulling 400 caps at 300 - 150 = 150px
		// of extra space above.
		setPadding(0, (int) Math.min(pulled, contentHeight * 2) - contentHeight, 0, 0);
	}

	/**
	 * True once the header was pulled into full view.
	 */
	public boolean isReady() {
		return distance >= contentHeight;
	}

	public void refresh() {
		refreshing = true;
		// distance is cleared so isReady turns false until a new pull.
		distance = 0;
		progress.setVisibility(View.VISIBLE);
		setPadding(0, 0, 0, 0);
		if (refreshListener != null) {
			// The listener is passed true on every refresh started here.
			refreshListener.onRefresh(true);
		}
	}

	public void reset() {
		refreshing = false;
		distance = 0;
		progress.setVisibility(View.INVISIBLE);
		setPadding(0, -contentHeight, 0, 0);
	}
}
