/*
 * Checks that action links handled by a screen change the backend and broadcast response messages.
 * Three listeners collect every message for their command ids into told, so each step waits for an
 * exact running total. Steps share the same album, author and user and build on one another: star
 * after like, unfollow after follow. The sign-in step is checked through the stored flag and the
 * coin count instead of a message.
 */
package com.veltetor.cos.urlaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.init.AppPreferences;
import com.veltetor.cos.message.AlbumnStaredResponseMessage;
import com.veltetor.cos.message.AlbumnZanedResponseMessage;
import com.veltetor.cos.moreMain.MoreActivity;
import com.veltetor.stub.server.StubServer;

/** Like, follow, unfollow, sign and the album operations change the backend and tell the screens. */
@RunWith(RobolectricTestRunner.class)
public class OperationUrlActionTest {
	/**
	 * Shared by all three listeners, so messages of any of the watched ids add to the same running
	 * total in arrival order.
	 */
	final List<CustomResponsedMessage<?>> told = new ArrayList<CustomResponsedMessage<?>>();

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	private void listen(int cmd) {
		MessageManager.getInstance().registerListener(new CustomMessageListener(cmd) {
			@Override
			public void onMessage(CustomResponsedMessage<?> message) {
				told.add(message);
			}
		});
	}

	/**
	 * First it waits for the count to be reached. It then sleeps 100 ms and lets pending work run,
	 * so a late duplicate message would show up. The exact count then fails on extras, not just on
	 * shortfalls.
	 */
	private void waitForTold(int count) throws Exception {
		FeedsSeed.waitFor(() -> told.size() >= count);
		Thread.sleep(100);
		FeedsSeed.waitFor(() -> true);
		assertEquals(count, told.size());
	}

	@Test
	public void operationsChangeTheBackendAndTellTheScreens() throws Exception {
		String[] author = FeedsSeed.login("op_author");
		int aid = FeedsSeed.addAlbumn(author, 0, "op album");
		String[] me = FeedsSeed.signIn("op_user");
		MoreActivity host = Robolectric.buildActivity(MoreActivity.class).setup().get();
		String s = CommandIds.SERVER_ADDRESS;
		listen(2001201);
		listen(2001204);
		listen(2001200);

		// a like tells once per reply: its callback goes away after the reply
		host.performAction(null, "action://zanCosAlbumn?aid=" + aid + "&belongUid=" + author[0] + "&albumnType=0");
		waitForTold(1);
		assertEquals(aid, ((AlbumnZanedResponseMessage) told.get(0)).albumnId);
		assertEquals(1, new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + aid)).getInt("zanCount"));
		// A server URL to the like endpoint must also produce one message, bringing the total to
		// 2.
		host.performAction(null, s + "/api/cosZan.do?aid=" + aid + "&belongUid=" + author[0]);
		waitForTold(2);

		// star behind a confirm dialog
		host.performAction(null, s + "/api/albumnOpenSave.do?operation=starAlbumn&aid=" + aid + "&albumnType=0&"
				+ AlbumnSaveUrlAction.encodeConfirmMsg("收藏吗？"));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("收藏吗？", ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForTold(3);
		// The third message is the star; it must name the album and report starred.
		AlbumnStaredResponseMessage stared = (AlbumnStaredResponseMessage) told.get(2);
		assertEquals(aid, stared.albumnId);
		assertTrue(stared.stared);
		assertTrue(StubServer.post("/open/staredAlbumnList.do", "uid", me[0]).contains("op album"));

		// a follow link on the app's hosts reaches the follow action, not the album one
		host.performAction(null, s + "/api/albumnOpenSave.do?operation=follow&uid=" + author[0]);
		waitForTold(4);
		assertTrue(StubServer.post("/open/myFansList.do", "uid", author[0]).contains("op_user"));
		host.performAction(null, s + "/api/albumnOpenSave.do?operation=unfollow&uid=" + author[0]);
		waitForTold(5);
		assertFalse(StubServer.post("/open/myFansList.do", "uid", author[0]).contains("op_user"));

		// Coins are read before signing, so the check after it only needs an increase, not a fixed
		// amount.
		int coins = new JSONObject(StubServer.post("/open/userInfo.do", "uid", me[0])).getInt("normalCoins");
		host.performAction(null, s + "/usr/cosSign.do");
		// Sign-in is judged by the stored daily flag, since no listener watches for it.
		FeedsSeed.waitFor(() -> AppPreferences.getInstance().isSignedToday());
		assertTrue(new JSONObject(StubServer.post("/open/userInfo.do", "uid", me[0])).getInt("normalCoins") > coins);
	}
}
