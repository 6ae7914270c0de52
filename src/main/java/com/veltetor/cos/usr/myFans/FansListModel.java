/*
 * Loader for one user's fans. Each page request is a command 1001263 message that carries the user
 * id as "uid", the same command MyFansActivity listens on.
 */
package com.veltetor.cos.usr.myFans;

import android.content.Context;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.RecommendItem;

public class FansListModel extends ListPageLoader<RecommendItem> {

	private String userId;
	
	protected FansListModel(Context context, String userId) {
		super(context);
		
		this.userId = userId;
	}

	@Override
	protected HttpMessage createRequest(int currentPageNumber) {
		HttpMessage request = new HttpMessage(1001263);
		request.addParam("uid", this.userId);
		return request;
	}

}
