/*
 * Uploads a solid red 64x64 PNG and makes it the user's portrait, creates an album with
 * FeedsSeed's image, then opens the album detail and profile screens and waits until their image
 * views hold bitmaps. The portrait is drawn at 72x72 to check that its centre is red and a corner
 * is not. Last, the portrait URL is loaded through ResourceLoader twice: once expecting a memory
 * hit, then, after ImageCache is cleared, a disk hit. find looks up the first view of an exact
 * class in a tree.
 */
package com.veltetor.adk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.veltetor.adk.cache.ImageCache;
import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adp.lib.resourceLoader.ResourceCallback;
import com.veltetor.adp.lib.resourceLoader.ResourceLoader;
import com.veltetor.adp.widget.image.CachedImage;
import com.veltetor.cos.R;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.personInfo.PersonInfoActivity;
import com.veltetor.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewsTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	/**
	 * The uploaded album image shows in the detail's TbImageView, the uploaded portrait round in
	 * the profile's HeadImageView; loading again comes from memory, then (memory cleared) from disk.
	 */
	@Test
	public void uploadedImagesShowAndComeBackFromTheCaches() throws Exception {
		String[] user = FeedsSeed.signIn("img_user");
		// 64 pixels wide; the loader callback below uses this width to tell the portrait from any
		// other image.
		Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The picId from the upload is what setPortrait receives, so the portrait is this red
		// image.
		String picId = new JSONObject(StubServer.upload(user[0], user[1], png.toByteArray())).getString("picId");
		StubServer.post("/api/setPortrait.do", "login_uid", user[0], "login_token", user[1], "picId", picId);
		int albumn = FeedsSeed.addAlbumn(user, 0, "img album");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CosAlbumnDetailActivity.class).putExtra("linkAlbumnId", albumn);
		final CosAlbumnDetailActivity detail = Robolectric.buildActivity(CosAlbumnDetailActivity.class, intent).setup().get();
		// The rows are polled until the adapter exists and has at least three rows, and only then
		// searched for an image.
		FeedsSeed.waitFor(() -> detail.getListView().getAdapter() != null && detail.getListView().getAdapter().getCount() >= 3);
		ListAdapter adapter = detail.getListView().getAdapter();
		TbImageView found = null;
		for (int i = 0; i < adapter.getCount() && found == null; i++) {
			// getView with a null convertView builds a fresh row; the search stops at the first
			// row holding a TbImageView.
			found = (TbImageView) find(adapter.getView(i, null, detail.getListView()), TbImageView.class);
		}
		final TbImageView picture = found;
		FeedsSeed.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

		Intent person = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("uid", user[0]).putExtra("displayName", "img_user");
		final PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, person).setup().get();
		// The head view may not exist yet, so the lookup repeats every round until it exists and
		// holds a bitmap.
		FeedsSeed.waitFor(() -> profile.findViewById(R.id.user_head) != null
				&& ((HeadImageView) profile.findViewById(R.id.user_head)).getDrawable() instanceof BitmapDrawable);
		HeadImageView head = (HeadImageView) profile.findViewById(R.id.user_head);
		// Measured and laid out by hand at 72x72 so draw uses a known size whatever the activity's
		// layout gave it.
		head.measure(View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY));
		head.layout(0, 0, 72, 72);
		Bitmap shot = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
		head.draw(new Canvas(shot));
		// (36,36) is the centre and lies inside the round shape; (2,2) lies outside a circle
		// inscribed in 72x72, so it must not be red.
		assertEquals(Color.RED, shot.getPixel(36, 36));
		assertNotEquals(Color.RED, shot.getPixel(2, 2));

		// The URL comes from the backend's user info, the same portrait the profile just loaded.
		String url = new JSONObject(StubServer.post("/open/userInfo.do", "uid", user[0])).getJSONObject("user").getString("portrait");
		// A one-element array lets the anonymous callback write it; -1 means no callback yet, -2
		// means a callback with a missing image or one not 64 wide.
		final int[] level = { -1 };
		ResourceCallback<CachedImage> callback = new ResourceCallback<CachedImage>() {
			@Override
			protected void onLoaded(CachedImage image, String u, int from) {
				level[0] = image != null && image.getWidth() == 64 ? from : -2;
			}
		};
		ResourceLoader.getInstance().loadResource(url, 12, callback, null);
		// There is no wait before this check, so the memory hit must call back before loadResource
		// returns.
		assertEquals(ResourceLoader.FROM_MEMORY, level[0]);
		// After clearing, the test expects the memory copy gone but the disk copy kept.
		ImageCache.getInstance().clearAll();
		level[0] = -1;
		ResourceLoader.getInstance().loadResource(url, 12, callback, null);
		// The disk load answers later, so the main looper is idled until the callback changes
		// level.
		FeedsSeed.waitFor(() -> level[0] != -1);
		assertEquals(ResourceLoader.FROM_DISK, level[0]);
	}

	static View find(View root, Class<?> type) {
		// Compares exact classes, so a subclass of type does not match.
		if (root.getClass() == type) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
