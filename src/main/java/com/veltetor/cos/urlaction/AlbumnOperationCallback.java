/*
 * Handles the server reply to an album operation sent by AlbumnSaveUrlAction.sendOperation. It
 * shows the server's toast, rebroadcasts the result as a star, unstar or status-changed message,
 * and then removes itself. The action string fixed at construction decides which message is
 * dispatched.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.adp.lib.convert.NumberConverter;
import com.veltetor.cos.message.AlbumnStaredResponseMessage;
import com.veltetor.cos.message.AlbumnStatusChangedResponseMessage;
import com.veltetor.cos.message.SimpleActionResultResponseMessage;

class AlbumnOperationCallback extends HttpMessageListener {
	
	final AlbumnSaveUrlAction owner;
	
	/**
	 * Holds the operation name captured when the request was sent. It is compared
	 * case-insensitively, so "STARALBUMN" also counts as a star.
	 */
	private final String action;

	AlbumnOperationCallback(AlbumnSaveUrlAction owner, int what,
			boolean isHighPriority, String action) {
		super(what, isHighPriority);
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onMessage(HttpResponsedMessage msg) {
		// Replies of any other type are ignored and leave this listener registered.
		if(msg instanceof SimpleActionResultResponseMessage){
			SimpleActionResultResponseMessage simpleMsg = (SimpleActionResultResponseMessage) msg;
			owner.showServerToast(simpleMsg.getResult());
			if("starAlbumn".equalsIgnoreCase(action)){
				//收藏
				int aid = NumberConverter.toInt(simpleMsg.getResult().action, 0);
				MessageManager.getInstance().dispatchResponsedMessage(new AlbumnStaredResponseMessage(simpleMsg.getResult(), aid, true));
			}else if("unStarAlbumn".equalsIgnoreCase(action)){
				//取消收藏
				int aid = NumberConverter.toInt(simpleMsg.getResult().action, 0);
				MessageManager.getInstance().dispatchResponsedMessage(new AlbumnStaredResponseMessage(simpleMsg.getResult(), aid, false));
			}else{
				// Any operation other than the two star names ends up here as a generic status
				// change.
				MessageManager.getInstance().dispatchResponsedMessage(new AlbumnStatusChangedResponseMessage(simpleMsg.getResult()));
			}
			// Unregistering is posted as a CancelRequestRunnable instead of being done here, so
			// the removal runs after onMessage returns.
			FanXingApplication.getInst().postRunnable(new CancelRequestRunnable(this,this));
		}
	}
	
	

}
