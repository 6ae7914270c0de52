/*
 * Handles feed responses for the home fragment. It clears the loader's loading flag and ends the
 * pull-to-refresh, then either shows the error text in the footer or hands the decoded page to the
 * loader and redraws the list. Messages of any other type are ignored.
 */
package com.veltetor.cos.cosfeed;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class HomeFeedResponseHandler extends HttpMessageListener{
	final HomeFeedFragment owner;

	HomeFeedResponseHandler(HomeFeedFragment owner,int cmd) {
		super(cmd);
		this.owner = owner;		
	}

	@Override
	public void onMessage(HttpResponsedMessage message) {
		if (message instanceof CosHomeFeedResponseMessage) {
			CosHomeFeedResponseMessage feedMessage = (CosHomeFeedResponseMessage) message;

			// Cleared before branching, so after an error too, onPageShown can reload an empty
			// list later.
			owner.loader.setLoading(false);

			owner.listView.completePullRefresh();
			if(feedMessage.hasError()){
				owner.showFooterMessage(feedMessage.getErrorString());
			}else if(feedMessage.getFeed() != null){
			
				owner.loader.applyResponse(feedMessage.getFeed());
				owner.adapter.notifyDataSetChanged();
				owner.refreshList();
			}
			// Error code 600 is checked apart from the branches above. It can show the no-more
			// view alongside an error footer.
			if(feedMessage.isErrorCode(600)){
				owner.listView.showNoMoreView();
			}
			
		}


	}
}
