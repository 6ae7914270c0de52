/*
 * Seeds the backend with a fan, an owner, one cos album, a star and a follow, then opens each
 * user-list screen for the owner. For each screen it checks what a tap on a row starts. open()
 * waits until the expected text appears in the screen's views, row() climbs from that text up to
 * the ListView child, and tap() clicks that child so the screen's item-click handler runs. The
 * fans row's follow label is then clicked, and the change it makes is read back from the backend.
 * Every controller opened is torn down after the test.
 */
package com.veltetor.cos.usr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.personInfo.PersonInfoActivity;
import com.veltetor.cos.usr.myAlbumns.MyCosAlbumnsActivity;
import com.veltetor.cos.usr.myFans.MyFansActivity;
import com.veltetor.cos.usr.myFollows.MyFollowsActivity;
import com.veltetor.cos.usr.staredAlbumns.MyStaredCosAlbumnsActivity;
import com.veltetor.stub.server.StubServer;

/** The user lists show the backend's items; taps open the album or profile; labels act. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class UserListsTest {
	/**
	 * Holds every controller open() builds, so close() can take each one down after the test.
	 * JUnit creates a fresh instance per test, so the list starts empty.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		for (ActivityController<?> controller : opened) {
			// Each controller is still resumed, so it is walked down in lifecycle order.
			controller.pause().stop().destroy();
		}
	}

	private <T extends Activity> T open(Class<T> screen, String uid, String text) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", uid);
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		View root = controller.get().getWindow().getDecorView();
		// The list loads asynchronously, so this polls until the text exists. Returning earlier
		// would let tap() search an empty list and fail.
		FeedsSeed.waitFor(() -> FeedsSeed.findText(root, text) != null);
		return controller.get();
	}

	/**
	 * findText may return a view nested inside the row's layout, so this climbs parents until the
	 * parent is the list. That direct child is the view the ListView knows a position for. If the
	 * text is missing, row is null and the loop throws.
	 */
	private static View row(ListView list, String text) {
		View row = FeedsSeed.findText(list, text);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		return row;
	}

	private static Intent tap(Activity activity, String text) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		View row = row(list, text);
		// Position and id both come from the list itself, so header rows, if any, are counted the
		// way the click handler expects.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		// Gives null when the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsShowTheBackendsItems() throws Exception {
		String[] fan = FeedsSeed.login("ul_fan");
		String[] owner = FeedsSeed.signIn("ul_owner");
		// Type 0 makes it a cos album, so it shows in MyCosAlbumns and opens the cos detail screen
		// with linkAlbumnId.
		int aid = FeedsSeed.addAlbumn(owner, 0, "ul cos album");
		// The owner stars the album through the backend directly, so the stared list below has one
		// entry.
		StubServer.post("/api/albumnOpenSave.do", "operation", "starAlbumn", "aid", "" + aid, "login_uid", owner[0], "login_token", owner[1]);
		// The fan follows the owner. Backend adds the fan to the owner's fans and the owner to the
		// fan's follows, so the owner's fans list shows ul_fan.
		StubServer.post("/api/albumnOpenSave.do", "operation", "follow", "uid", owner[0], "login_uid", fan[0], "login_token", fan[1]);

		Activity albums = open(MyCosAlbumnsActivity.class, owner[0], "ul cos album");
		Intent detail = tap(albums, "ul cos album");
		assertEquals(CosAlbumnDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(aid, detail.getIntExtra("linkAlbumnId", 0));
		Activity stared = open(MyStaredCosAlbumnsActivity.class, owner[0], "ul cos album");
		assertEquals(aid, tap(stared, "ul cos album").getIntExtra("linkAlbumnId", 0));

		Activity fans = open(MyFansActivity.class, owner[0], "ul_fan");
		Intent profile = tap(fans, "ul_fan");
		assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(fan[0], profile.getStringExtra("uid"));
		TextView label = (TextView) row((ListView) fans.findViewById(R.id.list), "ul_fan").findViewById(R.id.item_action);
		// The app acts as ul_owner here, as the last assertion shows by finding ul_owner among the
		// fan's fans. The owner does not follow the fan yet, so Backend's putFollowMark gives the
		// follow label.
		assertEquals("关注", label.getText().toString());
		label.performClick();
		// The click sends the label's follow action, and the label is rewritten from the reply.
		// Because the reply is asynchronous, the test waits for the unfollow text.
		FeedsSeed.waitFor(() -> "取消关注".equals(label.getText().toString()));
		// open() returns only once ul_fan appears in the owner's follows list, which proves the
		// follow was stored.
		assertNotNull(open(MyFollowsActivity.class, owner[0], "ul_fan"));
		// myFansList.do is not in SIGNED_IN, so it is queried without login fields.
		assertTrue(StubServer.post("/open/myFansList.do", "uid", fan[0]).contains("ul_owner"));
	}
}
