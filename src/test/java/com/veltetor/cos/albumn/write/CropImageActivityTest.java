/*
 * Checks that CropImageActivity crops the centred square out of a wide picture and returns its
 * JPEG path with RESULT_OK, and that the back key returns RESULT_CANCELED instead. A three-stripe
 * source picture is drawn and saved in the cache directory. open starts the crop screen on that
 * picture, and the crop's pixels are then compared stripe by stripe with near.
 */
package com.veltetor.cos.albumn.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.veltetor.adk.mainTab.FeedsSeed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real drawing, JPEG encoding and decoding, so the pixel colours read
 * back are meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

	/**
	 * Sums the absolute per-channel differences in red, green and blue. Pure red against a pixel
	 * of (250, 6, 4) gives 5 + 6 + 4 = 15. Callers accept anything under 60 to allow for JPEG
	 * loss.
	 */
	private static int near(int color, int pixel) {
		return Math.abs(Color.red(color) - Color.red(pixel)) + Math.abs(Color.green(color) - Color.green(pixel))
				+ Math.abs(Color.blue(color) - Color.blue(pixel));
	}

	/**
	 * The screen takes its title and source path as extras, then loads the picture asynchronously.
	 * Done is only enabled once loading finishes, so the wait comes before any click.
	 */
	private static CropImageActivity open(String path) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
				.putExtra("TITLE", "选取相册封面图").putExtra("IMAGE_FILE_PATH", path);
		final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		FeedsSeed.waitFor(() -> crop.doneButton.isEnabled());
		return crop;
	}

	/** Done saves the square in the middle of the picture as a JPEG; back cancels. */
	@Test
	public void cropsTheMiddleSquareOrCancels() throws Exception {
		// thirds of 300x200: red, green, blue; the middle square spans x 50..250
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		Paint paint = new Paint();
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < 3; i++) {
			paint.setColor(colors[i]);
			canvas.drawRect(i * 100, 0, i * 100 + 100, 200, paint);
		}
		File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop_source.jpg");
		FileOutputStream out = new FileOutputStream(source);
		picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();

		CropImageActivity crop = open(source.getAbsolutePath());
		crop.doneButton.performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		String path = shadowOf(crop).getResultIntent().getStringExtra("CROP_IMAGE_FILE_PATH");
		assertTrue(path.endsWith("_crop.jpg"));
		Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(path));
		// A tolerance of two pixels allows for rounding in the crop's size.
		assertTrue(Math.abs(cropped.getWidth() - 200) <= 2 && Math.abs(cropped.getHeight() - 200) <= 2);
		int w = cropped.getWidth();
		// With the crop spanning source x 50 to 250, crop x 20 is source x 70 (red), w/2 ≈ 100 is
		// source 150 (green) and w − 20 ≈ 180 is source 230 (blue).
		assertTrue(near(Color.RED, cropped.getPixel(20, 100)) < 60);
		assertTrue(near(Color.GREEN, cropped.getPixel(w / 2, 100)) < 60);
		assertTrue(near(Color.BLUE, cropped.getPixel(w - 20, 100)) < 60);

		crop = open(source.getAbsolutePath());
		// A fresh screen on the same source, so the canceled result is not mixed up with the first
		// screen's OK result.
		crop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}
}
