/*
 * Loader for the users one user follows. Each page request is a command 1001262 message that
 * carries the user id as "uid", the same command MyFollowsActivity registers its listener for.
 */
package com.veltetor.cos.usr.myFollows;

import android.content.Context;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.RecommendItem;

public class FollowsListModel extends ListPageLoader<RecommendItem> {

	private String userId;
	
	protected FollowsListModel(Context context, String userId) {
		super(context);
		
		this.userId = userId;
	}

	@Override
	protected HttpMessage createRequest(int currentPageNumber) {
		HttpMessage request = new HttpMessage(1001262);
		request.addParam("uid", this.userId);
		return request;
	}

}
