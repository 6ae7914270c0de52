/*
 * Covers the single-album form, which is opened with an albumnType extra and optionally a picture
 * path. It checks four things: a missing type closes the screen, each type and the cos form keep
 * separate drafts, an incoming picture replaces the draft's picture but keeps its text, and the
 * posted album appears in that type's feed. Pictures come through WriteHosts, and the posted image
 * is fetched back from the server to check its colour with shows.
 */
package com.veltetor.cos.albumn.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.cos.listPage.CosListPageFragment;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;
import com.veltetor.cos.singleAlbumnFeed.SingleAlbumnFeedActivity;
import com.veltetor.stub.server.StubServer;

import cos.data.pojo.AlbumCover;

import java.io.File;
import java.net.URL;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteSingleAlbumnActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	/**
	 * A null path means no incoming picture, and the form then starts without opening the crop
	 * screen.
	 */
	private static ActivityController<WriteSingleAlbumnActivity> open(int type, String filePath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteSingleAlbumnActivity.class)
				.putExtra("albumnType", type).putExtra("imageFileFullPath", filePath);
		return Robolectric.buildActivity(WriteSingleAlbumnActivity.class, intent).setup();
	}

	/** Whether the picture's middle shows the colour (within JPEG's error). */
	private static boolean shows(Bitmap picture, int color) {
		// Compares only the centre pixel, summing the per-channel differences against a limit of
		// 60. For a 240x240 picture that pixel is (120, 120).
		int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		return Math.abs(Color.red(color) - Color.red(pixel)) + Math.abs(Color.green(color) - Color.green(pixel))
				+ Math.abs(Color.blue(color) - Color.blue(pixel)) < 60;
	}

	/** A drawing comes in over a waiting draft and is posted; drafts keep their own pictures, per form and type. */
	@Test
	public void publishesOneTypeAndKeepsADraftPerType() throws Exception {
		FeedsSeed.signIn("write_single_user");
		StubServer.post("/open/createRole.do", "name", "Miku", "book", "Vocaloid");
		// no type: the screen closes at once, as a device would not go on to show it
		Intent noType = new Intent(RuntimeEnvironment.getApplication(), WriteSingleAlbumnActivity.class);
		// create alone is enough: without a type the screen finishes during onCreate and shows the
		// toast.
		assertTrue(Robolectric.buildActivity(WriteSingleAlbumnActivity.class, noType).create().get().isFinishing());
		assertEquals("缺少类型参数！", ShadowToast.getTextOfLatestToast());

		// Leaves a cos draft with a yellow picture, so it can later be checked that single-album
		// drafts do not overwrite it.
		ActivityController<WriteCosAlbumnActivity> cos = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup();
		WriteHosts.answerGallery(cos.get(), Color.YELLOW);
		WriteHosts.crop(cos.get());
		cos.pause().stop().destroy();

		ActivityController<WriteSingleAlbumnActivity> first = open(10, null);
		WriteSingleAlbumnActivity form = first.get();
		WriteHosts.answerCamera(form, Color.RED);
		WriteHosts.crop(form);
		// A second pick and crop replace the first picture in the draft.
		WriteHosts.answerGallery(form, Color.BLUE);
		WriteHosts.crop(form);
		form.submitButton.performClick();
		// The form refuses without a title, so nothing is posted and the draft keeps the blue
		// picture.
		assertEquals("相册名称必须填写！", ShadowToast.getTextOfLatestToast());
		WriteHosts.type(form, R.id.text_title, "Night drawing");
		first.pause().stop().destroy();
		// The cos draft still holds its yellow picture after the single-album form has been used.
		String cosPicture = Robolectric.buildActivity(WriteCosAlbumnActivity.class).setup().get().selectedImage.getFilePath();
		assertTrue(shows(BitmapFactory.decodeFile(cosPicture), Color.YELLOW));

		WriteSingleAlbumnActivity other = open(11, null).get();
		// Type 11 has its own draft, which is still empty even though type 10's draft exists.
		assertEquals("", other.titleInput.getText().toString());
		assertNull(other.selectedImage);

		String drawing = WriteHosts.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "fx_handdraw_10.jpg"), Color.GREEN, 240, 240).getAbsolutePath();
		// Opening with a picture path makes the form start the crop screen at once, with no tap.
		// The draft's title is kept, and its picture is replaced by the drawing.
		ActivityController<WriteSingleAlbumnActivity> second = open(10, drawing);
		String cover = WriteHosts.crop(second.get());
		// turning the device opens no second crop
		final WriteSingleAlbumnActivity again = second.recreate().get();
		// After the rotation no new crop request was started.
		assertNull(shadowOf(again).getNextStartedActivityForResult());
		assertEquals("Night drawing", again.titleInput.getText().toString());
		// The selected image is the incoming drawing's own path.
		assertEquals(drawing, again.selectedImage.getFilePath());
		assertEquals(cover, again.selectedCoverImage.getFilePath());
		WriteHosts.pickRole(again, "Miku");
		WriteHosts.type(again, R.id.text_keywords, "miku night");
		WriteHosts.type(again, R.id.text_introduction, "drawn at night");
		again.submitButton.performClick();
		FeedsSeed.waitFor(() -> again.isFinishing());
		second.pause().stop().destroy();
		Intent detail = shadowOf(again).getNextStartedActivity();
		assertEquals(SingleAlbumnDetailActivity.class.getName(), detail.getComponent().getClassName());
		int id = detail.getIntExtra("albumnId", 0);

		// The single-album detail call takes the type as well as the id.
		JSONObject albumn = new JSONObject(StubServer.post("/open/singleDetail.do", "aid", "" + id, "albumnType", "10"));
		assertEquals(10, albumn.getInt("albumnType"));
		assertEquals("Miku", albumn.getString("bookRoleName"));
		assertEquals("Night drawing", albumn.getString("name"));
		assertEquals("[\"miku\",\"night\"]", albumn.getJSONArray("tags").toString());
		assertTrue(albumn.get("introduction").toString().contains("drawn at night"));
		URL posted = new URL(albumn.getJSONArray("images").getJSONObject(0).getString("url"));
		// The posted image is fetched from its URL and shows green, which means the drawing was
		// posted and not the draft's earlier blue pick.
		assertTrue(shows(BitmapFactory.decodeStream(posted.openStream()), Color.GREEN));

		Intent feedIntent = new Intent(RuntimeEnvironment.getApplication(), SingleAlbumnFeedActivity.class).putExtra("albumnType", 10);
		FragmentActivity feedScreen = Robolectric.buildActivity(SingleAlbumnFeedActivity.class, feedIntent).setup().get();
		// The feed screen hosts its list fragment in the content view, so it is found by that id.
		final CosListPageFragment<?> feed = (CosListPageFragment<?>) feedScreen.getSupportFragmentManager().findFragmentById(android.R.id.content);
		FeedsSeed.waitFor(() -> feed.loader.getData() != null && !feed.loader.isLoading());
		assertEquals(id, ((AlbumCover) feed.loader.getData().getElements().get(0)).linkAlbumId);
		// Posting cleared type 10's draft.
		assertEquals("", open(10, null).get().titleInput.getText().toString());
	}
}
