/*
 * Handles the reply to the sign-in request sent by SignUrlAction. It shows the server's toast and
 * records today's sign-in in AppPreferences only when there is no error. It then posts a
 * SignCallbackRunnable to the application handler so that this listener is unregistered after the
 * current delivery.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.cos.init.AppPreferences;
import com.veltetor.cos.message.SignedResponseMessage;

class SignCallback extends HttpMessageListener {
	
	final SignUrlAction owner;

	SignCallback(SignUrlAction owner,int what, boolean isHighPriority) {
		super(what, isHighPriority);
		this.owner = owner;
	}

	@Override
	public void onMessage(HttpResponsedMessage msg) {
		if(msg instanceof SignedResponseMessage){
			SignedResponseMessage signedMsg = (SignedResponseMessage) msg;
			owner.showServerToast(signedMsg.getResult());
			if(!signedMsg.hasError()){
				AppPreferences.getInstance().markSignedToday(true);
			}
			FanXingApplication.getInst().handler.post(new SignCallbackRunnable(this,this));
		}
	}

}
