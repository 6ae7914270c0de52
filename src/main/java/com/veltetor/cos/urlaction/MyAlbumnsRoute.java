/*
 * Sends user album list urls to MyCosAlbumnsActivity.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.usr.myAlbumns.MyCosAlbumnsActivity;

class MyAlbumnsRoute implements UrlRoute {

	RouteUrlAction owner;

	MyAlbumnsRoute(RouteUrlAction owner) {
		this.owner = owner;
	}

	@Override
	public String[] getPatterns() {
		return new String[] { "http://portal-a.example/open/userAlbumnList.do?",
				"http://portal-b.example/open/userAlbumnList.do?", CommandIds.SERVER_ADDRESS + "/open/userAlbumnList.do?" };
	}

	@Override
	public boolean open(Context aty, UrlQuery href) {
		// The uid text is passed on without checks, and albumnType defaults to 0 when the query
		// lacks it.
		String id = href.get("uid");
		int type = href.getInt("albumnType", 0);
		MyCosAlbumnsActivity.start(aty, id, type);
		return false;
	}
}
