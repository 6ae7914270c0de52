/*
 * Decodes the reply-me list response. The base class reads the JSON first, then the same object
 * fills a new PagedList of PostComment, which getList returns to the response listener.
 */
package com.veltetor.cos.mention.replyme;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.PagedList;
import cos.data.pojo.PostComment;

import org.json.JSONObject;

public class MetionReplyMeResponseMessage extends JsonHttpResponsedMessage {
	
	private PagedList<PostComment> list;

	public MetionReplyMeResponseMessage(int cmd) {
		super(cmd);
	}

	@Override	
	public void decodeJson(int cmd, JSONObject obj) {
		super.decodeJson(cmd, obj);
		// Until decodeJson runs, getList returns null. Every decode swaps in a fresh list.
		list = new PagedList<PostComment>(PostComment.class);
		list.fromJson(obj);
	}

	public PagedList<PostComment> getList() {
		return list;
	}

}
