/*
 * Opens the album screens the way the app starts them, then plays the user and the gallery app on
 * them. Every screen built through show is recorded in the static open list so that destroyAll can
 * end it between tests. The open helpers wait for the screen's first data, and text polls until
 * the wanted text has been laid out. The list is shared by every test in the JVM, so each test
 * class using show must call destroyAll after its tests.
 */
package com.veltetor.cos.cosdetail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test support for the album screens: opens them the way the app does, plays the user and the
 * gallery app, and destroys the screens after each test (every open screen hears every reply).
 */
public class AlbumScreens {
	/**
	 * Holds every controller built through show, in the order built, until destroyAll.
	 */
	private static final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();
	/**
	 * Fixed image bytes that are written out as the gallery's picture file.
	 */
	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	/** Builds the screen the app asked to start and shows it. */
	public static <T extends Activity> T show(Class<T> type, Intent intent) {
		// setup runs the activity through create, start and resume before the controller is
		// recorded.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		open.add(controller);
		return controller.get();
	}

	public static void destroyAll() {
		for (ActivityController<?> controller : open) {
			// Each screen is paused, stopped and destroyed in the order it was opened.
			controller.pause().stop().destroy();
		}
		open.clear();
		// Runs whatever the teardown posted to the main looper, so none of it spills into the next
		// test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent started() {
		// Reads starts made from the application context, which is how the static launchers below
		// start screens.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static CosAlbumnDetailActivity openCos(int id) throws Exception {
		CosAlbumnDetailActivity.openAlbumn(RuntimeEnvironment.getApplication(), id);
		final CosAlbumnDetailActivity detail = show(CosAlbumnDetailActivity.class, started());
		// Returns only once the album has been loaded into the adapter.
		FeedsSeed.waitFor(() -> detail.adapter.getAlbumn() != null);
		return detail;
	}

	public static SingleAlbumnDetailActivity openSingle(int id, int type) throws Exception {
		SingleAlbumnDetailActivity.launch(RuntimeEnvironment.getApplication(), id, type);
		final SingleAlbumnDetailActivity detail = show(SingleAlbumnDetailActivity.class, started());
		// Waits until the list has more rows than headers and footers together, that is, at least
		// one data row.
		FeedsSeed.waitFor(() -> detail.getListView().getCount() > detail.getListView().getHeaderViewsCount() + detail.getListView().getFooterViewsCount());
		return detail;
	}

	/** The view showing the text, once the screen has laid it out. */
	public static View text(final Activity screen, final String text) throws Exception {
		FeedsSeed.waitFor(() -> FeedsSeed.findText(screen.getWindow().getDecorView(), text) != null);
		// Searches again after the wait and returns what that search finds.
		return FeedsSeed.findText(screen.getWindow().getDecorView(), text);
	}

	public static void waitForText(Activity screen, String text) throws Exception {
		// Discards the view, for callers that only need to wait until the text appears.
		text(screen, text);
	}

	/** Taps the latest dialog's positive button. */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the click runs before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps 添加图片, picks the gallery and answers as the gallery app with a picture file. */
	public static void addImageFromGallery(Activity detail) throws Exception {
		text(detail, "添加图片").performClick();
		// Item 1 is the chooser's gallery entry, and the screen must then ask with request code
		// 12002.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		if (pick.requestCode != 12002) {
			throw new AssertionError("gallery not asked: " + pick.requestCode);
		}
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "albums_gallery.png");
		// Writes the same file on every call, overwriting the previous one, and answers with its
		// file Uri.
		FileOutputStream out = new FileOutputStream(picture);
		out.write(PNG);
		out.close();
		shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}
}
