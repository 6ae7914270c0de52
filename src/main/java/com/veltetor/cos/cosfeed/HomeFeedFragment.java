/*
 * Home feed screen: a list page fragment that ties together a data source, an adapter over that
 * source's list, a feed response listener and an album-deleted listener. createLoader and
 * createAdapter build the source and the adapter, and setupListeners registers both handlers,
 * which then reach back into this fragment's loader, listView and adapter fields. When the page is
 * shown, a logged-in user with an empty list triggers a reload. A user who is not logged in is
 * sent to the login screen, and this activity finishes.
 */
package com.veltetor.cos.cosfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.coreExtra.act.LoginActivity;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.cos.R;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.listPage.CosListPageFragment;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.AlbumCover;

import java.util.List;

public class HomeFeedFragment extends CosListPageFragment<AlbumCover>
		implements AbsListView.OnScrollListener {
	CustomMessageListener deleteHandler = new AlbumnDeletedHandler(this,
			2001202);
	private final HttpMessageListener feedHandler = new HomeFeedResponseHandler(
			this, 1001256);
	/**
	 * Package-visible so the response and delete handlers can notify it; it stays null until
	 * createAdapter runs.
	 */
	HomeFeedAdapter adapter;

	@Override
	protected View createView(LayoutInflater inflater) {

		return inflater.inflate(R.layout.cos_home_feed_view, null);
	}

	@Override
	protected ListPageLoader<AlbumCover> createLoader() {

		return new HomeFeedDataSource(HomeFeedFragment.this);
	}

	private NavigationBar navigationBar;

	@Override
	protected void bindViews() {
		navigationBar = (NavigationBar) this.getView().findViewById(
				R.id.view_navigation_bar);

		navigationBar.setTitleText("最新COS");
		navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "投稿",
				new WriteAlbumnClickListener(this));

		navigationBar
				.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT,
						NavigationBar.ControlType.BACK_BUTTON)
				.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		navigationBar.onChangeSkinType(skinType);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void setupListeners() {
		this.registerListener(feedHandler);
		this.registerListener(deleteHandler);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected ListAdapter createAdapter() {
		// The cast relies on loader being the object built by createLoader, which always returns a
		// HomeFeedDataSource.
		adapter = new HomeFeedAdapter(parentActivity, (HomeFeedDataSource) loader);
		return adapter;
	}

	@Override
	public void onPageShown() {
		super.onPageShown();
		if (FanXingApplication.isLogin()) {
			// Reloads only when nothing is listed and no request is pending, so showing the page
			// again keeps an existing list and does not send a second request while one is in
			// flight.
			if (adapter != null && adapter.getCount() == 0 && !loader.isLoading()) {
				loader.reload();
			}
		} else {
			LoginActivity.start(getActivity());
			getActivity().finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlbumCover album = (AlbumCover) adapter.getItem(position);
		if (album != null) {
			CosAlbumnDetailActivity.openAlbumn(parentActivity, album.linkAlbumId);
		}
	}

	/**
	 * Updates the mark of every album whose markAction equals appearAction: markAction becomes
	 * disAppearAction and mark becomes desc. The list is redrawn once, only if at least one album
	 * matched.
	 */
	@Override
	protected void onMarkActionChanged(String appearAction, String desc, String disAppearAction) {
		if (loader == null || loader.getData() == null || loader.getData().getElements() == null) {
			return;
		}
		List<AlbumCover> list = loader.getData().getElements();
		boolean hasChanged = false;
		for (int i = 0; i < list.size(); i++) {
			AlbumCover album = list.get(i);
			if (appearAction.equals(album.markAction)) {
				album.markAction = disAppearAction;
				album.mark = desc;
				hasChanged = true;
			}
		}

		if(hasChanged){
			adapter.notifyDataSetChanged();
		}
	}
}
