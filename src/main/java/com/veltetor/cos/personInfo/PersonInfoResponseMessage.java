/*
 * Carries one decoded profile. The parent decodes the JSON first, then the UserProfile created at
 * construction fills itself from it, so getData never returns null.
 */
package com.veltetor.cos.personInfo;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.UserProfile;

import org.json.JSONObject;

public class PersonInfoResponseMessage extends JsonHttpResponsedMessage {
	private UserProfile data = new UserProfile();

	public PersonInfoResponseMessage(int cmd) {
		super(cmd);
	}

	public UserProfile getData() {
		return data;
	}

	@Override
	public void decodeJson(int cmd, JSONObject json) {
		super.decodeJson(cmd, json);
		data.fromJson(json);
	}
}
