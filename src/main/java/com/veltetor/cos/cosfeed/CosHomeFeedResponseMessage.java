/*
 * Response message for the home feed request: after the base decoding it builds a new paged list
 * of album covers from the same JSON object, and getFeed returns it; getFeed is null until
 * decodeJson has run.
 */
package com.veltetor.cos.cosfeed;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.AlbumCover;
import cos.data.pojo.PagedList;

import org.json.JSONObject;

public class CosHomeFeedResponseMessage extends JsonHttpResponsedMessage {
	private PagedList<AlbumCover> feed;

	public CosHomeFeedResponseMessage(int id) {
		super(id);
	}

	@Override
	public void decodeJson(int cmd, JSONObject obj) {
		super.decodeJson(cmd, obj);
		feed = new PagedList<AlbumCover>(AlbumCover.class);
		feed.fromJson(obj);
	}
	
	public PagedList<AlbumCover> getFeed(){
		return feed;
	}

}
