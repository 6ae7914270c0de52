/*
 * Routes user-profile links to PersonInfoActivity with the uid and userName query values; the
 * patterns end in '?', so a link must carry a query.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.personInfo.PersonInfoActivity;

/**
 * 用户详情
 *
 */
class UserInfoUrlAction implements UrlRoute {
	
	final RouteUrlAction owner;
	
	UserInfoUrlAction(RouteUrlAction owner){
		this.owner = owner;
	}
	
	@Override
	public String[] getPatterns() {
		return new String[]{
				"http://read.portal.example/open/userInfo.do?",
				"http://album.portal.example/open/userInfo.do?",
				CommandIds.SERVER_ADDRESS+"/open/userInfo.do?"};
	}

	@Override
	public boolean open(Context activity, UrlQuery params) {
		String uid = params.get("uid");
		String uname = params.get("userName");
		// Neither value is checked, so a link without a uid still opens the screen.
		PersonInfoActivity.start(activity, uid, uname);
		return false;
	}

}
