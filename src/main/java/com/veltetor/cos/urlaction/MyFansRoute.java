/*
 * Sends fans list urls to MyFansActivity.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.usr.myFans.MyFansActivity;

class MyFansRoute implements UrlRoute {

	RouteUrlAction owner;

	MyFansRoute(RouteUrlAction owner) {
		this.owner = owner;
	}

	@Override
	public String[] getPatterns() {
		return new String[] { "http://portal-a.example/open/myFansList.do?", "http://portal-b.example/open/myFansList.do?", CommandIds.SERVER_ADDRESS + "/open/myFansList.do?" };
	}

	@Override
	public boolean open(Context aty, UrlQuery href) {
		// The uid query value is passed on as it stands, without checks.
		String id = href.get("uid");
		MyFansActivity.launch(aty, id);
		return false;
	}
}
