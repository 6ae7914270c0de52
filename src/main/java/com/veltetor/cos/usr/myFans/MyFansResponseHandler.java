/*
 * Handles replies to the fans request for its activity and works directly on the activity's list
 * view, loader, navigation bar and adapter. Every matching reply ends the loading state. Only a
 * reply without an error updates the list and the title.
 */
package com.veltetor.cos.usr.myFans;

import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class MyFansResponseHandler extends HttpMessageListener {
	final MyFansActivity activity;

	MyFansResponseHandler(MyFansActivity activity, int cmd) {
		super(cmd);
		
		this.activity = activity;
	}

	@Override
	public void onMessage(HttpResponsedMessage responsedMessage) {
		if (responsedMessage instanceof MyFansResponseMessage) {
			// These two calls come before the error check, so a failed reply also ends the
			// pull-refresh and clears the loading flag.
			this.activity.listView.completePullRefresh();
			
			this.activity.listLoader.setLoading(false);
			
			MyFansResponseMessage responseMessage = (MyFansResponseMessage) responsedMessage;
			
			if (responseMessage.hasError()){
				this.activity.showToast(responseMessage.getErrorString());
			}else{
				this.activity.listLoader.applyResponse(responseMessage.getData());
				this.activity.navigationBar.setTitleText(responseMessage.getData().title);
				// the first page has been shown, so the new-fans count is reset
			    if (this.activity.listLoader.getData().getPageNo() <= 1)
			    {
			        MessageCenter.getInstance().setNewFansCount(0);
			    }
				
				// The adapter reads the loader directly, so it is notified only after
				// applyResponse has stored the page.
				this.activity.adapter.notifyDataSetChanged();
				
				this.activity.refreshList();
			}
		}
	}
}
