/*
 * Holds the albumn id and type and sends them as a detail HTTP message. The setters must run
 * before sendDetailRequest, which pull refresh also triggers.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.content.Context;

import com.veltetor.adp.base.BaseModel;
import com.veltetor.adp.framework.message.HttpMessage;

public class AlbumnDetailLoader extends BaseModel {
	private int albumnId;
	private int albumnType;

	protected AlbumnDetailLoader(Context context) {
		super(context);
	}

	protected boolean sendDetailRequest() {
		HttpMessage httpMsg = new HttpMessage(1001276);
		httpMsg.addParam("aid", "" + this.albumnId);
		httpMsg.addParam("albumnType", "" + this.albumnType);
		sendMessage(httpMsg);
		// Always returns false; the result arrives later as a response message rather than through
		// this return value.
		return false;
	}

	public void setAlbumnId(int albumnId) {
		this.albumnId = albumnId;
	}

	public void setAlbumnType(int albumnType) {
		this.albumnType = albumnType;
	}

}
