/*
 * Exercises the hand-draw screen end to end under Robolectric's native graphics, started for a
 * result from a single-album feed with albumnType 12. Helpers play the surface lifecycle by hand,
 * choose pen colour and size from the tool panel, draw horizontal strokes with synthetic touch
 * events and read pixels from the drawing thread's bitmap, comparing colours with a tolerance. One
 * long test runs in a fixed order and relies on the draft persisting between openings: two pens
 * with undo and redo, plain and signed JPEGs, a reopened screen that restores strokes and pen,
 * then gallery, camera, document, media and gradient backgrounds, and finally clear.
 */
package com.veltetor.cos.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.write.WriteHosts;
import com.veltetor.cos.albumn.write.WriteSingleAlbumnActivity;
import com.veltetor.cos.singleAlbumnFeed.SingleAlbumnFeedActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandDrawActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	/** Opens the screen and plays the surface the device gives it; waits for the draft's replay. */
	private static ActivityController<HandDrawActivity> open(Intent intent) throws Exception {
		// setup() takes the activity through create, start and resume before the surface callbacks
		// are played.
		return open(Robolectric.buildActivity(HandDrawActivity.class, intent).setup());
	}

	private static ActivityController<HandDrawActivity> open(ActivityController<HandDrawActivity> controller) throws Exception {
		// Robolectric never creates the SurfaceView's surface, so the helper calls the holder
		// callbacks itself with the canvas's laid-out width and height.
		HandDrawCanvas canvas = controller.get().canvas;
		canvas.surfaceCreated(canvas.getHolder());
		canvas.surfaceChanged(canvas.getHolder(), PixelFormat.RGBA_8888, canvas.getWidth(), canvas.getHeight());
		// The helper sleeps a fixed 1.5 seconds instead of polling a condition, so slower replays
		// would be read before they finish.
		Thread.sleep(1500);
		return controller;
	}

	private static void close(ActivityController<HandDrawActivity> controller) {
		HandDrawCanvas canvas = controller.get().canvas;
		// The surface is torn down first, the reverse of open, and then the activity is pushed
		// through pause, stop and destroy.
		canvas.surfaceDestroyed(canvas.getHolder());
		controller.pause().stop().destroy();
	}

	/**
	 * Opens a tool's panel and clicks the first child of tool_detail_container that matches value:
	 * a ColorBorderView whose colour equals value cast back to int, or a SizeCircleView whose font
	 * size equals it; with no match the test fails naming the value.
	 */
	private static void pick(HandDrawActivity activity, int tool, float value) {
		activity.findViewById(tool).performClick();
		ViewGroup panel = (ViewGroup) activity.findViewById(R.id.tool_detail_container);
		for (int i = 0; i < panel.getChildCount(); i++) {
			View v = panel.getChildAt(i);
			if (v instanceof ColorBorderView && ((ColorBorderView) v).getColor() == (int) value
					|| v instanceof SizeCircleView && ((SizeCircleView) v).getFontSize() == value) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no " + value);
	}

	/**
	 * Draws one horizontal stroke at height y: down at x 40, moves to 120 and 200, up at 200,
	 * events 10 ms apart, so checks at x 120 land mid-stroke.
	 */
	private static void stroke(HandDrawActivity activity, float y) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] xs = { 40, 120, 200, 200 };
		for (int i = 0; i < actions.length; i++) {
			activity.canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0));
		}
	}

	private static int pixel(HandDrawActivity activity, int x, int y) {
		return activity.canvas.getThread().getBitmap().getPixel(x, y);
	}

	/**
	 * Colours match when the summed absolute RGB difference is under 90, alpha ignored; for
	 * example red against a pixel of (230, 20, 10) differs by 25 + 20 + 10 = 55 and matches.
	 */
	private static boolean near(int color, int pixel) {
		return Math.abs(Color.red(color) - Color.red(pixel)) + Math.abs(Color.green(color) - Color.green(pixel))
				+ Math.abs(Color.blue(color) - Color.blue(pixel)) < 90;
	}

	/**
	 * The image is written at the canvas's own size, so a background made from it covers the whole
	 * drawing.
	 */
	private static File picture(HandDrawActivity activity, File file, int color) throws Exception {
		return WriteHosts.jpeg(file, color, activity.canvas.getWidth(), activity.canvas.getHeight());
	}

	/** Taps the gallery item of the background choice; the gallery app answers with uri. */
	private static void background(HandDrawActivity activity, Uri uri) {
		// Item 1 of the photo dialog is the gallery choice (0 is the camera and 2 the gradient, as
		// used below); the gallery request is answered with RESULT_OK and uri as the data.
		activity.findViewById(R.id.tuya_photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Taps 完成, answers the signature question and returns the saved JPEG's path. */
	private static String save(final HandDrawActivity activity, int button) throws Exception {
		// The finish button is found by its text; in the following dialog the negative button
		// saves without the signature and the positive one adds it.
		FeedsSeed.findText(activity.getWindow().getDecorView(), "完成").performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// Saving completes asynchronously, so the helper waits until the activity is finishing
		// before reading the result and its fullFilePath extra.
		FeedsSeed.waitFor(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent().getStringExtra("fullFilePath");
	}

	/** Two pens, undo/redo, JPEG with and without the signature, the draft, backgrounds, clear. */
	@Test
	public void drawsSavesRestoresAndClears() throws Exception {
		FeedsSeed.signIn("painter");
		Intent feedIntent = new Intent(RuntimeEnvironment.getApplication(), SingleAlbumnFeedActivity.class).putExtra("albumnType", 12);
		Activity feed = Robolectric.buildActivity(SingleAlbumnFeedActivity.class, feedIntent).setup().get();
		// Tapping the feed's draw entry starts HandDrawActivity for a result, and that request
		// intent is reused for every later opening so each one loads the same draft.
		FeedsSeed.findText(feed.getWindow().getDecorView(), "涂鸦").performClick();
		IntentForResult request = shadowOf(feed).getNextStartedActivityForResult();

		ActivityController<HandDrawActivity> controller = open(request.intent);
		HandDrawActivity activity = controller.get();
		// Red at size 20 goes at y 60, then blue at size 10 at y 150.
		pick(activity, R.id.tuya_color, Color.RED);
		pick(activity, R.id.tuya_size, 20);
		stroke(activity, 60);
		pick(activity, R.id.tuya_color, Color.BLUE);
		pick(activity, R.id.tuya_size, 10);
		stroke(activity, 150);
		assertTrue(near(Color.RED, pixel(activity, 120, 60)));
		assertTrue(near(Color.BLUE, pixel(activity, 120, 150)));
		// The size-20 red stroke still covers y 69, nine pixels from its centre, while y 140, ten
		// pixels above the size-10 blue stroke, stays white.
		assertTrue(near(Color.RED, pixel(activity, 120, 69)) && near(Color.WHITE, pixel(activity, 120, 140)));
		// Undo removes only the latest stroke, the blue one, and redo brings it back.
		activity.findViewById(R.id.tuya_undo).performClick();
		assertTrue(near(Color.WHITE, pixel(activity, 120, 150)));
		assertTrue(near(Color.RED, pixel(activity, 120, 60)));
		activity.findViewById(R.id.tuya_redo).performClick();
		assertTrue(near(Color.BLUE, pixel(activity, 120, 150)));

		String plain = save(activity, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(plain.endsWith("fx_handdraw_12.jpg"));
		Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(plain));
		// Without the signature the JPEG is exactly the canvas width and the strokes keep their
		// coordinates; y 100, between the strokes, is white.
		assertEquals(activity.canvas.getWidth(), saved.getWidth());
		assertTrue(near(Color.RED, saved.getPixel(120, 60)) && near(Color.BLUE, saved.getPixel(120, 150)));
		assertTrue(near(Color.WHITE, saved.getPixel(120, 100)));
		close(controller);
		// The feed receives the draw result as the system would deliver it and must start
		// WriteSingleAlbumnActivity with the same file path.
		shadowOf(feed).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
		Intent write = shadowOf(feed).getNextStartedActivity();
		assertEquals(WriteSingleAlbumnActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(plain, write.getStringExtra("imageFileFullPath"));

		// reopened: the strokes come back and the pen is still blue at size 10
		controller = open(request.intent);
		activity = controller.get();
		assertTrue(near(Color.RED, pixel(activity, 120, 60)) && near(Color.BLUE, pixel(activity, 120, 150)));
		// The new stroke uses the restored blue pen, and y 228, eight pixels from its centre,
		// stays white, which only holds if size 10 was restored too.
		stroke(activity, 220);
		assertTrue(near(Color.BLUE, pixel(activity, 120, 220)) && near(Color.WHITE, pixel(activity, 120, 228)));
		String signed = save(activity, DialogInterface.BUTTON_POSITIVE);
		saved = BitmapFactory.decodeStream(new FileInputStream(signed));
		// With the signature the image gains pad, 8 dp in pixels, on the left and right and more
		// than pad in height; the corner inside the padding is light grey, and every stroke shifts
		// by pad on both axes.
		int pad = DrawUtils.dipToPx(8);
		assertEquals(activity.canvas.getWidth() + 2 * pad, saved.getWidth());
		assertTrue(saved.getHeight() > activity.canvas.getHeight() + pad);
		assertTrue(near(Color.rgb(0xEE, 0xEE, 0xEE), saved.getPixel(pad / 2, pad / 2)));
		assertTrue(near(Color.RED, saved.getPixel(120 + pad, 60 + pad)) && near(Color.BLUE, saved.getPixel(120 + pad, 220 + pad)));
		close(controller);

		// a gallery picture goes under the strokes
		controller = open(request.intent);
		activity = controller.get();
		background(activity, Uri.fromFile(picture(activity, new File(activity.getCacheDir(), "gallery.png"), Color.YELLOW)));
		saved = BitmapFactory.decodeStream(new FileInputStream(save(activity, DialogInterface.BUTTON_NEGATIVE)));
		// The yellow fills the gap between strokes and reaches the bottom-left corner while the
		// strokes stay drawn on top.
		assertTrue(near(Color.YELLOW, saved.getPixel(120, 100)) && near(Color.YELLOW, saved.getPixel(10, activity.canvas.getHeight() - 2)));
		assertTrue(near(Color.RED, saved.getPixel(120, 60)) && near(Color.BLUE, saved.getPixel(120, 150)));
		close(controller);

		// the camera's photo reaches the screen rebuilt after the system ended the app
		controller = open(request.intent);
		activity = controller.get();
		// Two pixels above the bottom edge no stroke ever reaches, so this point shows the
		// background alone.
		int bottom = activity.canvas.getHeight() - 2;
		activity.findViewById(R.id.tuya_photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// Plays the app being ended while the camera is open: the surface goes, the activity saves
		// its state into a Bundle, and a new activity is set up from that Bundle with the same
		// intent.
		Bundle state = new Bundle();
		activity.canvas.surfaceDestroyed(activity.canvas.getHolder());
		controller.pause().stop().saveInstanceState(state);
		controller = open(Robolectric.buildActivity(HandDrawActivity.class, request.intent).setup(state));
		activity = controller.get();
		// The camera's part is played by writing a cyan picture to the EXTRA_OUTPUT path of the
		// old request, and the result arrives with no data intent, so the rebuilt screen must
		// still know that file.
		picture(activity, new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.CYAN);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(near(Color.CYAN, pixel(activity, 10, bottom)));
		// a documents provider's picture, then a gallery file named with # and %
		Uri document = Uri.parse("content://com.example.documents/document/7");
		File doc = picture(activity, new File(activity.getCacheDir(), "doc.png"), Color.MAGENTA);
		// A content uri with no file path behind it; the resolver is primed to serve doc's bytes
		// for it.
		shadowOf(activity.getContentResolver()).registerInputStream(document, new FileInputStream(doc));
		background(activity, document);
		assertTrue(near(Color.MAGENTA, pixel(activity, 10, bottom)));
		Uri media = Uri.parse("content://com.example.gallery/images/8");
		RoboCursor row = new RoboCursor() {
			@Override
			public void deactivate() {
			}
		};
		// The media uri resolves through a cursor whose DATA column holds a file path containing #
		// and %, characters that carry meaning in a uri.
		row.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
		row.setResults(new Object[][] { { picture(activity, new File(activity.getCacheDir(), "bg #1 100%.png"), Color.GRAY).getPath() } });
		shadowOf(activity.getContentResolver()).setCursor(media, row);
		background(activity, media);
		assertTrue(near(Color.GRAY, pixel(activity, 10, bottom)));
		close(controller);

		// the gradient background, then clear
		controller = open(request.intent);
		activity = controller.get();
		activity.findViewById(R.id.tuya_photo).performClick();
		// Item 2 is the gradient; at the bottom left its green exceeds its red by more than 60,
		// and the red stroke stays drawn above it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(Color.green(pixel(activity, 10, bottom)) > Color.red(pixel(activity, 10, bottom)) + 60);
		assertTrue(near(Color.RED, pixel(activity, 120, 60)));
		activity.findViewById(R.id.tuya_clear).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the confirmation queued before any pixel is read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int y : new int[] { 60, 150, 220, bottom }) {
			assertTrue(near(Color.WHITE, pixel(activity, 120, y)));
		}
		// Clear also empties the undo history.
		assertFalse(activity.canvas.canUndo());
		close(controller);
		// Reopening after clear must show a white canvas, so the cleared state is also what the
		// draft keeps.
		controller = open(request.intent);
		assertTrue(near(Color.WHITE, pixel(controller.get(), 120, 60)));
		close(controller);
	}
}
