/*
 * Removes every album cover linked to a deleted album id from the loaded list, then refreshes the
 * adapter once if anything was removed.
 */
package com.veltetor.cos.usr.myAlbumns;

import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;

import cos.data.pojo.AlbumCover;

import java.util.List;

class AlbumnDeletedListener extends CustomMessageListener
{
	final MyCosAlbumnsActivity activity;

	AlbumnDeletedListener(MyCosAlbumnsActivity activity, int cmdId)
	{
		super(cmdId);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> customResponsedMessage)
	{
		if(this.activity.listLoader == null || this.activity.listLoader.getData() == null || this.activity.listLoader.getData().getElements() == null)
			return;
		
		// The cast assumes that every message on this command is an AlbumnDeletedResponseMessage.
		AlbumnDeletedResponseMessage msg = (AlbumnDeletedResponseMessage) customResponsedMessage;
		if(msg.albumnId >= 0)
		{
			List<AlbumCover> albumns = this.activity.listLoader.getData().getElements();
			boolean needUpdate = false;
			for(int i = 0; i < albumns.size(); i++)
			{
				AlbumCover item = albumns.get(i);
				if(item.linkAlbumId == msg.albumnId)
				{
					albumns.remove(i);
					// Stepping back after a removal stops the loop from skipping the element that
					// shifted into index i. For example, removing index 2 moves index 3 down to 2,
					// which is then checked.
					i--;
					needUpdate = true;
				}
			}
			
			if(needUpdate)
				this.activity.adapter.notifyDataSetChanged();
		}
	}

}
