/*
 * Sends follows list urls to MyFollowsActivity.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.usr.myFollows.MyFollowsActivity;

class MyFollowsRoute implements UrlRoute {

	RouteUrlAction owner;

	MyFollowsRoute(RouteUrlAction owner) {
		this.owner = owner;
	}

	@Override
	public String[] getPatterns() {
		return new String[] { "http://portal-a.example/open/myFollowsList.do?", "http://portal-b.example/open/myFollowsList.do?", CommandIds.SERVER_ADDRESS + "/open/myFollowsList.do?" };
	}

	@Override
	public boolean open(Context aty, UrlQuery href) {
		// The uid query value is passed on as it stands, without checks.
		String id = href.get("uid");
		MyFollowsActivity.launch(aty, id);
		return false;
	}
}
