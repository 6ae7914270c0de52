/*
 * Hosts the reply-me page. It pairs MentionReplyMeListModel as the loader with
 * MentionReplyMeAdapter over it, and registers a MentionReplyMeResponseListener for command
 * 1001272, the id the model sends. Each time the page is shown, refreshIfNeeded either does a
 * first load or starts a pull refresh when the message center reports unread replies. Tapping a
 * row passes that comment's link to performAction.
 */
package com.veltetor.cos.mention.replyme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.cos.R;
import com.veltetor.cos.listPage.CosListPageFragment;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.PostComment;

public class MentionReplyMeFragment extends CosListPageFragment<PostComment> implements AbsListView.OnScrollListener {

	/**
	 * This field is package-visible for the response listener. It is null until createAdapter
	 * runs, which refreshIfNeeded guards against.
	 */
	MentionReplyMeAdapter adapter;

	/**
	 * The id here matches the command that MentionReplyMeListModel.createRequest sends.
	 */
	private final HttpMessageListener responseListener = new MentionReplyMeResponseListener(this, 1001272);

	public MentionReplyMeFragment() {
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.cos_notify_fragment, null);
	}

	@Override
	protected ListPageLoader<PostComment> createLoader() {
		return new MentionReplyMeListModel(this);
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
		adapter = new MentionReplyMeAdapter(parentActivity, (MentionReplyMeListModel) loader);
		return adapter;
	}

	/**
	 * Skipped while the adapter is missing or a load is running, so requests do not overlap.
	 * Without data, it reloads page 1 at once with reset set. With data, it refreshes only if the
	 * unread reply count is above zero.
	 */
	public void refreshIfNeeded() {
		if (adapter != null && !loader.isLoading()) {
			if (loader.getData() == null) {
				((MentionReplyMeListModel) loader).setReset(true);
				loader.reload();
			} else {
				// new replies arrived: refresh from the start
				if (MessageCenter.getInstance().getReplyMeCount() > 0) {
					((MentionReplyMeListModel) loader).setReset(true);
					// Reset stays set until the response listener clears it when a list comes
					// back.
					listView.startPullRefresh();
				}
			}
		}
	}

	@Override
	public void onPageShown() {
		super.onPageShown();
		// Unlike the at-me page, there is no login check before refreshing here.
		this.refreshIfNeeded();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem gives null beyond the end, so such taps are ignored.
		PostComment comment = (PostComment) adapter.getItem(position);
		if (comment != null) {
			performAction(view, comment.link);
		}
	}

}
