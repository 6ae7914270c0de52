/*
 * Handles at-me responses and updates the fragment directly through its package-visible listView,
 * loader and adapter. Each matching response first ends the pull-refresh animation and clears the
 * loading flag. An error shows a toast, while a decoded list clears reset, goes into the loader
 * and redraws the list.
 */
package com.veltetor.cos.mention.atme;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class MentionAtMeResponseListener extends HttpMessageListener {

	final MentionAtMeFragment fragment;

	MentionAtMeResponseListener(MentionAtMeFragment fragment, int responseId) {
		super(responseId);
		this.fragment = fragment;
	}

	@Override
	public void onMessage(HttpResponsedMessage httpResponsedMessage) {
		if (httpResponsedMessage instanceof MetionAtMeResponseMessage) {
			fragment.listView.completePullRefresh();
			fragment.loader.setLoading(false);
			MetionAtMeResponseMessage message = (MetionAtMeResponseMessage) httpResponsedMessage;
			if (message.hasError()) {
				fragment.showToast(message.getErrorString());
			} else {
				// A null list leaves the shown rows and the reset flag unchanged.
				if (message.getList() != null) {
					((MentionAtMeListModel) fragment.loader).setReset(false);
					fragment.loader.applyResponse(message.getList());
					fragment.adapter.notifyDataSetChanged();
					fragment.refreshList();
				}
			}
			// data older than a day is refreshed
			if (message.isExpired(86400)) {
				fragment.listView.startPullRefresh();
			}
		}
	}
}
