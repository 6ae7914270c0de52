/*
 * Receives the follow reply, shows the server's result text and broadcasts the result as a
 * UserRelationChangedResponseMessage.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.cos.message.SimpleActionResultResponseMessage;
import com.veltetor.cos.message.UserRelationChangedResponseMessage;

class FollowUserResponseListener extends HttpMessageListener {

	FollowUserAction owner;

	FollowUserResponseListener(FollowUserAction owner, int cmdID, boolean isHighPriority) {
		super(cmdID, isHighPriority);
		this.owner = owner;
	}

	@Override
	public void onMessage(HttpResponsedMessage message) {
		if (message instanceof SimpleActionResultResponseMessage) {
			SimpleActionResultResponseMessage res = (SimpleActionResultResponseMessage) message;
			owner.showServerToast(res.getResult());
			MessageManager.getInstance().dispatchResponsedMessage(new UserRelationChangedResponseMessage(res.getResult(), true));
			// Unregistering after the first matching reply limits each listener to one request.
			// Replies of other types leave it registered.
			MessageManager.getInstance().unregisterListener(this);
		}
	}

}
