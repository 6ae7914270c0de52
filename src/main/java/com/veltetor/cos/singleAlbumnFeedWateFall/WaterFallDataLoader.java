/*
 * Builds feed requests for one album type and reloads the first page through a cached task.
 * WaterFallResponseListener applies the response.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import com.veltetor.adk.core.message.CachedHttpTask;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.WaterFallItemData;

public class WaterFallDataLoader  extends ListPageLoader<WaterFallItemData>
{
	private int albumnType;
	protected WaterFallDataLoader(SingleAlbumnFeedFragment fragment, int albumnType) {
		super(fragment);
		this.albumnType = albumnType;
	}

	@Override
	protected HttpMessage createRequest(int pageNo) {

		// Command 1001277 is the one the fragment's response listener is registered for.
		HttpMessage request = new HttpMessage(1001277);
		request.addParam("albumnType", albumnType + "");
		// Only page 1 gets a cache key, with one key per album type.
		if (pageNo == 1)
		{
			request.setCacheKey("SingleAlbumnFeedWaterFallModel" + albumnType);
		}
		
		return request;
	}
	
	@Override
	public void reload() {
		// WaterFallResponseListener clears the loading flag set here. The cache key string must
		// match the one createRequest sets for page 1.
		setLoading(true);
		HttpMessage message = createRequest(1);
		message.setTag(tag);
		sendMessage(new CachedHttpTask(
				SingleAlbumnFeedWaterFallResponseMessage.class, "SingleAlbumnFeedWaterFallModel" + albumnType, message));
	}
	

}
