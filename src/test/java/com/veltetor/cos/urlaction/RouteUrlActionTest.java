/*
 * Drives MoreActivity.performAction with a table of in-app addresses and checks which screen each
 * one starts and the typed extra that screen receives. It then checks that an album id that is not
 * a number starts nothing and only shows a toast. A second test sends one address on the app's own
 * server and one foreign address through the same call, and loads each started intent into
 * TbWebViewActivity. It then compares the login cookie each host ends up holding. Both tests need
 * the server that FeedsSeed.startServer brings up once for the class.
 */
package com.veltetor.cos.urlaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.browser.TbWebViewActivity;
import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.listComments.AlbumnCommentsActivity;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.moreMain.MoreActivity;
import com.veltetor.cos.personInfo.PersonInfoActivity;
import com.veltetor.cos.search.SearchActivity;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;
import com.veltetor.cos.usr.myAlbumns.MyCosAlbumnsActivity;
import com.veltetor.cos.usr.myFans.MyFansActivity;
import com.veltetor.cos.usr.myFollows.MyFollowsActivity;
import com.veltetor.cos.usr.staredAlbumns.MyStaredCosAlbumnsActivity;

/** Routes open their screens with the url's parameters; other http links open the web screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteUrlActionTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@Test
	public void routesOpenTheirScreensAndABadAddressToasts() throws Exception {
		String s = CommandIds.SERVER_ADDRESS;
		// Each row holds address, expected screen, extra key and expected value. The value's boxed
		// type matters: 7 is an Integer, so an id stored as a String "7" or as a long fails.
		// Likewise "4" must stay a String. Two rows use hosts other than SERVER_ADDRESS, so
		// canHandle is expected to match on the path. The singleDetail rows show that albumnType
		// 10 leads to SingleAlbumnDetailActivity while type 0 leads to the cos album screen. The
		// userName and "k+w" rows require the query to arrive decoded.
		Object[][] routes = {
				{ s + "/open/imageDetail.do?aid=7", CosAlbumnDetailActivity.class, "linkAlbumnId", 7 },
				{ "http://read.portal.example/open/singleDetail.do?aid=8&albumnType=10", SingleAlbumnDetailActivity.class, "albumnId", 8 },
				{ s + "/open/singleDetail.do?aid=9&albumnType=0", CosAlbumnDetailActivity.class, "linkAlbumnId", 9 },
				{ s + "/open/userInfo.do?uid=3&userName=%E5%B0%8F", PersonInfoActivity.class, "displayName", "小" },
				{ "http://portal-a.example/open/userAlbumnList.do?uid=3&albumnType=10", MyCosAlbumnsActivity.class, "albumnType", 10 },
				{ s + "/open/staredAlbumnList.do?uid=4", MyStaredCosAlbumnsActivity.class, "uid", "4" },
				{ s + "/open/myFollowsList.do?uid=5", MyFollowsActivity.class, "uid", "5" },
				{ s + "/open/myFansList.do?uid=6", MyFansActivity.class, "uid", "6" },
				{ s + "/open/listAlbumnComments.do?aid=11&albumnType=0", AlbumnCommentsActivity.class, "aid", "11" },
				{ s + "/open/searchAlbumn.do?keyword=k+w&albumnType=10", SearchActivity.class, "keyword", "k w" } };
		// Robolectric records started activities instead of launching them, so each intent can be
		// read back from the shadow in order.
		MoreActivity host = Robolectric.buildActivity(MoreActivity.class).setup().get();
		for (Object[] route : routes) {
			assertTrue((String) route[0], UrlActionRegistry.getInstance().canHandle((String) route[0]));
			host.performAction(null, (String) route[0]);
			// getNextStartedActivity removes the intent it returns, so each pass sees only its own
			// route. If nothing was started it gives null, and the next line throws.
			Intent started = shadowOf(host).getNextStartedActivity();
			assertEquals(((Class<?>) route[1]).getName(), started.getComponent().getClassName());
			// The comparison uses equals on the boxed extra, so an int extra of 7 matches but a
			// long 7L would not.
			assertEquals(route[3], started.getExtras().get((String) route[2]));
		}

		// "abc" cannot be read as an album id, so this route is expected to start nothing and show
		// the toast instead.
		host.performAction(null, s + "/open/imageDetail.do?aid=abc");
		// The loop above drained every earlier intent, so null here proves this call started
		// nothing.
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals("地址无效～", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void httpLinksOpenTheWebScreenWithTheCookieOnlyOnOwnHosts() throws Exception {
		// me[0] is the value the own host's cookie must carry as login_uid at the end of the test.
		String[] me = FeedsSeed.signIn("web_user");
		MoreActivity host = Robolectric.buildActivity(MoreActivity.class).setup().get();
		View target = host.findViewById(R.id.more_msg_remind);
		// This address is built on CREATE_ROLE_URL, while the other one points at a foreign host.
		// Both are plain http links that should open the web screen.
		String own = CommandIds.CREATE_ROLE_URL + "?fx_title=%E5%88%9B%E5%BB%BA";
		String other = "http://www.example.org/page?x=1";
		for (String url : new String[] { own, other }) {
			assertTrue(host.performAction(target, url));
			Intent started = shadowOf(host).getNextStartedActivity();
			assertEquals(TbWebViewActivity.class.getName(), started.getComponent().getClassName());
			// Building the web activity from the captured intent runs its setup, which loads the
			// page. The shadow WebView then reports the exact address, query included.
			TbWebViewActivity web = Robolectric.buildActivity(TbWebViewActivity.class, started).setup().get();
			assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		}
		// The check runs after both pages loaded: the own host must hold login_uid, and the
		// foreign host must have no cookie at all, which gives null.
		assertTrue(CookieManager.getInstance().getCookie(own).contains("login_uid=" + me[0]));
		assertNull(CookieManager.getInstance().getCookie(other));
	}
}
