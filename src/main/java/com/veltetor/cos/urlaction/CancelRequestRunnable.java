/*
 * A deferred step that removes an HTTP listener from the MessageManager. AlbumnOperationCallback
 * posts it so the removal runs after the current delivery.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.HttpMessageListener;

class CancelRequestRunnable implements Runnable {
	
	final AlbumnOperationCallback owner;
	
	private final HttpMessageListener callback;
	
	CancelRequestRunnable(AlbumnOperationCallback owner,HttpMessageListener callback){
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		MessageManager.getInstance().unregisterListener(callback);
	}

}
