/*
 * Sends album comment list urls to AlbumnCommentsActivity, matching two fixed hosts and the
 * configured server address.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.albumn.listComments.AlbumnCommentsActivity;

class AlbumnCommentsRoute implements UrlRoute {

	RouteUrlAction owner;

	AlbumnCommentsRoute(RouteUrlAction owner) {
		this.owner = owner;
	}

	@Override
	public String[] getPatterns() {
		return new String[] { "http://portal-a.example/open/listAlbumnComments.do",
				"http://portal-b.example/open/listAlbumnComments.do", CommandIds.SERVER_ADDRESS + "/open/listAlbumnComments.do" };
	}

	@Override
	public boolean open(Context aty, UrlQuery href) {
		// The aid text is passed on without checks, and albumnType defaults to 0 when the query
		// lacks it.
		String id = href.get("aid");
		int type = href.getInt("albumnType", 0);
		AlbumnCommentsActivity.start(aty, id, type);
		return false;
	}
}
