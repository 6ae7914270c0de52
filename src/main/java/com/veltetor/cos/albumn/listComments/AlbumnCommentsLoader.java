/*
 * Builds the HTTP request for the album comment list. The reply comes back under command 1001268,
 * which the activity's CommentsResponseListener handles.
 */
package com.veltetor.cos.albumn.listComments;

import android.content.Context;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.PostFloor;

public class AlbumnCommentsLoader extends ListPageLoader<PostFloor> {

	private String albumnId;
	private int albumnType;

	protected AlbumnCommentsLoader(Context context, String albumnId, int albumnType) {
		super(context);
		this.albumnId = albumnId;
		this.albumnType = albumnType;
	}

	@Override
	protected HttpMessage createRequest(int pageNo) {
		HttpMessage req = new HttpMessage(1001268);
		req.addParam("aid", albumnId);
		// albumnType is sent as decimal text, so type 2 becomes "2".
		req.addParam("albumnType", "" + albumnType);
		return req;
	}

}
