/*
 * Hosts the at-me mention page. It builds MentionAtMeListModel as the loader and
 * MentionAtMeAdapter over it, and registers a MentionAtMeResponseListener for command 1001271, the
 * same id the model sends. Showing the page needs a login. A logged-in user triggers
 * refreshIfNeeded, which either does a first load or starts a pull refresh when the message center
 * reports unread mentions. Tapping a row passes that comment's link to performAction.
 */
package com.veltetor.cos.mention.atme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.coreExtra.act.LoginActivity;
import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.cos.R;
import com.veltetor.cos.listPage.CosListPageFragment;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.PostComment;

public class MentionAtMeFragment extends CosListPageFragment<PostComment> implements AbsListView.OnScrollListener {

	/**
	 * This field is package-visible so the response listener can notify it after applying data. It
	 * stays null until createAdapter runs, and refreshIfNeeded checks for that.
	 */
	MentionAtMeAdapter adapter;

	/**
	 * The id given here matches the command that MentionAtMeListModel.createRequest sends.
	 */
	private final HttpMessageListener responseListener = new MentionAtMeResponseListener(this, 1001271);

	public MentionAtMeFragment() {
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.cos_notify_fragment, null);
	}

	@Override
	protected ListPageLoader<PostComment> createLoader() {
		return new MentionAtMeListModel(this);
	}

	@Override
	protected void bindViews() {
	}

	@Override
	public void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
	}

	@Override
	protected void initData(Bundle bundle) {

	}

	@Override
	protected void setupListeners() {
		registerListener(responseListener);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected ListAdapter createAdapter() {
		adapter = new MentionAtMeAdapter(parentActivity, (MentionAtMeListModel) loader);
		return adapter;
	}

	/**
	 * Does nothing while the adapter is not built or a load is in flight, so a second request is
	 * not stacked on the first. With no data yet, it reloads page 1 directly with reset set.
	 * Otherwise it refreshes only when the unread at-me count is above zero.
	 */
	public void refreshIfNeeded() {
		if (adapter != null && !loader.isLoading()) {
			if (loader.getData() == null) {
				((MentionAtMeListModel) loader).setReset(true);
				loader.reload();
			} else {
				// new mentions arrived: refresh from the start
				if (MessageCenter.getInstance().getAtMeCount() > 0) {
					((MentionAtMeListModel) loader).setReset(true);
					// The reset flag stays true until the response listener clears it after a list
					// arrives.
					listView.startPullRefresh();
				}
			}
		}
	}

	@Override
	public void onPageShown() {
		super.onPageShown();
		// A logged-out user is sent to the login screen and the hosting activity is finished, so
		// this page is not left open.
		if (FanXingApplication.isLogin()) {
			this.refreshIfNeeded();
		} else {
			LoginActivity.start(getActivity());
			this.getActivity().finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the end make adapter.getItem return null, so tapping them does nothing.
		PostComment comment = (PostComment) adapter.getItem(position);
		if (comment != null) {
			performAction(view, comment.link);
		}
	}

}
