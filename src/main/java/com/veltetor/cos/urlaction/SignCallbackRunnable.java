/*
 * Posted by SignCallback to the application handler. When it runs, it unregisters the given
 * listener from the MessageManager, so the sign-in callback handles only one reply.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.HttpMessageListener;

class SignCallbackRunnable implements Runnable {
	
	final SignCallback owner;
	
	private final HttpMessageListener callback;
	
	SignCallbackRunnable(SignCallback owner,HttpMessageListener callback){
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		MessageManager.getInstance().unregisterListener(callback);
	}

}
