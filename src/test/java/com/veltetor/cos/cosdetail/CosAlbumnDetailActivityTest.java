/*
 * Drives the cos album detail screen through AlbumScreens against the stub server and checks each
 * action's result on the server through album. Every test signs in its own user, and screens are
 * destroyed after each test, so state from one screen cannot reach another. Whether the signed-in
 * user owns the album decides what the screen offers: an owner can add images and delete, while a
 * visitor sees no action row.
 */
package com.veltetor.cos.cosdetail;

import static com.veltetor.cos.cosdetail.AlbumScreens.confirm;
import static com.veltetor.cos.cosdetail.AlbumScreens.openCos;
import static com.veltetor.cos.cosdetail.AlbumScreens.text;
import static com.veltetor.cos.cosdetail.AlbumScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The cos album screen against the stub backend: what it shows, like, star and unstar, copying the
 * introduction, adding an image from the gallery and deleting the album.
 */
@RunWith(RobolectricTestRunner.class)
public class CosAlbumnDetailActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		AlbumScreens.destroyAll();
	}

	/**
	 * Fetches the album as the server now stores it, for comparison with what the screen shows.
	 */
	static JSONObject album(int id) throws Exception {
		return new JSONObject(StubServer.post("/open/imageDetail.do", "aid", "" + id));
	}

	/** A reply goes to the screen that asked for it: two open detail screens keep their own albums. */
	@Test
	public void eachOpenScreenKeepsItsOwnAlbum() throws Exception {
		String[] owner = FeedsSeed.signIn("cd_two");
		int first = FeedsSeed.addAlbumn(owner, 0, "cd_first");
		int second = FeedsSeed.addAlbumn(owner, 0, "cd_second");
		CosAlbumnDetailActivity a = openCos(first);
		// The second screen's load must not overwrite the first's album, which is why a is checked
		// only after b has loaded.
		CosAlbumnDetailActivity b = openCos(second);
		assertEquals("cd_second", b.adapter.getAlbumn().name);
		assertEquals("cd_first", a.adapter.getAlbumn().name);
	}

	@Test
	public void showsAlbumLikesStarsAndUnstars() throws Exception {
		// The owner only logs in, and the signed-in user is the fan, so the screen treats the
		// viewer as a visitor.
		String[] owner = FeedsSeed.login("cd_owner");
		int id = FeedsSeed.addAlbumn(owner, 0, "cd_show");
		FeedsSeed.signIn("cd_fan");
		CosAlbumnDetailActivity detail = openCos(id);
		assertEquals("cd_show", detail.adapter.getAlbumn().name);
		assertEquals(1, detail.adapter.getAlbumn().images.size());
		// no action row for a visitor: the introduction and the image
		assertEquals(2, detail.adapter.getCount());
		// Each action relabels its button from the server's answer: 赞 becomes 已赞 1, 收藏 becomes 已收藏
		// 1, and tapping 已收藏 1 takes it back to 收藏.
		text(detail, "赞").performClick();
		waitForText(detail, "已赞 1");
		text(detail, "收藏").performClick();
		waitForText(detail, "已收藏 1");
		text(detail, "已收藏 1").performClick();
		waitForText(detail, "收藏");
		assertEquals(1, album(id).getInt("zanCount"));
		assertEquals(0, album(id).getInt("starCount"));
	}

	@Test
	public void longPressCopiesTheIntroduction() throws Exception {
		CosAlbumnDetailActivity detail = openCos(FeedsSeed.addAlbumn(FeedsSeed.signIn("cd_copier"), 0, "cd_intro"));
		// Waits until the introduction has been laid out, because the view below exists only after
		// that.
		text(detail, "cd_intro");
		((ViewGroup) detail.findViewById(R.id.item_introduction)).getChildAt(0).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("cd_intro", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void ownerAddsImageFromGallery() throws Exception {
		String[] owner = FeedsSeed.signIn("cd_adder");
		int id = FeedsSeed.addAlbumn(owner, 0, "cd_add");
		final CosAlbumnDetailActivity detail = openCos(id);
		// Only the owner is offered 添加图片. The new image shows on the screen and on the server.
		AlbumScreens.addImageFromGallery(detail);
		FeedsSeed.waitFor(() -> detail.adapter.getAlbumn().images.size() == 2);
		assertEquals(2, album(id).getJSONArray("images").length());
	}

	@Test
	public void deleteRefusedWhileImagesRemainThenEmptyAlbumGoes() throws Exception {
		String[] owner = FeedsSeed.signIn("cd_deleter");
		int full = FeedsSeed.addAlbumn(owner, 0, "cd_full");
		int empty = FeedsSeed.addAlbumn(owner, 0, "cd_empty");
		// Empties the second album by deleting its only image directly on the server.
		StubServer.post("/api/deleteAlbumnImage.do", StubServer.PARAM_UID, owner[0], StubServer.PARAM_TOKEN, owner[1],
				"linkAlbumnId", "" + empty, "imageId", "" + album(empty).getJSONArray("images").getJSONObject(0).getLong("id"));

		CosAlbumnDetailActivity detail = openCos(full);
		text(detail, "删除相册").performClick();
		confirm();
		// While images remain, confirming the delete only shows this toast. The screen stays open,
		// and the server still returns the album without error.
		assertEquals("删除相册前，请先删除所有图片！点击图片进入大图页面长按删除！", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		assertEquals(0, album(full).getInt("error_code"));

		final CosAlbumnDetailActivity emptyDetail = openCos(empty);
		text(emptyDetail, "删除相册").performClick();
		confirm();
		// Once the album is empty, the delete finishes the screen, and the server then answers
		// that the album does not exist.
		FeedsSeed.waitFor(() -> emptyDetail.isFinishing());
		assertEquals("相册不存在～", album(empty).getString("error_msg"));
	}
}
