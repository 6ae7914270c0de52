/*
 * Handles replies to the follows request for its activity and works directly on the activity's
 * list view, loader, navigation bar and adapter. Any matching reply ends loading, and only an
 * error-free one updates the list and the title.
 */
package com.veltetor.cos.usr.myFollows;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class MyFollowsResponseHandler extends HttpMessageListener {
	final MyFollowsActivity activity;

	MyFollowsResponseHandler(MyFollowsActivity activity, int cmd) {
		super(cmd);
		
		this.activity = activity;
	}

	@Override
	public void onMessage(HttpResponsedMessage responsedMessage) {
		if (responsedMessage instanceof MyFollowsResponseMessage) {
			// Placed ahead of the error check, so failed replies also stop the pull-refresh and
			// clear the loading flag.
			this.activity.listView.completePullRefresh();
			
			this.activity.listLoader.setLoading(false);
			
			MyFollowsResponseMessage responseMessage = (MyFollowsResponseMessage) responsedMessage;
			
			if (responseMessage.hasError()){
				this.activity.showToast(responseMessage.getErrorString());
			}else{
				this.activity.listLoader.applyResponse(responseMessage.getData());
				this.activity.navigationBar.setTitleText(responseMessage.getData().title);
				
				// Notified after applyResponse because the adapter reads the loader's data
				// directly.
				this.activity.adapter.notifyDataSetChanged();
				
				this.activity.refreshList();
			}
		}
	}
}
