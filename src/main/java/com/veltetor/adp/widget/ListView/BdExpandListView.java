/*
 * Replaces BdListView's pull header with a stretch of expandView. The inherited onTouchEvent calls
 * the overridden canPull, onPull and onRelease, so the view grows with the finger and snaps back
 * on release. refreshing is set by startPullRefresh and cleared by completePullRefresh, and it
 * blocks new pulls in between. The listener hears every step.
 */
package com.veltetor.adp.widget.ListView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.cos.Styleable;

/**
 * BdListView whose pull stretches an expand view (a header) instead of showing a refresh header.
 */
public class BdExpandListView extends BdListView {

	private View expandView;

	private ExpandListRefreshListener expandListener;

	private int beforeExpandHeight;

	private int expandDistance;

	private float pulled;

	private boolean refreshing;

	public BdExpandListView(Context context) {
		this(context, null);
	}

	public BdExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ExpandListView);
		beforeExpandHeight = a.getDimensionPixelSize(Styleable.ExpandListView_beforeExpandHeight, 0);
		expandDistance = a.getDimensionPixelSize(Styleable.ExpandListView_expandDistance,
				ScreenUtil.dipToPx(context, 80));
		a.recycle();
	}

	public void setExpandView(View view) {
		expandView = view;
	}

	public void setExpandListRefreshListener(ExpandListRefreshListener listener) {
		expandListener = listener;
	}

	@Override
	protected boolean canPull() {
		return expandView != null && !refreshing;
	}

	@Override
	protected void onPull(float distance) {
		if (beforeExpandHeight <= 0) {
			// With no height attribute, the view's laid-out height on the first pull becomes the
			// resting height.
			beforeExpandHeight = expandView.getHeight();
		}
		pulled = distance;
		// Growth is capped at expandDistance: a 300 px resting height with a 160 px distance gives
		// 400 for a 100 px pull and 460 for a 250 px pull.
		setExpandHeight(beforeExpandHeight + (int) Math.min(distance, expandDistance));
		if (expandListener != null) {
			expandListener.onPull(distance);
		}
	}

	@Override
	protected void onRelease() {
		setExpandHeight(beforeExpandHeight);
		if (pulled >= expandDistance) {
			startPullRefresh();
		} else if (expandListener != null) {
			expandListener.onReset();
		}
		pulled = 0;
	}

	@Override
	public void startPullRefresh() {
		refreshing = true;
		if (expandListener != null) {
			expandListener.onRefresh();
		}
	}

	@Override
	public void completePullRefresh() {
		refreshing = false;
		if (expandListener != null) {
			expandListener.onReset();
		}
	}

	private void setExpandHeight(int height) {
		ViewGroup.LayoutParams lp = expandView.getLayoutParams();
		// A zero or negative height, such as from a view not yet laid out, leaves the params
		// unchanged.
		if (lp != null && height > 0) {
			lp.height = height;
			expandView.setLayoutParams(lp);
		}
	}
}
