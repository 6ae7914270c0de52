/*
 * Removes every feed entry whose linked album id matches the id in an album-deleted message, then
 * refreshes the owning fragment's adapter if anything was removed. It removes from the list that
 * the loader's data returns, which is the same call the adapter uses for its count and its items.
 */
package com.veltetor.cos.cosfeed;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;

import cos.data.pojo.AlbumCover;

import java.util.List;

class AlbumnDeletedHandler extends CustomMessageListener {
	final HomeFeedFragment owner;

	AlbumnDeletedHandler(HomeFeedFragment owner, int cmd) {
		super(cmd);
		this.owner = owner;
		
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> message) {
		if(owner.loader == null || owner.loader.getData() == null || owner.loader.getData().getElements() == null){
			return;
		}
		AlbumnDeletedResponseMessage albumnDeletedResponseMessage = (AlbumnDeletedResponseMessage) message;
		if(albumnDeletedResponseMessage.albumnId < 0){
			return;
		}
		List<AlbumCover> list = owner.loader.getData().getElements();
		boolean hasRemove = false;
		for(int i = 0; i < list.size(); i++) {
			AlbumCover album = list.get(i);
			if(album.linkAlbumId == albumnDeletedResponseMessage.albumnId){
				list.remove(i);
				// Stepping back rechecks slot i, which now holds the next element; with matches at
				// 2 and 3, both are removed.
				i--;
				hasRemove = true;
			}
		}
		if(hasRemove){
			owner.adapter.notifyDataSetChanged();
		}
	}

	

}
