/*
 * Runs the single album screen against the stub backend through the AlbumScreens helpers. A like
 * and a star toggle must each change the count shown on screen. An owner's approval request must
 * move the album to under review. Signed in as the reviewer, the user must then be able to approve
 * one album and reject another. Each test switches users with signIn and opens a new screen per
 * user.
 */
package com.veltetor.cos.singleAlbumnDetail;

import static com.veltetor.cos.cosdetail.AlbumScreens.confirm;
import static com.veltetor.cos.cosdetail.AlbumScreens.openSingle;
import static com.veltetor.cos.cosdetail.AlbumScreens.text;
import static com.veltetor.cos.cosdetail.AlbumScreens.waitForText;
import static org.junit.Assert.assertEquals;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.cosdetail.AlbumScreens;
import com.veltetor.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The single album screen against the stub backend: what it shows, like, star counts, and the
 * approval requests of the owner and the reviewer (the backend's first user).
 */
@RunWith(RobolectricTestRunner.class)
public class SingleAlbumnDetailActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		AlbumScreens.destroyAll();
	}

	/**
	 * The reviewer is whoever the backend holds as uid 1. If userInfo returns no user, a fresh
	 * account under the fallback name is signed in instead.
	 */
	static String[] reviewer() throws Exception {
		JSONObject first = new JSONObject(StubServer.post("/open/userInfo.do", "uid", "1"));
		return FeedsSeed.signIn(first.has("user") ? first.getJSONObject("user").getString("displayName") : "sd_reviewer");
	}

	@Test
	public void showsAlbumLikesAndCountsStars() throws Exception {
		String[] owner = FeedsSeed.login("sd_owner");
		int id = FeedsSeed.addAlbumn(owner, 10, "sd_show");
		String[] other = FeedsSeed.login("sd_other");
		// Another user stars the album through the backend first, so the screen opens with a star
		// count of 1.
		StubServer.post("/api/albumnOpenSave.do", StubServer.PARAM_UID, other[0], StubServer.PARAM_TOKEN, other[1],
				"operation", "starAlbumn", "aid", "" + id);
		FeedsSeed.signIn("sd_fan");
		SingleAlbumnDetailActivity detail = openSingle(id, 10);
		assertEquals("sd_show", detail.adapter.getAlbumn().name);
		assertEquals(1, detail.adapter.getAlbumn().images.size());
		// Liking goes from none to 1. Starring goes 1 to 2, and unstarring goes back to 1, which
		// shows both directions update the shown count.
		text(detail, "赞").performClick();
		waitForText(detail, "已赞 1");
		text(detail, "收藏 1").performClick();
		waitForText(detail, "已收藏 2");
		text(detail, "已收藏 2").performClick();
		waitForText(detail, "收藏 1");
	}

	@Test
	public void ownerRequestsApprovalReviewerApprovesOrRejects() throws Exception {
		// reviewer() runs before the owner signs in, so if it falls back, that account is created
		// ahead of the owner.
		reviewer();
		String[] owner = FeedsSeed.signIn("sd_author");
		int approved = FeedsSeed.addAlbumn(owner, 10, "sd_approved");
		int rejected = FeedsSeed.addAlbumn(owner, 10, "sd_rejected");
		SingleAlbumnDetailActivity detail = openSingle(approved, 10);
		text(detail, "申请发布").performClick();
		confirm();
		waitForText(detail, "审核中");
		// The second album's request goes straight to the backend, so only the first exercises the
		// screen's request button.
		StubServer.post("/api/albumnOpenSave.do", StubServer.PARAM_UID, owner[0], StubServer.PARAM_TOKEN, owner[1],
				"operation", "requestAlbumnApprove", "linkAid", "" + rejected);

		// Switching to the reviewer account makes the same screen offer the approve and reject
		// buttons.
		reviewer();
		SingleAlbumnDetailActivity review = openSingle(approved, 10);
		text(review, "通过").performClick();
		confirm();
		waitForText(review, "已通过");
		review = openSingle(rejected, 10);
		text(review, "不通过").performClick();
		confirm();
		waitForText(review, "未通过");
	}
}
