/*
 * Handles the like reply for ZanUrlAction. It shows the server's toast, broadcasts
 * AlbumnZanedResponseMessage with the result, and then unregisters itself inside onMessage.
 * Replies of other types are ignored and leave it registered.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.cos.message.AlbumnZanedResponseMessage;
import com.veltetor.cos.message.SimpleActionResultResponseMessage;

class ZanCallback extends HttpMessageListener {
	
	final ZanUrlAction owner;
	
	ZanCallback(ZanUrlAction owner,int what, boolean isHighPriority) {
		super(what, isHighPriority);
		this.owner = owner;
	}

	@Override
	public void onMessage(HttpResponsedMessage msg) {
		if(msg instanceof SimpleActionResultResponseMessage){
			SimpleActionResultResponseMessage simpleMsg = (SimpleActionResultResponseMessage) msg;
			owner.showServerToast(simpleMsg.getResult());
			MessageManager.getInstance().dispatchResponsedMessage(new AlbumnZanedResponseMessage(simpleMsg.getResult()));
			MessageManager.getInstance().unregisterListener(this);
		}
	}

}
