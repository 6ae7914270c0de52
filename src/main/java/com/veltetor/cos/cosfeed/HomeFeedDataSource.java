package com.veltetor.cos.cosfeed;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.AlbumCover;

public class HomeFeedDataSource extends ListPageLoader<AlbumCover> {



	protected HomeFeedDataSource(HomeFeedFragment owner) {
		super(owner);
	}

	@Override
	protected HttpMessage createRequest(int pageNo) {
		HttpMessage msg = new HttpMessage(1001256);
		// Only the first page gets a cache key. It is the same key that reload passes to
		// CachedHttpTask.
		if(pageNo == 1){
			msg.setCacheKey("CosHomeFeedModel");
		}
		return msg;
	}

	@Override
	public void reload(){
		// Loading is set before sending, and HomeFeedResponseHandler clears it when the response
		// arrives.
		setLoading(true);
		
		HttpMessage msg = createRequest(1);
		msg.setTag(tag);

		com.veltetor.adk.core.message.CachedHttpTask task = new com.veltetor.adk.core.message.CachedHttpTask(
				CosHomeFeedResponseMessage.class, "CosHomeFeedModel", msg);
		sendMessage(task);
}
}
