package com.veltetor.cos.albumn.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteCosAlbumnActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	private static void refused(WriteCosAlbumnActivity form, String toast) {
		form.submitButton.performClick();
		System.out.println("T41 " + System.currentTimeMillis());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		System.out.println("T42 " + System.currentTimeMillis());
		assertTrue(!form.isFinishing());
		System.out.println("T43 " + System.currentTimeMillis());
	}

	/** A7: each check refuses in turn; a half-filled form comes back; the posted album has every field. */
	@Test
	public void publishesEveryFieldAndKeepsTheDraft() throws Exception {
		FeedsSeed.signIn("write_cos_user");
		System.out.println("T49 " + System.currentTimeMillis());
		StubServer.post("/open/createRole.do", "name", "Saber", "book", "Fate");
		System.out.println("T50 " + System.currentTimeMillis());
		ActivityController<WriteCosAlbumnActivity> first = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup();
		System.out.println("T51 " + System.currentTimeMillis());
		WriteCosAlbumnActivity form = first.get();
		System.out.println("T52 " + System.currentTimeMillis());
		refused(form, "请先选择Cos角色名");
		System.out.println("T53 " + System.currentTimeMillis());
		WriteHosts.pickRole(form, "Saber");
		System.out.println("T54 " + System.currentTimeMillis());
		assertEquals("Saber", form.roleNameEdit.getText().toString());
		System.out.println("T55 " + System.currentTimeMillis());
		refused(form, "相册名称必须填写！");
		System.out.println("T56 " + System.currentTimeMillis());
		WriteHosts.type(form, R.id.text_title, "Saber in spring");
		System.out.println("T57 " + System.currentTimeMillis());
		refused(form, "cos扮演者的贴吧ID必须填写！");
		System.out.println("T58 " + System.currentTimeMillis());
		WriteHosts.type(form, R.id.text_cn, "player1");
		System.out.println("T59 " + System.currentTimeMillis());
		refused(form, "请先选择一张照片，并选取封面图～～");
		System.out.println("T60 " + System.currentTimeMillis());
		WriteHosts.answerCamera(form, Color.RED);
		System.out.println("T61 " + System.currentTimeMillis());
		String cameraCover = WriteHosts.crop(form);
		System.out.println("T62 " + System.currentTimeMillis());
		first.pause().stop().destroy();
		System.out.println("T63 " + System.currentTimeMillis());

		ActivityController<WriteCosAlbumnActivity> second = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup();
		System.out.println("T65 " + System.currentTimeMillis());
		final WriteCosAlbumnActivity again = second.get();
		assertEquals("Saber", again.roleNameEdit.getText().toString());
		System.out.println("T67 " + System.currentTimeMillis());
		assertEquals("Saber in spring", again.titleEdit.getText().toString());
		System.out.println("T68 " + System.currentTimeMillis());
		assertEquals("player1", again.cnEdit.getText().toString());
		System.out.println("T69 " + System.currentTimeMillis());
		assertEquals(cameraCover, again.selectedCoverImage.getFilePath());
		System.out.println("T70 " + System.currentTimeMillis());
		FeedsSeed.waitFor(() -> again.selectedImagesContainer.getVisibility() == View.VISIBLE && again.coverImageView.getDrawable() != null);
		System.out.println("T71 " + System.currentTimeMillis());

		String picked = WriteHosts.answerGallery(again, Color.BLUE);
		System.out.println("T73 " + System.currentTimeMillis());
		String cover = WriteHosts.crop(again);
		System.out.println("T74 " + System.currentTimeMillis());
		assertEquals(picked, again.selectedImage.getFilePath());
		System.out.println("T75 " + System.currentTimeMillis());
		assertEquals(cover, again.selectedCoverImage.getFilePath());
		System.out.println("T76 " + System.currentTimeMillis());
		WriteHosts.type(again, R.id.text_keywords, "fate saber");
		System.out.println("T77 " + System.currentTimeMillis());
		WriteHosts.type(again, R.id.text_zhuang_niang, "makeup1");
		System.out.println("T78 " + System.currentTimeMillis());
		WriteHosts.type(again, R.id.text_she_xiang, "photo1");
		System.out.println("T79 " + System.currentTimeMillis());
		WriteHosts.type(again, R.id.text_hou_qi, "effects1");
		System.out.println("T80 " + System.currentTimeMillis());
		WriteHosts.type(again, R.id.text_hou_qin, "helper1");
		System.out.println("T81 " + System.currentTimeMillis());
		WriteHosts.type(again, R.id.text_introduction, "spring shoot");
		System.out.println("T82 " + System.currentTimeMillis());
		again.submitButton.performClick();
		System.out.println("T83 " + System.currentTimeMillis());
		FeedsSeed.waitFor(() -> again.isFinishing());
		System.out.println("T84 " + System.currentTimeMillis());
		second.pause().stop().destroy();
		System.out.println("T85 " + System.currentTimeMillis());
		Intent detail = shadowOf(again).getNextStartedActivity();
		System.out.println("T86 " + System.currentTimeMillis());
		assertEquals(CosAlbumnDetailActivity.class.getName(), detail.getComponent().getClassName());
		System.out.println("T87 " + System.currentTimeMillis());
		int id = detail.getIntExtra("linkAlbumnId", 0);
		System.out.println("T88 " + System.currentTimeMillis());

		JSONObject albumn = new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + id));
		System.out.println("T90 " + System.currentTimeMillis());
		assertEquals(0, albumn.getInt("albumnType"));
		System.out.println("T91 " + System.currentTimeMillis());
		assertEquals("Saber", albumn.getString("bookRoleName"));
		System.out.println("T92 " + System.currentTimeMillis());
		assertEquals("Saber in spring", albumn.getString("name"));
		System.out.println("T93 " + System.currentTimeMillis());
		assertEquals("player1", albumn.getString("playerName"));
		System.out.println("T94 " + System.currentTimeMillis());
		assertEquals("makeup1", albumn.getString("makeupName"));
		System.out.println("T95 " + System.currentTimeMillis());
		assertEquals("photo1", albumn.getString("photographerName"));
		System.out.println("T96 " + System.currentTimeMillis());
		assertEquals("effects1", albumn.getString("effectsName"));
		System.out.println("T97 " + System.currentTimeMillis());
		assertEquals("helper1", albumn.getString("assistantName"));
		System.out.println("T98 " + System.currentTimeMillis());
		assertEquals("[\"fate\",\"saber\"]", albumn.getJSONArray("tags").toString());
		System.out.println("T99 " + System.currentTimeMillis());
		assertTrue(albumn.get("introduction").toString().contains("spring shoot"));
		System.out.println("T100 " + System.currentTimeMillis());
		assertEquals(1, albumn.getJSONArray("images").length());
		System.out.println("T101 " + System.currentTimeMillis());
		long image = albumn.getJSONArray("images").getJSONObject(0).getLong("id");
		System.out.println("T102 " + System.currentTimeMillis());
		assertNotEquals(image, albumn.getLong("coverImageId"));
		System.out.println("T103 " + System.currentTimeMillis());

		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		System.out.println("T105 " + System.currentTimeMillis());
		final CosListPageFragment<?> feed = (CosListPageFragment<?>) tabs.getCurrentFragment();
		FeedsSeed.waitFor(() -> feed.loader.getData() != null && !feed.loader.isLoading());
		System.out.println("T107 " + System.currentTimeMillis());
		assertEquals(id, ((AlbumCover) feed.loader.getData().getElements().get(0)).linkAlbumId);
		System.out.println("T108 " + System.currentTimeMillis());

		// posted, so the next form starts empty
		WriteCosAlbumnActivity next = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup().get();
		System.out.println("T111 " + System.currentTimeMillis());
		assertEquals("", next.titleEdit.getText().toString());
		System.out.println("T112 " + System.currentTimeMillis());
		assertEquals(null, next.selectedImage);
		System.out.println("T113 " + System.currentTimeMillis());
		assertNotNull(next.roleNameEdit);
		System.out.println("T114 " + System.currentTimeMillis());
	}
}
