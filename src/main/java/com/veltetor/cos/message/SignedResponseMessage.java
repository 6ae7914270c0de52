/*
 * Decodes the sign reply. After the base class's own JSON handling, the same object fills a
 * BaseResult created with the message. getResult therefore never returns null, though it stays
 * empty until decodeJson runs.
 */
package com.veltetor.cos.message;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.BaseResult;

import org.json.JSONObject;

/**
 * The reply of the daily sign (1001279).
 */
public class SignedResponseMessage extends JsonHttpResponsedMessage {
	private final BaseResult result = new BaseResult();

	public SignedResponseMessage(int cmd) {
		super(cmd);
	}

	@Override
	public void decodeJson(int cmd, JSONObject json) {
		super.decodeJson(cmd, json);
		result.fromJson(json);
	}

	public BaseResult getResult() {
		return result;
	}
}
