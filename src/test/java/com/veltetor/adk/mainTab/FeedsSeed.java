/*
 * Seeds the shared stub backend for the feed and UI tests and gives them helpers to drive the app.
 * Users are logged in through the backend's login endpoint and passed around as a two-element
 * array of uid then token, which addAlbumn reads by index. Albums are made by uploading an image
 * first and then posting to an album endpoint. Activities started with open are recorded so that
 * closeAll can destroy them after each test. waitFor idles the main looper until asynchronous
 * backend answers land, and findText searches a view tree for a shown text.
 */
package com.veltetor.adk.mainTab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetor.adk.FanXingApplication;
import cos.data.pojo.AccountInfo;
import com.veltetor.stub.server.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test seeding for the feeds tests: the shared stub backend, users and albums made through the
 * backend's own endpoints.
 */
public class FeedsSeed {
	/**
	 * One image payload, decoded once when the class loads, that addAlbumn uploads for every
	 * album.
	 */
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	public static void startServer() throws Exception {
		StubServer.startShared();
	}

	/** Signs name in on the backend; returns {uid, token}. */
	public static String[] login(String name) throws Exception {
		// Only returns the ids; unlike signIn, it leaves the app's current account as it was.
		JSONObject o = new JSONObject(StubServer.post("/usr/login.do", "name", name));
		return new String[] { o.getString("uid"), o.getString("token") };
	}

	/** Signs name in on the backend and in the app. */
	public static String[] signIn(String name) throws Exception {
		AccountInfo account = new AccountInfo();
		// The same login response is parsed into an AccountInfo and installed as the current
		// account, so later app requests go out as this user.
		account.loadFromString(StubServer.post("/usr/login.do", "name", name));
		FanXingApplication.setCurrentAccount(account, RuntimeEnvironment.getApplication());
		return new String[] { account.getUid(), account.getToken() };
	}

	/** Adds an album of the type for the user; returns its id. */
	public static int addAlbumn(String[] user, int type, String name) throws Exception {
		// The upload comes first because its picId is sent as both imageId and coverId of the new
		// album.
		long pic = new JSONObject(StubServer.upload(user[0], user[1], PNG)).getLong("picId");
		// Type 0 posts to the cos album endpoint; any other type, e.g. 1, posts to the single
		// album endpoint.
		String path = type == 0 ? "/api/addCosAlbumn.do" : "/api/saveSingleAlbumn.do";
		JSONObject o = new JSONObject(StubServer.post(path, "login_uid", user[0], "login_token", user[1], "albumnType", "" + type,
				"imageId", "" + pic, "coverId", "" + pic, "name", name, "introduction", name));
		return o.getInt("albumnId");
	}

	/**
	 * Static, so it holds every controller opened by any caller until closeAll empties it.
	 */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Starts the activity; closeAll destroys it, so its listeners leave the shared message bus. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Robolectric's setup drives the activity through create, start, resume and visible before
		// it is returned.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	public static void closeAll() {
		for (ActivityController<?> controller : opened) {
			// The lifecycle is walked in order, pause then stop, before destroy.
			controller.pause().stop().destroy();
		}
		// Emptying the list keeps a later closeAll from destroying the same controllers again.
		opened.clear();
	}

	/** The first shown TextView under root with the text, or null. */
	public static View findText(View root, String text) {
		// Depth-first, parent before children; the text must match exactly, and only this view's
		// own visibility is checked, not its parents'.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds (the backend answers on other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of idle plus a 10 ms sleep give roughly five seconds; the condition is
		// checked after each idle so callbacks posted by backend threads have already run.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
