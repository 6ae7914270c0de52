/*
 * Extends ListView with a pull gesture, a bottom callback and header-aware item clicks.
 * onTouchEvent tracks a drag that starts at the top, feeds half its distance to onPull, and calls
 * onRelease on lift. canPull, onPull and onRelease are protected hooks that a subclass may
 * replace. A private scroll listener forwards to the caller's listener and reports the bottom;
 * noMore, set by showNoMoreView and cleared by startPullRefresh, silences that report.
 */
package com.veltetor.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veltetor.adk.core.view.NextPageView;
import com.veltetor.adk.core.view.PullRefreshView;
import com.veltetor.cos.R;

/**
 * ListView with a pull-to-refresh header, a next-page footer and a scroll-to-bottom callback.
 */
public class BdListView extends ListView {

	private PullRefreshView pullRefresh;

	private NextPageView nextPage;

	private OnScrollToBottomListener scrollToBottomListener;

	private OnScrollListener scrollListener;

	private boolean noMore;

	private float downY = -1;

	public BdListView(Context context) {
		super(context);
		init();
	}

	public BdListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BdListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Installed once on super, while the overridden setOnScrollListener only stores the
		// caller's listener, so this one is never replaced.
		super.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
				// getCount includes headers and footers: with 20 rows, a pull header and a footer
				// it is 22, so position 21 must be visible. An empty list also passes, because
				// both sides are -1.
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
					scrolledToBottom();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	void scrolledToBottom() {
		if (scrollToBottomListener != null && !noMore) {
			scrollToBottomListener.onScrollToBottom();
		}
	}

	/**
	 * The listener gets positions in the adapter's data; clicks on header views are not passed on.
	 */
	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Headers occupy the first positions, so with only the pull header, tapped
				// position 1 becomes index 0.
				int index = position - getHeaderViewsCount();
				if (index >= 0) {
					listener.onItemClick(parent, view, index, id);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setOnSrollToBottomListener(OnScrollToBottomListener listener) {
		scrollToBottomListener = listener;
	}

	/**
	 * null takes the header away.
	 */
	public void setPullRefresh(PullRefreshView view) {
		if (pullRefresh != null) {
			removeHeaderView(pullRefresh);
		}
		pullRefresh = view;
		if (view != null) {
			// Added as a non-selectable header with no data object; the previous header is removed
			// first, so only one ever exists.
			addHeaderView(view, null, false);
		}
	}

	public void setNextPage(NextPageView view) {
		if (nextPage != null) {
			removeFooterView(nextPage);
		}
		nextPage = view;
		if (view != null) {
			addFooterView(view, null, false);
		}
	}

	public void startPullRefresh() {
		if (pullRefresh != null) {
			noMore = false;
			// Scrolls to position 0 so the refresh header comes into view.
			setSelection(0);
			pullRefresh.refresh();
		}
	}

	public void completePullRefresh() {
		if (pullRefresh != null) {
			pullRefresh.reset();
		}
	}

	/**
	 * The list has ended: the footer says so and scrolling to the bottom loads nothing more until
	 * the next pull refresh.
	 */
	public void showNoMoreView() {
		noMore = true;
		if (nextPage != null) {
			nextPage.showMessage(getContext().getString(R.string.ui_no_more));
		}
	}

	/**
	 * The hidden pull header has no height, so the list may start at the row after it.
	 */
	protected boolean isAtTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() <= (pullRefresh != null ? 1 : 0) && getChildAt(0)
						.getTop() >= getPaddingTop());
	}

	protected boolean canPull() {
		return pullRefresh != null && !pullRefresh.isRefreshing();
	}

	protected void onPull(float distance) {
		pullRefresh.pull(distance);
	}

	protected void onRelease() {
		if (pullRefresh.isReady()) {
			startPullRefresh();
		} else {
			pullRefresh.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downY of -1 means no pull is tracked; it is set only when the gesture begins with
			// the list at its top.
			downY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0 && isAtTop()) {
				// A drag that began mid-list starts tracking once the list reaches the top.
				downY = ev.getY();
			}
			if (downY >= 0 && ev.getY() > downY) {
				// Uses half the finger travel, so a 200 px drag pulls 100 px; consuming the event
				// keeps the list from scrolling meanwhile.
				onPull((ev.getY() - downY) / 2);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting above the start point releases nothing and leaves the event to ListView.
			if (downY >= 0 && ev.getY() > downY) {
				downY = -1;
				onRelease();
				return true;
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
