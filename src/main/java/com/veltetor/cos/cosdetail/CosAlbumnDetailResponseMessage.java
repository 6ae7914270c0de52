/*
 * HTTP response message for the album detail command: after the base JSON decoding, it fills its
 * own Album from the same object. getAlbumnDetail therefore never returns null.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.Album;

import org.json.JSONObject;

public class CosAlbumnDetailResponseMessage extends JsonHttpResponsedMessage {
	private Album albumn = new Album();

	public CosAlbumnDetailResponseMessage(int cmd) {
		super(cmd);
	}

	@Override
	public void decodeJson(int cmd, JSONObject jsonObject) {
		super.decodeJson(cmd, jsonObject);
		this.albumn.fromJson(jsonObject);
	}

	public Album getAlbumnDetail() {
		return albumn;
	}
}
