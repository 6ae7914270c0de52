/*
 * Handles follow links by sending a follow request for the uid in the url. A one-shot
 * FollowUserResponseListener handles the reply, and createHandler makes a new action for each url.
 */
package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.adp.lib.util.UrlParser;
import com.veltetor.adp.lib.util.UrlQuery;

public class FollowUserAction extends BaseUrlAction {

	/**
	 * Only these exact prefixes match, so the url must carry operation=follow immediately
	 * before uid=.
	 */
	private String[] urlPrefixes = new String[] { "http://portal-a.example/api/albumnOpenSave.do?operation=follow&uid=", "http://portal-b.example/api/albumnOpenSave.do?operation=follow&uid=", CommandIds.SERVER_ADDRESS + "/api/albumnOpenSave.do?operation=follow&uid=" };

	@Override
	public boolean matches(String uri) {
		boolean matched = false;
		for (String prefix : urlPrefixes) {
			if (uri.startsWith(prefix)) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	@Override
	public boolean handle(View target, String uri) {
		UrlQuery href = UrlParser.parse(uri);
		String id = href.get("uid");
		// Without a uid no request is sent, and an error toast is shown.
		if (StringHelper.isEmpty(id)) showToast("参数错误～");
		else {
			// The new listener is registered before the request is sent, so the reply has a
			// receiver. The listener unregisters itself after it handles one result.
			registerListener(new FollowUserResponseListener(this, 1001264, true));
			HttpMessage request = new HttpMessage(1001264);
			request.addParam("uid", id);
			// The full url is sent as the action parameter along with the extracted uid.
			request.addParam("action", uri);
			sendMessage(request);
		}
		return false;
	}

	@Override
	public UrlAction createHandler(String uri) {
		return new FollowUserAction();
	}

}
