/*
 * Routes search links to SearchActivity, passing the keyword and albumnType query values. The
 * owning RouteUrlAction matches links against getPatterns.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.search.SearchActivity;

/**
 * 搜索
 *
 */
class SearchUrlAction implements UrlRoute {
	
	final RouteUrlAction owner;
	
	SearchUrlAction(RouteUrlAction owner){
		this.owner = owner;
	}
	
	@Override
	public String[] getPatterns() {
		return new String[]{
				"http://read.portal.example/open/searchAlbumn.do",
				"http://album.portal.example/open/searchAlbumn.do",
				CommandIds.SERVER_ADDRESS+"/open/searchAlbumn.do"};
	}

	@Override
	public boolean open(Context activity, UrlQuery params) {
		String keyword = params.get("keyword");
		// An absent albumnType becomes 0, and the keyword is passed on unchecked.
		int albumnType = params.getInt("albumnType", 0);
		SearchActivity.launch(activity, albumnType, keyword);
		return false;
	}

}
