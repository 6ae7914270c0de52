/*
 * Routes album-detail links to one of two detail screens, using the aid and albumnType values from
 * the UrlQuery that the owning RouteUrlAction passes in. getPatterns lists the link prefixes this
 * route answers to, and open picks the screen.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.lib.util.UrlQuery;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;

/**
 * 专辑详情
 *
 */
class AlbumnDetailUrlAction implements UrlRoute {
	
	final RouteUrlAction owner;
	
	AlbumnDetailUrlAction(RouteUrlAction owner){
		this.owner = owner;
	}
	
	@Override
	public String[] getPatterns() {
		return new String[]{
				"http://read.portal.example/open/singleDetail.do?",
				"http://album.portal.example/open/singleDetail.do?",
				CommandIds.SERVER_ADDRESS+"/open/singleDetail.do?"};
	}

	@Override
	public boolean open(Context activity, UrlQuery params) {
		int aid = params.getInt("aid", 0);
		int albumnType = params.getInt("albumnType", 0);
		// A missing aid reads as the default 0, so only a positive id opens a screen. Anything
		// else shows the invalid-address toast through the owner.
		if(aid>0){
			// An albumnType of 0 or below, including an absent one, opens CosAlbumnDetailActivity.
			// For example, aid=12&albumnType=2 launches SingleAlbumnDetailActivity with 12 and 2.
			if(albumnType <= 0){
				CosAlbumnDetailActivity.openAlbumn(activity, aid);
			}else{
				SingleAlbumnDetailActivity.launch(activity, aid, albumnType);
			}
		}else {
			owner.showToast("地址无效～");
		}
		return false;
	}

}
