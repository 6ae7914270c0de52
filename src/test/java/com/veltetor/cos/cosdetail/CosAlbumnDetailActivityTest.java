package com.veltetor.cos.cosdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cos album screen against the stub backend: what it shows, like, star and unstar, adding an
 * image from the gallery and deleting the album.
 */
@RunWith(RobolectricTestRunner.class)
public class CosAlbumnDetailActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	static CosAlbumnDetailActivity open(int id) throws Exception {
		CosAlbumnDetailActivity.openAlbumn(RuntimeEnvironment.getApplication(), id);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final CosAlbumnDetailActivity detail = Robolectric.buildActivity(CosAlbumnDetailActivity.class, intent).setup().get();
		FeedsSeed.waitFor(() -> detail.adapter.getAlbumn() != null);
		return detail;
	}

	static View text(Activity screen, String text) {
		return FeedsSeed.findText(screen.getWindow().getDecorView(), text);
	}

	static void waitForText(final Activity screen, final String text) throws Exception {
		FeedsSeed.waitFor(() -> text(screen, text) != null);
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void showsAlbumLikesStarsAndUnstars() throws Exception {
		String[] owner = FeedsSeed.login("cd_owner");
		int id = FeedsSeed.addAlbumn(owner, 0, "cd_show");
		FeedsSeed.signIn("cd_fan");
		CosAlbumnDetailActivity detail = open(id);
		assertEquals("cd_show", detail.adapter.getAlbumn().name);
		assertEquals(1, detail.adapter.getAlbumn().images.size());
		// no action row for a visitor: the introduction and the image
		assertEquals(2, detail.adapter.getCount());
		text(detail, "赞").performClick();
		waitForText(detail, "已赞 1");
		text(detail, "收藏").performClick();
		waitForText(detail, "已收藏 1");
		text(detail, "已收藏 1").performClick();
		waitForText(detail, "收藏");
		JSONObject album = new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + id));
		assertEquals(1, album.getInt("zanCount"));
		assertEquals(0, album.getInt("starCount"));
	}

	@Test
	public void ownerAddsImageFromGallery() throws Exception {
		String[] owner = FeedsSeed.signIn("cd_adder");
		int id = FeedsSeed.addAlbumn(owner, 0, "cd_add");
		final CosAlbumnDetailActivity detail = open(id);
		text(detail, "添加图片").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(12002, pick.requestCode);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cd_gallery.png");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(java.util.Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
		out.close();
		shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		FeedsSeed.waitFor(() -> detail.adapter.getAlbumn().images.size() == 2);
		JSONObject album = new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + id));
		assertEquals(2, album.getJSONArray("images").length());
	}

	@Test
	public void deleteRefusedWhileImagesRemainThenEmptyAlbumGoes() throws Exception {
		String[] owner = FeedsSeed.signIn("cd_deleter");
		int full = FeedsSeed.addAlbumn(owner, 0, "cd_full");
		CosAlbumnDetailActivity detail = open(full);
		text(detail, "删除相册").performClick();
		confirm();
		assertEquals("删除相册前，请先删除所有图片！点击图片进入大图页面长按删除！", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());

		int empty = FeedsSeed.addAlbumn(owner, 0, "cd_empty");
		JSONObject album = new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + empty));
		StubServer.post("/api/deleteAlbumnImage.do", StubServer.PARAM_UID, owner[0], StubServer.PARAM_TOKEN, owner[1],
				"linkAlbumnId", "" + empty, "imageId", "" + album.getJSONArray("images").getJSONObject(0).getLong("id"));
		final CosAlbumnDetailActivity emptyDetail = open(empty);
		text(emptyDetail, "删除相册").performClick();
		confirm();
		FeedsSeed.waitFor(() -> emptyDetail.isFinishing());
		assertEquals(3, new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + empty)).getInt("error_code"));
		assertTrue(new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + full)).getInt("error_code") == 0);
		assertNull(text(detail, "已删除"));
	}
}
