/*
 * Handles album-list responses for MyCosAlbumnsActivity. It ends the pull refresh and clears the
 * loading flag, then either toasts the error or applies the page to the loader and updates the
 * title, adapter and list.
 */
package com.veltetor.cos.usr.myAlbumns;

import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.adp.framework.listener.HttpMessageListener;

class MyAlbumnsMessageListener extends HttpMessageListener
{
	final MyCosAlbumnsActivity activity;

	MyAlbumnsMessageListener(MyCosAlbumnsActivity activity, int cmdId)
	{
		super(cmdId);
		this.activity = activity;
	}
	
	@Override
	public void onMessage(HttpResponsedMessage data)
	{
		if(data instanceof CosMyAlbumnsResponseMessage)
		{
			// Runs on both error and success, so the refresh indicator and the loading flag are
			// always reset.
			this.activity.listView.completePullRefresh();
			this.activity.listLoader.setLoading(false);
			CosMyAlbumnsResponseMessage msg = (CosMyAlbumnsResponseMessage) data;
			if (msg.hasError())
	        {
	            this.activity.showToast(msg.getErrorString());
	        }
			else
			{
				this.activity.listLoader.applyResponse(msg.getAlbumns());
				
				this.activity.navigationBar.setTitleText(msg.getAlbumns().title);
				this.activity.adapter.notifyDataSetChanged();
				
				this.activity.refreshList();
			}
		}
	}
}
