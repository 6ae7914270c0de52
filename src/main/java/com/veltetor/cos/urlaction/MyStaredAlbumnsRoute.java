package com.veltetor.cos.urlaction;

import android.app.Activity;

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
				"http://portal-b.example/open/staredAlbumnList.do?" };
	}

	@Override
	public boolean open(Activity aty, UrlQuery href) {
		// The uid string goes to the starred-album page unchecked. The route returns false either
		// way.
		String id = href.getString("uid");
		MyStaredCosAlbumnsActivity.start(aty, id);
		return false;
	}
}
