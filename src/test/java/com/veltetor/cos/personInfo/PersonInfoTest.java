/*
 * Exercises the profile screens against the stub backend. Each test signs in a fresh user and
 * seeds data over HTTP. It then opens screens through open(), which records every controller so
 * that close() can destroy them after the test. The tall screen qualifier matters because a
 * ListView creates views only for its visible positions, and tapRow and findText can only reach
 * rows that have a view. Tests that start camera, gallery or crop screens never run those screens:
 * they read the started intent and feed a result back by hand.
 */
package com.veltetor.cos.personInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adk.mainTab.FragmentTabIndicator;
import com.veltetor.adk.mainTab.MainTabActivity;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.write.CropImageActivity;
import com.veltetor.cos.usr.myAlbumns.MyCosAlbumnsActivity;
import com.veltetor.cos.usr.myFans.MyFansActivity;
import com.veltetor.stub.server.StubServer;

/** The profile shows the backend's user, its rows open their lists, follow and avatar change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PersonInfoTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	/**
	 * Filled only by open(); recreate() keeps the same controller, so close() also destroys the
	 * rebuilt activity.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Screens left open would keep their message listeners into the next test. */
	@After
	public void close() {
		for (ActivityController<?> controller : opened) {
			controller.pause().stop().destroy();
		}
	}

	<T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs the lifecycle up to resume, so the screen has already asked the backend for
		// data when this returns.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/**
	 * Builds the profile intent with the two extras the profile reads and goes through open(), so
	 * the screen is destroyed after the test.
	 */
	PersonInfoActivity open(String uid, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
		intent.putExtra("uid", uid).putExtra("displayName", name);
		return open(PersonInfoActivity.class, intent);
	}

	/** Taps the list row that shows the text; returns the screen it started. */
	static Intent tapRow(Activity activity, ListView list, String text) throws Exception {
		// findText may hit a text view nested inside the row, so the loop climbs parents until it
		// reaches the list's direct child. That is the view getPositionForView can map to an
		// adapter position. The row must already exist, hence the wait first.
		FeedsSeed.waitFor(() -> FeedsSeed.findText(list, text) != null);
		View view = FeedsSeed.findText(list, text);
		while (view.getParent() != list) {
			view = (View) view.getParent();
		}
		int position = list.getPositionForView(view);
		list.performItemClick(view, position, list.getItemIdAtPosition(position));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void ownTabShowsNameCountsAndRowsThatOpenTheirLists() throws Exception {
		String[] me = FeedsSeed.signIn("pi_self");
		FeedsSeed.addAlbumn(me, 0, "pi album");
		MainTabActivity main = open(MainTabActivity.class, null);
		((ViewGroup) main.findViewById(R.id.maintab_bar)).getChildAt(3).performClick();
		// Tab index 3 of the bar is the profile tab; the rows below appear only after its data
		// loads.
		View root = main.getWindow().getDecorView();
		FeedsSeed.waitFor(() -> FeedsSeed.findText(root, "COS相册") != null);
		assertNotNull(FeedsSeed.findText(root, "pi_self"));
		assertNotNull(FeedsSeed.findText(root, "个人中心"));
		// The count sits in the row that holds the label, so the label's parent is searched for
		// body_num. The seeded album makes it 1.
		TextView count = (TextView) ((View) FeedsSeed.findText(root, "COS相册").getParent()).findViewById(R.id.body_num);
		assertEquals("1", count.getText().toString());

		ListView list = (ListView) root.findViewById(R.id.personcenter_list);
		Intent albums = tapRow(main, list, "COS相册");
		assertEquals(MyCosAlbumnsActivity.class.getName(), albums.getComponent().getClassName());
		assertEquals(me[0], albums.getStringExtra("uid"));
		assertEquals(0, albums.getIntExtra("albumnType", -1));
		Intent fans = tapRow(main, list, "粉丝");
		assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
		assertEquals(me[0], fans.getStringExtra("uid"));
	}

	/** Unread counts from a push reach the tab tips, not the coin row. */
	@Test
	public void coinRowKeepsCoinsWhenMessagesArrive() throws Exception {
		String[] me = FeedsSeed.signIn("pi_coins");
		// Signing in through the backend first fixes the coin count that the coin row shows as 5.
		StubServer.post("/usr/cosSign.do", StubServer.PARAM_UID, me[0], StubServer.PARAM_TOKEN, me[1]);
		MainTabActivity main = open(MainTabActivity.class, null);
		((ViewGroup) main.findViewById(R.id.maintab_bar)).getChildAt(3).performClick();
		View root = main.getWindow().getDecorView();
		FeedsSeed.waitFor(() -> FeedsSeed.findText(root, "签到领硬币") != null);
		// Posts a push-message broadcast whose custom content carries unread counts, as a push
		// would deliver it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("title", "newmsg").putExtra("custom_content", "{\"reply\":1,\"at\":1,\"system\":1,\"fans\":0}"));
		// The message tab's tip turning visible proves the counts were handled. The test then
		// idles the main looper for a further 100 ms so that any delayed update to the coin row
		// has time to land before it is checked.
		View tip = ((FragmentTabIndicator) ((ViewGroup) main.findViewById(R.id.maintab_bar)).getChildAt(2)).getTip("msg_tip_key").view;
		FeedsSeed.waitFor(() -> tip.getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = (View) FeedsSeed.findText(root, "签到领硬币").getParent();
		assertEquals("5", ((TextView) row.findViewById(R.id.body_num)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.body_tips)).getText().toString());
		// MessageCenter is a singleton that outlives the test, so its counts are reset to zero for
		// the tests that follow.
		MessageCenter.getInstance().updateCounts(0, 0, 0, 0);
	}

	@Test
	public void followingAnotherUserChangesBothSides() throws Exception {
		String[] other = FeedsSeed.login("pi_other");
		String[] me = FeedsSeed.signIn("pi_fan");
		// Signed in as the fan, the test opens the other user's profile, so the button offers a
		// follow.
		PersonInfoActivity activity = open(other[0], "");
		View root = activity.getWindow().getDecorView();
		TextView button = (TextView) root.findViewById(R.id.btn_attention);
		FeedsSeed.waitFor(() -> "关注".equals(button.getText().toString()));
		assertNotNull(FeedsSeed.findText(root, "pi_other"));
		button.performClick();
		FeedsSeed.waitFor(() -> "取消关注".equals(button.getText().toString()));
		// Both sides are checked on the backend: the fan's follow list and the followed user's fan
		// list.
		assertTrue(StubServer.post("/open/myFollowsList.do", "uid", me[0]).contains("pi_other"));
		assertTrue(StubServer.post("/open/myFansList.do", "uid", other[0]).contains("pi_fan"));

		button.performClick();
		FeedsSeed.waitFor(() -> "关注".equals(button.getText().toString()));
		assertTrue(!StubServer.post("/open/myFansList.do", "uid", other[0]).contains("pi_fan"));
	}

	/** A recreated profile (a rotation) shows the same user once, with no error. */
	@Test
	public void recreatedProfileShowsTheSameUser() throws Exception {
		String[] other = FeedsSeed.login("pi_turn");
		FeedsSeed.signIn("pi_turner");
		open(other[0], "pi_turn");
		// opened.get(0) is the controller built on the line above; recreate() swaps in a new
		// activity the way a rotation does.
		PersonInfoActivity activity = (PersonInfoActivity) opened.get(0).recreate().get();
		View root = activity.getWindow().getDecorView();
		FeedsSeed.waitFor(() -> FeedsSeed.findText(root, "pi_turn") != null);
		// A single child under content means the rebuilt screen did not stack a second profile
		// fragment on top of the restored one.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Taps the avatar and the photo menu's item at position; returns the request it started. */
	private static Intent photoMenu(Activity activity, int position) throws Exception {
		// The menu's list is found as the parent of the album label. performItemClick uses the
		// position as the id too, and getChildAt(position) needs that row to be laid out.
		activity.findViewById(R.id.user_head).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		FeedsSeed.waitFor(() -> FeedsSeed.findText(menu.getWindow().getDecorView(), activity.getString(R.string.album)) != null);
		ListView items = (ListView) FeedsSeed.findText(menu.getWindow().getDecorView(), activity.getString(R.string.album)).getParent();
		items.performItemClick(items.getChildAt(position), position, position);
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** The camera's photo reaches the profile rebuilt while the camera was open, and goes to the crop. */
	@Test
	public void avatarFromCameraSurvivesRecreation() throws Exception {
		String[] me = FeedsSeed.signIn("pi_camera");
		PersonInfoActivity activity = open(me[0], "pi_camera");
		FeedsSeed.waitFor(() -> FeedsSeed.findText(activity.getWindow().getDecorView(), "pi_camera") != null);
		Intent camera = photoMenu(activity, 1);
		PersonInfoActivity again = (PersonInfoActivity) opened.get(0).recreate().get();
		// No camera runs, so the file is created at the output URI the request named. The result
		// carries null data, so the rebuilt screen has only that saved path to go on.
		new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).createNewFile();
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(again).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
	}

	@Test
	public void avatarFromAnsweredGalleryPickIsShown() throws Exception {
		String[] me = FeedsSeed.signIn("pi_avatar");
		// The portrait before the change is read from the backend, to tell the new one apart
		// later.
		String before = new JSONObject(StubServer.post("/open/userInfo.do", "uid", me[0])).getJSONObject("user").getString("portrait");
		PersonInfoActivity activity = open(me[0], "pi_avatar");
		View root = activity.getWindow().getDecorView();
		FeedsSeed.waitFor(() -> FeedsSeed.findText(root, "pi_avatar") != null);

		Intent pick = photoMenu(activity, 2);
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// The embedded bytes go to picked.png and are copied to cropped.png, so both the gallery
		// result and the crop result point at real files, even though no crop runs.
		File picked = new File(activity.getCacheDir(), "picked.png");
		File cropped = new File(activity.getCacheDir(), "cropped.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			out.write(java.util.Base64.getDecoder().decode(
					"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
		}
		java.nio.file.Files.copy(picked.toPath(), cropped.toPath());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		// The crop result hands back the path under CROP_IMAGE_FILE_PATH; from it the screen
		// uploads the avatar.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_FILE_PATH", cropped.getAbsolutePath()));

		PersonInfoFragment fragment = (PersonInfoFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The wait ends once the adapter's portrait differs from the old one. The backend is then
		// asked again so that screen and server must agree on the same new value.
		FeedsSeed.waitFor(() -> !before.equals(fragment.pageView.getAdapter().getData().user.portrait));
		String after = new JSONObject(StubServer.post("/open/userInfo.do", "uid", me[0])).getJSONObject("user").getString("portrait");
		assertNotEquals(before, after);
		assertEquals(after, fragment.pageView.getAdapter().getData().user.portrait);
		FeedsSeed.waitFor(() -> fragment.pageView.getHeadImage().getDrawable() != null);
	}
}
