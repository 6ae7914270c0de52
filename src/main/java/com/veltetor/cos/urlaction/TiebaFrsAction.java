/*
 * Opens a forum page in an external app for one fixed link. It tries two package names for the
 * target activity in turn and passes the url to the fallback action when neither can be started.
 */
package com.veltetor.cos.urlaction;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.veltetor.adp.lib.util.Logger;

public class TiebaFrsAction extends BaseUrlAction {

	private String[] urlPrefixes = new String[] { "http://tieba.baidu.com/f?ie=utf-8&kw=%E7%A4%BA%E4%BE%8B%E5%90%A7&fr=search" };

	UrlAction fallback;

	public TiebaFrsAction(UrlAction fallback) {
		this.fallback = fallback;
	}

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
	public boolean handle(View target, String url) {
		try {
			// If the component is not installed, startActivity throws, and the second package name
			// is tried.
			ComponentName cn = new ComponentName("com.baidu.tiebar", "com.baidu.tieba.frs.FrsActivity");
			Intent intent = new Intent();
			intent.setComponent(cn);
			intent.putExtra("name", "示例吧");
			intent.putExtra("from", "frs");
			getActivity().startActivity(intent);
		} catch (Throwable e1) {
			try {
				ComponentName cn = new ComponentName("com.baidu.tieba", "com.baidu.tieba.frs.FrsActivity");
				Intent intent = new Intent();
				intent.setComponent(cn);
				intent.putExtra("name", "示例吧");
				intent.putExtra("from", "frs");
				getActivity().startActivity(intent);
			} catch (Throwable e2) {
				// After both attempts fail, the exception is logged and the fallback handles the
				// same target and url.
				Logger.logException(e2);
				fallback.handle(target, url);
			}
		}
		return false;
	}

	@Override
	public UrlAction createHandler(String uri) {
		// New handlers share the same fallback.
		return new TiebaFrsAction(fallback);
	}

}
