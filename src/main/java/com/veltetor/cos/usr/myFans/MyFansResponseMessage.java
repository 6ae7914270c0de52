/*
 * Reply type for the fans request. After the base decoding, the whole JSON object is read into a
 * PagedList of RecommendItem, which getData returns.
 */
package com.veltetor.cos.usr.myFans;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.PagedList;
import cos.data.pojo.RecommendItem;

import org.json.JSONObject;

public class MyFansResponseMessage extends JsonHttpResponsedMessage{

	private PagedList<RecommendItem> data;
	
	public MyFansResponseMessage(int cmd) {
		super(cmd);
	}
	
	@Override
	public void decodeJson(int cmd, JSONObject jsonObject)
	{
		super.decodeJson(cmd, jsonObject);
		
		this.data = new PagedList<RecommendItem>(RecommendItem.class);
		this.data.fromJson(jsonObject);
	}
	
	/**
	 * Null until decodeJson has run.
	 */
	public PagedList<RecommendItem> getData(){
		return this.data;
	}
}
