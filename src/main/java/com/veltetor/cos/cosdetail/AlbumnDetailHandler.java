/*
 * Receives the album detail HTTP response for the given command and applies it to the activity. It
 * always ends the pull refresh. On an error it shows the error text. On success it turns pull
 * refresh off, hands the album to the adapter and refreshes the action labels.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class AlbumnDetailHandler extends HttpMessageListener {
	final CosAlbumnDetailActivity activity;
	
	AlbumnDetailHandler(CosAlbumnDetailActivity activity, int cmd){
		super(cmd);
		this.activity = activity;
	}
	
	@Override
	public void onMessage(HttpResponsedMessage message) {
		if(message instanceof CosAlbumnDetailResponseMessage){
			activity.listView.completePullRefresh();
			CosAlbumnDetailResponseMessage msg = (CosAlbumnDetailResponseMessage) message;
			if(msg.hasError())
				activity.showToast(msg.getErrorString());
			else{
				activity.listView.setPullRefresh(null);
				activity.adapter.setAlbumn(msg.getAlbumnDetail());
				activity.refreshActionLabels();
			}
		}	
	}
	
}
