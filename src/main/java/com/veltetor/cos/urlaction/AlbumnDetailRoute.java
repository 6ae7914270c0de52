/*
 * Sends image detail urls to the album page after checking that the aid query value is a positive
 * number.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.convert.NumberConverter;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;

class AlbumnDetailRoute implements UrlRoute {

	RouteUrlAction owner;

	AlbumnDetailRoute(RouteUrlAction owner) {
		this.owner = owner;
	}

	@Override
	public String[] getPatterns() {
		return new String[] { "http://portal-a.example/open/imageDetail.do?", "http://portal-b.example/open/imageDetail.do?", CommandIds.SERVER_ADDRESS + "/open/imageDetail.do?" };
	}

	@Override
	public boolean open(Context aty, UrlQuery href) {
		String id = href.get("aid");
		// A missing or non-numeric aid parses to 0, so aid=abc shows the invalid-address toast
		// instead of opening a page.
		int aid = NumberConverter.toInt(id, 0);
		if (aid > 0) CosAlbumnDetailActivity.openAlbumn(aty, aid);
		else owner.showToast("地址无效～");
		return false;
	}
}
