package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.im.IMAPI;
import com.veltetor.adk.core.navigation.FanXingNavigator;

public class LogoutAction extends BaseUrlAction {

	private String[] urlPrefixes = new String[] { "action://logout" };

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
		// 退出该账号登陆
		IMAPI.logout(FanXingApplication.getCurrentUid());
		// The IM logout above has already read the current uid; only after that is the account
		// cleared, listeners told, and navigation started.
		FanXingApplication.setCurrentAccount(null, getActivity());
		FanXingApplication.getInst().notifyAccountChanged();
		FanXingNavigator.start(getActivity(), 11, false);
		return false;
	}

	@Override
	public UrlAction createHandler(String uri) {
		return new LogoutAction();
	}

}
