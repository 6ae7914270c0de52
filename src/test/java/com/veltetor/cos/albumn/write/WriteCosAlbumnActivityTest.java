/*
 * Fills the cos album form through every refusal, keeps its draft across a process restart and a
 * fresh form, posts it, then checks the saved album on the server and at the top of the main feed.
 * WriteHosts plays the camera, the gallery, the role picker and the crop screen. The form's checks
 * run in a fixed order, so each refused call expects the next message only after the field before
 * it has been filled. The draft must outlive the activity, yet be cleared once the album has been
 * posted.
 */
package com.veltetor.cos.albumn.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adk.mainTab.MainTabActivity;
import com.veltetor.cos.R;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.listPage.CosListPageFragment;
import com.veltetor.stub.server.StubServer;

import cos.data.pojo.AlbumCover;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteCosAlbumnActivityTest {

	/**
	 * Starts the server once for the class. Later calls depend on it, including the role creation.
	 */
	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	/**
	 * Resets the shadow's toasts so the assertion sees the toast from this click, not one left
	 * over from an earlier step.
	 */
	private static void refused(WriteCosAlbumnActivity form, String toast) {
		ShadowToast.reset();
		form.submitButton.performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	/** Each check refuses in turn; a half-filled form comes back; the posted album has every field. */
	@Test
	public void publishesEveryFieldAndKeepsTheDraft() throws Exception {
		FeedsSeed.signIn("write_cos_user");
		// Creates the role that the picker must list as a row titled Saber.
		StubServer.post("/open/createRole.do", "name", "Saber", "book", "Fate");
		ActivityController<WriteCosAlbumnActivity> first = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup();
		WriteCosAlbumnActivity form = first.get();
		refused(form, "请先选择Cos角色名");
		WriteHosts.pickRole(form, "Saber");
		assertEquals("Saber", form.roleNameEdit.getText().toString());
		refused(form, "相册名称必须填写！");
		WriteHosts.type(form, R.id.text_title, "Saber in spring");
		refused(form, "cos扮演者的贴吧ID必须填写！");
		WriteHosts.type(form, R.id.text_cn, "player1");
		refused(form, "请先选择一张照片，并选取封面图～～");
		// the camera's photo reaches the form rebuilt after the system ended the app
		form.findViewById(R.id.tool_action_take_photo).performClick();
		// Keeps the camera request before the activity is torn down, so the answer can be given to
		// the rebuilt one.
		IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
		Bundle state = new Bundle();
		// Saving state after stop, then building a new controller from that bundle, mimics the
		// system ending the app while the camera was open. The photo must still reach the new form
		// at the output path the old one chose.
		first.pause().stop().saveInstanceState(state);
		first = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup(state);
		form = first.get();
		WriteHosts.answerCamera(form, camera, Color.RED);
		String cameraCover = WriteHosts.crop(form);
		first.pause().stop().destroy();

		// Built with no saved state, yet the fields come back. The draft must therefore be kept
		// outside the activity's instance state.
		ActivityController<WriteCosAlbumnActivity> second = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup();
		final WriteCosAlbumnActivity again = second.get();
		assertEquals("Saber", again.roleNameEdit.getText().toString());
		assertEquals("Saber in spring", again.titleEdit.getText().toString());
		assertEquals("player1", again.cnEdit.getText().toString());
		assertEquals(cameraCover, again.selectedCoverImage.getFilePath());
		FeedsSeed.waitFor(() -> again.selectedImagesContainer.getVisibility() == View.VISIBLE && again.coverImageView.getDrawable() != null);
		// a new pick whose crop is left keeps no cover of the old photo
		WriteHosts.answerGallery(again, Color.GREEN);
		WriteHosts.cancelCrop(again);
		refused(again, "请先选择一张照片，并选取封面图～～");

		String picked = WriteHosts.answerGallery(again, Color.BLUE);
		String cover = WriteHosts.crop(again);
		// The form's selected image is not the gallery file itself, and after posting that gallery
		// file still exists.
		assertNotEquals(picked, again.selectedImage.getFilePath());
		assertEquals(cover, again.selectedCoverImage.getFilePath());
		WriteHosts.type(again, R.id.text_keywords, "fate saber");
		WriteHosts.type(again, R.id.text_zhuang_niang, "makeup1");
		WriteHosts.type(again, R.id.text_she_xiang, "photo1");
		WriteHosts.type(again, R.id.text_hou_qi, "effects1");
		WriteHosts.type(again, R.id.text_hou_qin, "helper1");
		WriteHosts.type(again, R.id.text_introduction, "spring shoot");
		again.submitButton.performClick();
		FeedsSeed.waitFor(() -> again.isFinishing());
		assertTrue("the gallery's own picture stays", new java.io.File(picked).exists());
		second.pause().stop().destroy();
		Intent detail = shadowOf(again).getNextStartedActivity();
		assertEquals(CosAlbumnDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The form starts the cos detail screen with the new album's id in linkAlbumnId.
		int id = detail.getIntExtra("linkAlbumnId", 0);

		JSONObject albumn = new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + id));
		assertEquals(0, albumn.getInt("albumnType"));
		assertEquals("Saber", albumn.getString("bookRoleName"));
		assertEquals("Saber in spring", albumn.getString("name"));
		assertEquals("player1", albumn.getString("playerName"));
		assertEquals("makeup1", albumn.getString("makeupName"));
		assertEquals("photo1", albumn.getString("photographerName"));
		assertEquals("effects1", albumn.getString("effectsName"));
		assertEquals("helper1", albumn.getString("assistantName"));
		// The keywords are split on the space into two tags.
		assertEquals("[\"fate\",\"saber\"]", albumn.getJSONArray("tags").toString());
		assertTrue(albumn.get("introduction").toString().contains("spring shoot"));
		assertEquals(1, albumn.getJSONArray("images").length());
		long image = albumn.getJSONArray("images").getJSONObject(0).getLong("id");
		// Only one image is listed, yet the cover has its own id, because the cropped cover is
		// stored apart from the photo.
		assertNotEquals(image, albumn.getLong("coverImageId"));

		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		final CosListPageFragment<?> feed = (CosListPageFragment<?>) tabs.getCurrentFragment();
		FeedsSeed.waitFor(() -> feed.loader.getData() != null && !feed.loader.isLoading());
		// A new album is first in the main tab's current feed.
		assertEquals(id, ((AlbumCover) feed.loader.getData().getElements().get(0)).linkAlbumId);

		// posted, so the next form starts empty
		WriteCosAlbumnActivity next = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup().get();
		// After a successful post the draft is gone, so a new form starts with an empty title and
		// no image.
		assertEquals("", next.titleEdit.getText().toString());
		assertNull(next.selectedImage);
	}
}
