package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.browser.TbWebViewActivity;
import com.veltetor.adp.lib.util.UrlParser;
import com.veltetor.adp.lib.util.UrlQuery;

/**
 * 网页
 *
 */
public class WebPageUrlAction extends BaseUrlAction {

	@Override
	public boolean matches(String url) {
		return url.startsWith("http://");
	}

	@Override
	public boolean handle(View v, String url) {
		UrlQuery uqp = UrlParser.parse(url);
		String title = uqp.get("fx_title");
		// An absent fx_title becomes an empty title.
		if(title == null){
			title = "";
		}
		// Links on the app's own hosts open with cookies, and links to any other site open without
		// them.
		if(url.startsWith("http://read.portal.example/") || url.startsWith("http://album.portal.example/") || url.startsWith(CommandIds.SERVER_ADDRESS+"/")){
			TbWebViewActivity.startActivityWithCookie(v.getContext(), title, url);
		}else{
			TbWebViewActivity.startActivity(v.getContext(),title,url);
		}
		return false;
	}

	@Override
	public UrlAction createHandler(String url) {
		return new WebPageUrlAction();
	}

}
