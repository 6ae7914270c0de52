/*
 * Tests the image viewer started for a result from SingleAlbumnDetailActivity, using AlbumScreens
 * helpers to open screens, find text and confirm dialogs, and the stub server to check what was
 * stored. The single test adds a second image to a new album, taps it and follows the request
 * intent into the viewer. It then sets a cover, deletes by long press and feeds the viewer's
 * answer back into the detail screen, checking both the screen's rows and the server's image list.
 */
package com.veltetor.cos.imageViewer;

import static com.veltetor.cos.cosdetail.AlbumScreens.confirm;
import static com.veltetor.cos.cosdetail.AlbumScreens.text;
import static com.veltetor.cos.cosdetail.AlbumScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.cos.cosdetail.AlbumScreens;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;
import com.veltetor.stub.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cos.data.pojo.ImageData;

/**
 * The image viewer opened from an album screen: it starts at the tapped image, sets the cover,
 * deletes an image after a long press and hands back the last index and the deleted ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		AlbumScreens.destroyAll();
	}

	/** The list positions of the screen's image rows. */
	static ArrayList<Integer> imageRows(SingleAlbumnDetailActivity detail) {
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < detail.getListView().getAdapter().getCount(); i++) {
			if (detail.getListView().getAdapter().getItem(i) instanceof ImageData) {
				rows.add(i);
			}
		}
		return rows;
	}

	@Test
	public void opensAtTappedImageSetsCoverDeletesAndAnswers() throws Exception {
		String[] owner = FeedsSeed.signIn("iv_owner");
		// The album starts with one image and the gallery add brings it to two; waiting on the row
		// count covers the upload finishing.
		int id = FeedsSeed.addAlbumn(owner, 10, "iv_album");
		final SingleAlbumnDetailActivity detail = AlbumScreens.openSingle(id, 10);
		AlbumScreens.addImageFromGallery(detail);
		FeedsSeed.waitFor(() -> imageRows(detail).size() == 2);
		// The second image row is the one tapped, and its imageId is kept to check the cover and
		// the deletion.
		int row = imageRows(detail).get(1);
		long second = ((ImageData) detail.getListView().getAdapter().getItem(row)).imageId;

		detail.getListView().performItemClick(null, row, 0);
		IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		// The asserted request code is the one the answer is delivered back under at the end.
		assertEquals(12005, request.requestCode);
		final ImageViewerActivity viewer = AlbumScreens.show(ImageViewerActivity.class, request.intent);
		// The pager opens at index 1, the tapped image, and the counter reads 2/2.
		assertEquals(1, viewer.pager.getCurrentItem());
		assertNotNull(text(viewer, "2/2"));

		text(viewer, "设为封面").performClick();
		waitForText(viewer, "封面");
		// The server is asked directly so the check covers the stored cover, not only the screen.
		JSONObject saved = new JSONObject(StubServer.post("/open/singleDetail.do", "aid", "" + id, "albumnType", "10"));
		assertEquals(second, saved.getLong("coverImageId"));

		// The long press deletes the second image, as the deleted id asserted below shows, and the
		// viewer's images list drops to one.
		viewer.pager.getChildAt(0).performLongClick();
		confirm();
		FeedsSeed.waitFor(() -> viewer.images.size() == 1);
		// Leaving by the back button sets RESULT_OK with the deleted ids as a serializable list
		// and index 0, the only image left.
		viewer.findViewById(R.id.ui_nav_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		Intent answer = shadowOf(viewer).getResultIntent();
		assertEquals(new ArrayList<Long>(Arrays.asList(second)), answer.getSerializableExtra("deleted_imgs"));
		assertEquals(0, answer.getIntExtra("index", -1));
		// Handing the answer to the detail screen must remove the row there, and the server must
		// also hold a single image.
		shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, answer);
		assertEquals(1, imageRows(detail).size());
		assertEquals(1, new JSONObject(StubServer.post("/open/singleDetail.do", "aid", "" + id, "albumnType", "10"))
				.getJSONArray("images").length());
	}
}
