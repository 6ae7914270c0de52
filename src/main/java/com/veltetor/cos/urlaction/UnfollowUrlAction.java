/*
 * Sends an unfollow request, message 1001265, for links that carry operation=unfollow and a uid.
 */
package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.adp.lib.util.UrlParser;
import com.veltetor.adp.lib.util.UrlQuery;

/**
 * 取消关注用户
 *
 */
public class UnfollowUrlAction extends BaseUrlAction {
	
	/**
	 * These prefixes also begin with the album-save prefixes, so registry order decides which
	 * action handles the link. UnfollowUrlAction is registered before AlbumnSaveUrlAction.
	 */
	private String[] urlPrefixes = {
			"http://read.portal.example/api/albumnOpenSave.do?operation=unfollow&uid=",
			"http://album.portal.example/api/albumnOpenSave.do?operation=unfollow&uid=",
			CommandIds.SERVER_ADDRESS+"/api/albumnOpenSave.do?operation=unfollow&uid="
		};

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
		String uid = uqp.get("uid");
		// A link that ends right after "uid=" yields an empty uid and only shows a toast.
		if(StringHelper.isEmpty(uid)){
			showToast("参数错误～");
		}else{
			registerListener(new UnfollowCallback(this,1001265,true));
			HttpMessage message = new HttpMessage(1001265);
			message.addParam("uid", uid);
			// The full link is sent as action, just as AlbumnSaveUrlAction does when action is
			// missing.
			message.addParam("action", url);
			sendMessage(message);
		}
		return false;
	}

	@Override
	public UrlAction createHandler(String url) {
		return new UnfollowUrlAction();
	}

}
