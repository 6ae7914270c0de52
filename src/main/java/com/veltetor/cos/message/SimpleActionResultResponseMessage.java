/*
 * One response type serves several commands, with the id passed to the constructor. decodeJson
 * runs the base handling and then fills the MarkResult held since construction. getResult never
 * returns null, but its fields stay unset until decoding.
 */
package com.veltetor.cos.message;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.MarkResult;

import org.json.JSONObject;

/**
 * The reply of follow, unfollow, like and the album operations.
 */
public class SimpleActionResultResponseMessage extends JsonHttpResponsedMessage {
	private final MarkResult result = new MarkResult();

	public SimpleActionResultResponseMessage(int cmd) {
		super(cmd);
	}

	@Override
	public void decodeJson(int cmd, JSONObject json) {
		super.decodeJson(cmd, json);
		result.fromJson(json);
	}

	public MarkResult getResult() {
		return result;
	}
}
