/*
 * Base activity for paged list screens. onCreate builds the views and takes its data from the
 * saved state or, failing that, the intent extras. Only when shouldLoadData accepts that data does
 * it create the loader, wire the list, and then call bindViews, onLoaderReady and setupListeners
 * in that order. Pull-to-refresh reloads page 1, while a footer click or scrolling to the bottom
 * goes through loadMoreIfNeeded. refreshList updates the footer to match the loader's state.
 */
package com.veltetor.cos.listPage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.view.NextPageView;
import com.veltetor.adk.core.view.PullRefreshView;
import com.veltetor.adp.widget.ListView.BdListView;
import com.veltetor.adp.widget.ListView.OnRefreshListener;
import com.veltetor.adp.widget.ListView.OnScrollToBottomListener;
import com.veltetor.cos.R;

import cos.data.pojo.JsonParsable;

public abstract class CosListPageActivity<T extends JsonParsable> extends
		BaseActivity {

	public ListPageLoader<T> listLoader;

	/**
	 * Hook that runs after bindViews and before setupListeners; it does nothing by default.
	 */
	protected void onLoaderReady() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		// Saved state takes priority, and intent extras are used only when there is no saved
		// bundle.
		Bundle data = savedInstanceState;
		if (data == null && getIntent() != null) {
			data = getIntent().getExtras();
		}
		// When this returns false, listLoader and listView stay null and no list listeners are
		// attached.
		if (shouldLoadData(data)) {
			// The loader must exist before initListView, because its listeners call listLoader.
			listLoader = createLoader();

			initListView();
			bindViews();
			onLoaderReady();
			setupListeners();
		}
	}

	protected PullRefreshView refreshView = null;

	protected NextPageView nextPage = null;

	public BdListView listView = null;

	protected void initListView() {
		// The layout set in setupViews must contain R.id.list as a BdListView.
		listView = (BdListView) findViewById(R.id.list);
		nextPage = new NextPageView(this);
		refreshView = new PullRefreshView(this);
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
				listLoader.loadFirstPage();
			}
		});
	}

	private void loadMoreIfNeeded() {
		// hasMore() is true before the first page too. The no-more text is shown only once the
		// last page reports no more.
		if (!listLoader.hasMore()) {
			if (listLoader.getData() != null) {
				showFooterMessage(listLoader.getData().getNoMoreText());
			}
		} else {
			if (!listLoader.isLoading()) {
				resetFooter();
				listLoader.loadNextPage();
			}
		}
	}

	/**
	 * Footer states: a spinner while loading, plain ended state when there is no data or more
	 * remains, and the server's no-more text after the last page.
	 */
	public void refreshList() {
		if (listLoader.isLoading()) {
			resetFooter();
		} else if (listLoader.getData() == null) {
			nextPage.endLoading();
		} else if (listLoader.getData().hasMore) {
			nextPage.endLoading();
		} else {
			nextPage.showMessage(listLoader.getData().noMoreText);
		}
	}

	public void showFooterMessage(String msg) {
		nextPage.showMessage(msg);
	}

	public void resetFooter() {
		nextPage.startLoading();
	}

	protected abstract boolean shouldLoadData(Bundle data);

	protected abstract void setupViews();

	protected abstract ListPageLoader<T> createLoader();

	protected abstract ListAdapter createAdapter();

	protected abstract void bindViews();

	protected abstract void setupListeners();

}
