/*
 * Handles the unfollow reply. It shows the server's toast, broadcasts a
 * UserRelationChangedResponseMessage with false, and then unregisters itself.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.cos.message.SimpleActionResultResponseMessage;
import com.veltetor.cos.message.UserRelationChangedResponseMessage;

class UnfollowCallback extends HttpMessageListener {
	
	final UnfollowUrlAction owner;

	UnfollowCallback(UnfollowUrlAction owner,int what, boolean isHighPriority) {
		super(what, isHighPriority);
		this.owner = owner;
	}

	@Override
	public void onMessage(HttpResponsedMessage msg) {
		if(msg instanceof SimpleActionResultResponseMessage){
			SimpleActionResultResponseMessage simpleMsg = (SimpleActionResultResponseMessage) msg;
			owner.showServerToast(simpleMsg.getResult());
			MessageManager.getInstance().dispatchResponsedMessage(new UserRelationChangedResponseMessage(simpleMsg.getResult(), false));
			// This listener unregisters at once inside onMessage, while the album and sign-in
			// callbacks defer it. Replies of other types leave it in place.
			MessageManager.getInstance().unregisterListener(this);
		}
	}
	
	

}
