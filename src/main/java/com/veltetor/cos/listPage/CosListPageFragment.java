/*
 * Fragment version of the paged list base. onAttach keeps the host activity, and onCreateView
 * delegates to createView. onActivityCreated creates the loader, then runs initListView,
 * bindViews, initData with the arguments, registerMessageListeners and setupListeners in that
 * order. Footer and refresh callbacks go through loadMoreIfNeeded and loader.loadFirstPage. A
 * custom listener passes user relation changes to onMarkActionChanged once a list has loaded.
 */
package com.veltetor.cos.listPage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.veltetor.adk.core.BaseFragment;
import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.adk.core.view.NextPageView;
import com.veltetor.adk.core.view.PullRefreshView;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.adp.widget.ListView.BdListView;
import com.veltetor.adp.widget.ListView.OnRefreshListener;
import com.veltetor.adp.widget.ListView.OnScrollToBottomListener;
import com.veltetor.cos.R;
import com.veltetor.cos.message.UserRelationChangedResponseMessage;

import cos.data.pojo.JsonParsable;

public abstract class CosListPageFragment<T extends JsonParsable> extends
		BaseFragment {


	/**
	 * Set in onAttach and used as the Context for the footer and refresh views; a host that is not
	 * a BaseFragmentActivity makes the cast throw ClassCastException.
	 */
	public BaseFragmentActivity parentActivity;

	/**
	 * Ignores the change by default; subclasses override it to update items already shown.
	 */
	@Override
	protected void onMarkActionChanged(String oldAction, String mark, String newAction) {

	}

	@Override
	protected boolean needsMessageListener() {
		return true;
	}

	@Override
	protected void registerMessageListeners() {
		if (needsMessageListener()) {
			// Reacts only to custom messages with command 2001200, registered through the base
			// class's registerListener.
			super.registerListener(new CustomMessageListener(2001200) {

				@Override
				public void onMessage(CustomResponsedMessage<?> message) {
					// Messages are dropped until a page with a non-null element list has loaded,
					// since until then there is nothing on screen to update.
					if (loader!=null && loader.getData()!=null && loader.getData().getElements() != null) {
						// The cast assumes every message on this command is a
						// UserRelationChangedResponseMessage; any other type throws
						// ClassCastException.
						UserRelationChangedResponseMessage realMessage = (UserRelationChangedResponseMessage) message;
						// Only oldAction is checked for null, while mark and markAction are passed
						// through as they are.
						if (realMessage.getData() != null
								&& realMessage.getData().oldAction != null) {
							onMarkActionChanged(realMessage.getData().oldAction,
									realMessage.getData().mark,
									realMessage.getData().markAction);
						}
					}

				}
			});
		}

	}

	public ListPageLoader<T> loader;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		parentActivity = (BaseFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The loader is created before initListView, because the refresh listener calls loader.
		loader = createLoader();

		initListView();
		bindViews();
		// getArguments() returns null when the fragment was given no arguments, so initData must
		// handle null.
		initData(getArguments());
		registerMessageListeners();
		setupListeners();
	}

	protected PullRefreshView refreshView = null;

	protected NextPageView nextPage = null;

	public BdListView listView = null;

	protected void initListView() {
		// getView() returns the view built by createView, which exists here because onCreateView
		// has already returned; it must contain R.id.list.
		listView = (BdListView) getView().findViewById(R.id.list);
		nextPage = new NextPageView(parentActivity);
		refreshView = new PullRefreshView(parentActivity);
		listView.setPullRefresh(refreshView);
		listView.setAdapter(createAdapter());
		listView.setNextPage(nextPage);
		nextPage.setOnFooterClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMoreIfNeeded();
			}
		});
		listView.setOnSrollToBottomListener(new OnScrollToBottomListener() {

			@Override
			public void onScrollToBottom() {
				loadMoreIfNeeded();
			}
		});
		refreshView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean refreshing) {
				loader.loadFirstPage();
			}
		});
	}

	/**
	 * Same footer rules as the activity: a spinner while loading, ended when there is no data or
	 * more remains, and the no-more text otherwise.
	 */
	public void refreshList() {
		if (loader.isLoading()) {
			resetFooter();
		} else if (loader.getData() == null) {
			nextPage.endLoading();
		} else if (loader.getData().hasMore) {
			nextPage.endLoading();
		} else {
			nextPage.showMessage(loader.getData().noMoreText);
		}
	}

	public void showFooterMessage(String msg) {
		nextPage.showMessage(msg);
	}

	public void resetFooter() {
		nextPage.startLoading();
	}

	private void loadMoreIfNeeded() {
		// hasMore() is true before the first page too. The no-more text is shown only once the
		// last page reports no more.
		if (!loader.hasMore()) {
			if (loader.getData() != null) {
				showFooterMessage(loader.getData().getNoMoreText());
			}
		} else {
			if (!loader.isLoading()) {
				resetFooter();
				loader.loadNextPage();
			}
		}
	}

	protected abstract View createView(LayoutInflater inflater);

	protected abstract void bindViews();

	protected abstract void initData(Bundle savedInstanceData);

	protected abstract ListPageLoader<T> createLoader();

	protected abstract ListAdapter createAdapter();

	protected abstract void setupListeners();

}
