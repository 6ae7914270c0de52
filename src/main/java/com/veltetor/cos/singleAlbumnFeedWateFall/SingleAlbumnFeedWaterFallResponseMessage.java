/*
 * Decodes a water-fall feed response into a paged list of WaterFallItemData built from the whole
 * JSON object. getPageData returns null until decodeJson has run, which WaterFallResponseListener
 * checks.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.PagedList;
import cos.data.pojo.WaterFallItemData;

import org.json.JSONObject;

public class SingleAlbumnFeedWaterFallResponseMessage extends JsonHttpResponsedMessage{

	
	private PagedList<WaterFallItemData> pageData;
	
	public SingleAlbumnFeedWaterFallResponseMessage(int cmd) {
		super(cmd);

	}

	
	@Override
	public void decodeJson(int cmd, JSONObject jsonObj)
	{
		super.decodeJson(cmd, jsonObj);
		pageData = new PagedList<WaterFallItemData>(WaterFallItemData.class);
		pageData.fromJson(jsonObj);
	}


	public PagedList<WaterFallItemData> getPageData()
	{
		return pageData;
	}
}
