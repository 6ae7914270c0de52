package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.adp.lib.util.UrlParser;
import com.veltetor.adp.lib.util.UrlQuery;

/**
 * 赞一下~
 *
 */
public class ZanUrlAction extends BaseUrlAction {
	
	private String[] urlPrefixes = {"action://zanCosAlbumn?","http://read.portal.example/api/cosZan.do","http://album.portal.example/api/cosZan.do",CommandIds.SERVER_ADDRESS+"/api/cosZan.do"};

	@Override
	public boolean matches(String url) {
		boolean matched = false;
		for(String urlPrefix : urlPrefixes){
			if(url.startsWith(urlPrefix)){
				matched = true;
				break;
			}
		}
		return matched;
	}

	@Override
	public boolean handle(View v, String url) {
		UrlQuery uqp = UrlParser.parse(url);
		String aid = uqp.get("aid");
		String linkAid = uqp.get("linkAid");
		String belongUid = uqp.get("belongUid");
		String imgId = uqp.get("imgId");
		String albumnType = uqp.get("albumnType");
		// Only aid and belongUid are required. For example, ?aid=5&belongUid=9 is sent, while
		// ?aid=5 alone only shows a toast.
		if(StringHelper.isEmpty(aid) || StringHelper.isEmpty(belongUid)){
			showToast("参数错误～");
		}else{
			registerListener(new ZanCallback(this,1001266,true));
			HttpMessage message = new HttpMessage(1001266);
			message.addParam("aid", aid);
			// linkAid and albumnType are added even when absent, while imgId is added only when
			// present.
			message.addParam("linkAid", linkAid);
			message.addParam("belongUid", belongUid);
			message.addParam("albumnType", albumnType);
			if(imgId != null){
				message.addParam("imgId", imgId);
			}
			sendMessage(message);
		}
		return false;
	}

	@Override
	public UrlAction createHandler(String url) {
		return new ZanUrlAction();
	}

}
