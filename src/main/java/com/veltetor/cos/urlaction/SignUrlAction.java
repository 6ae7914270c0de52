/*
 * Sends the sign-in request when a sign-in link is tapped.
 */
package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.framework.message.HttpMessage;

/**
 * 签到
 *
 */
public class SignUrlAction extends BaseUrlAction {
	
	private String[] urlPrefixes = {"http://album.portal.example/usr/cosSign.do","http://read.portal.example/usr/cosSign.do",CommandIds.SERVER_ADDRESS+"/usr/cosSign.do"};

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
		// The listener is registered before sending, with the same id 1001279 as the message, at
		// normal rather than high priority. The request carries no parameters, because the link is
		// only matched.
		super.registerListener(new SignCallback(this,1001279,false));
		sendMessage(new HttpMessage(1001279));
		return false;
	}

	@Override
	public UrlAction createHandler(String url) {
		return new SignUrlAction();
	}

}
