/*
 * Sends starred album list urls to MyStaredCosAlbumnsActivity.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.usr.staredAlbumns.MyStaredCosAlbumnsActivity;

class MyStaredAlbumnsRoute implements UrlRoute {

	RouteUrlAction owner;

	MyStaredAlbumnsRoute(RouteUrlAction owner) {
		this.owner = owner;
	}

	@Override
	public String[] getPatterns() {
		return new String[] { "http://portal-a.example/open/staredAlbumnList.do?",
				"http://portal-b.example/open/staredAlbumnList.do?", CommandIds.SERVER_ADDRESS + "/open/staredAlbumnList.do?" };
	}

	@Override
	public boolean open(Context aty, UrlQuery href) {
		// The uid query value is passed on as it stands, without checks; albumnType is not read.
		String id = href.get("uid");
		MyStaredCosAlbumnsActivity.start(aty, id);
		return false;
	}
}
