package com.veltetor.cos.urlaction;

import android.app.Activity;

import com.veltetor.adp.lib.util.UrlQueryParams;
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
				"http://album.portal.example/open/searchAlbumn.do"};
	}

	@Override
	public boolean open(Activity activity, UrlQueryParams params) {
		String keyword = params.get("keyword");
		int albumnType = params.getInt("albumnType", 0);
		SearchActivity.launch(activity, albumnType, keyword);
		return false;
	}

}
