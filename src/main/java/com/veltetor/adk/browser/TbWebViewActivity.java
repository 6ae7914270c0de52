/*
 * Opens a page in a WebView under a navigation bar whose back button closes the screen. The static
 * starters put title, url and a cookie flag into the intent, and onCreate reads them back. Only
 * when the flag is set and an account is signed in does onCreate set login_uid and login_token
 * cookies for the url before loading it.
 */
package com.veltetor.adk.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.cos.R;

/**
 * Shows a web page; on the app's own hosts the signed-in account goes along as a cookie.
 */
public class TbWebViewActivity extends BaseActivity {
	private View backButton;
	WebView webView;

	public static void startActivity(Context context, String title, String url) {
		start(context, title, url, false);
	}

	public static void startActivityWithCookie(Context context, String title, String url) {
		start(context, title, url, true);
	}

	/**
	 * Both public starters end here; they differ only in the withCookie flag.
	 */
	private static void start(Context context, String title, String url, boolean withCookie) {
		Intent intent = new Intent(context, TbWebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("withCookie", withCookie);
		// Starting from a non-Activity context, such as the application, needs a new task.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tb_webview_activity);
		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
		backButton = navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON, this);
		navigationBar.setTitleText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// When signed out, the page loads with no account cookies even if the caller asked for
		// them.
		if (getIntent().getBooleanExtra("withCookie", false) && FanXingApplication.isLogin()) {
			CookieManager.getInstance().setCookie(url, "login_uid=" + FanXingApplication.getCurrentUid());
			CookieManager.getInstance().setCookie(url, "login_token=" + FanXingApplication.getCurrentToken());
		}
		webView.loadUrl(url);
	}

	@Override
	public void onViewClickWithoutAction(View v) {
		// Clicks reach here only after BaseActivity found no url action for the view.
		if (v == backButton) {
			closeActivity();
		}
	}
}
