package com.veltetor.cos.mention.systemNotify;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.PagedList;
import cos.data.pojo.PostComment;

import org.json.JSONObject;

/**
 * Response for the system notification list (1001273), parsed as the at-me list is.
 */
public class MetionSystemNotifyResponseMessage extends JsonHttpResponsedMessage {

	private PagedList<PostComment> list;

	public MetionSystemNotifyResponseMessage(int cmd) {
		super(cmd);
	}

	@Override
	public void decodeJson(int cmd, JSONObject obj) {
		super.decodeJson(cmd, obj);
		list = new PagedList<PostComment>(PostComment.class);
		list.fromJson(obj);
	}

	public PagedList<PostComment> getList() {
		return list;
	}

}
