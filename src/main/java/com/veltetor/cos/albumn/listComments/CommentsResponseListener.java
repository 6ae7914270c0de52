/*
 * Handles the comment list reply. It first ends the refresh state, then either shows the server's
 * error or applies the page to the loader and updates the title and the list.
 */
package com.veltetor.cos.albumn.listComments;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class CommentsResponseListener extends HttpMessageListener {

	AlbumnCommentsActivity owner;

	CommentsResponseListener(AlbumnCommentsActivity owner, int cmdID) {
		super(cmdID);
		this.owner = owner;
	}

	@Override
	public void onMessage(HttpResponsedMessage message) {
		if (message instanceof AlbumnCommentsResponseMessage) {
			// The spinner and the loading flag are cleared before the error check, so a failed
			// request does not leave the list marked as loading.
			owner.listView.completePullRefresh();
			owner.listLoader.setLoading(false);
			AlbumnCommentsResponseMessage data = ((AlbumnCommentsResponseMessage) message);
			if (data.hasError()) {
				owner.showToast(data.getErrorString());
			} else {
				owner.listLoader.applyResponse(data.getComments());
				// The title comes from the paged list, and clicking it opens the album page
				// through a new AlbumnOpenClickListener.
				owner.navigationBar.setTitleText(data.getComments().title).setOnClickListener(new AlbumnOpenClickListener(this));
				owner.adapter.notifyDataSetChanged();
				// The footer then shows whether more pages remain.
				owner.refreshList();
			}
		}
	}

}
