/*
 * Opens the app's first screen under Robolectric against the shared stub backend and writes what
 * it draws to a PNG. The launcher is built and set up, and then the main looper is drained. If the
 * launcher started another activity, that activity is built from its intent in its place. The
 * decor view is then measured and laid out at 480 by 800 and drawn into a bitmap of the same size.
 */
package com.veltetor;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.veltetor.adk.mainTab.MainTabActivity;
import com.veltetor.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not part of the test run: Robolectric hosts the app, the stub
 * backend runs in-process, the launcher opens and the screen the app shows (the launcher, or the
 * sign-in screen it starts) is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@BeforeClass
	public static void backend() throws Exception {
		// Prints what startShared returns, so the backend in use shows in the run's output.
		System.out.println("backend: " + StubServer.startShared());
	}

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// A real-time wait before draining the looper, so work done off the main thread has time
		// to post back.
		Thread.sleep(500);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Only the first started activity is followed, so a second redirect would not be shown.
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			// Built with the captured intent, so the new screen sees the same extras the launcher
			// gave it.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		View root = activity.getWindow().getDecorView();
		// Measured and laid out by hand at the bitmap's own size, so the drawing fills the 480 by
		// 800 image exactly.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A path relative to the working directory; the target folder has to exist for the stream
		// to open.
		File file = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + activity.getClass().getSimpleName() + " " + file.getAbsolutePath());
	}
}
