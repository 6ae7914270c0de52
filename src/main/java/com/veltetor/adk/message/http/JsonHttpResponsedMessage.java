/*
 * Decodes a reply body as UTF-8 JSON, records error_code and error_msg, then hands the object to
 * decodeJson for subclasses to override; a missing error_code counts as 0.
 */
package com.veltetor.adk.message.http;

import com.veltetor.adp.framework.message.HttpResponsedMessage;

import org.json.JSONObject;

/**
 * A reply whose body is one JSON object: error_code (0 = success) and error_msg, then the
 * fields that decodeJson reads.
 */
public class JsonHttpResponsedMessage extends HttpResponsedMessage {

	public JsonHttpResponsedMessage(int cmd) {
		super(cmd);
	}

	@Override
	public void decodeInBackground(int cmd, byte[] body) throws Exception {
		JSONObject json = new JSONObject(new String(body, "UTF-8"));
		setError(json.optInt("error_code", 0));
		setErrorString(json.optString("error_msg"));
		decodeJson(cmd, json);
	}

	public void decodeJson(int cmd, JSONObject json) {
	}
}
