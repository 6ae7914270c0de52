/*
 * Checks the feed of a single album type. A type 10 album is seeded next to a type 12 one, and the
 * feed must list only type 12, newest first. The draw action must start the drawing screen for a
 * result and pass the returned picture path to the write screen with the feed's type. A list tap
 * must open the tapped album. The last test rebuilds the screen and checks that its type and title
 * come from the saved state.
 */
package com.veltetor.cos.singleAlbumnFeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.albumn.write.WriteSingleAlbumnActivity;
import com.veltetor.cos.draw.HandDrawActivity;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cos.data.pojo.AlbumCover;

@RunWith(RobolectricTestRunner.class)
public class SingleAlbumnFeedActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		FeedsSeed.closeAll();
	}

	/** Covers of one type; 涂鸦 draws and posts the picture; a tap opens the album. */
	@Test
	public void listsOneTypeDrawsAndOpens() throws Exception {
		String[] user = FeedsSeed.signIn("practice_user");
		// This type 10 album must not appear, which the loop over every item checks.
		FeedsSeed.addAlbumn(user, 10, "not practice");
		int last = FeedsSeed.addAlbumn(user, 12, "practice");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleAlbumnFeedActivity.class)
				.putExtra("albumnType", 12).putExtra("title", "练习区");
		SingleAlbumnFeedActivity activity = FeedsSeed.open(SingleAlbumnFeedActivity.class, intent);
		final SingleAlbumnFeedFragment feed = activity.feedFragment;
		FeedsSeed.waitFor(() -> feed.adapter.getCount() > 0 && !feed.loader.isLoading());
		for (int i = 0; i < feed.adapter.getCount(); i++) {
			assertEquals(12, ((AlbumCover) feed.adapter.getItem(i)).albumType);
		}
		// Item 0 is the newest album of the type, the one added last.
		assertEquals(last, ((AlbumCover) feed.adapter.getItem(0)).linkAlbumId);

		FeedsSeed.findText(feed.getView(), "涂鸦").performClick();
		ShadowActivity.IntentForResult draw = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(HandDrawActivity.class.getName(), draw.intent.getComponent().getClassName());
		// The request code must match, since the result below is routed back by it.
		assertEquals(12009, draw.requestCode);
		// The drawing screen never runs; the result only carries a path, which must reach the
		// write screen unchanged along with type 12.
		shadowOf(activity).receiveResult(draw.intent, Activity.RESULT_OK, new Intent().putExtra("fullFilePath", "/tmp/fx_handdraw_12.jpg"));
		Intent write = shadowOf(activity).getNextStartedActivity();
		assertEquals(WriteSingleAlbumnActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(12, write.getIntExtra("albumnType", 0));
		assertEquals("/tmp/fx_handdraw_12.jpg", write.getStringExtra("imageFileFullPath"));

		// List position 1 opens adapter item 0 (the newest album), so the list has one row ahead
		// of the adapter's items.
		feed.listView.performItemClick(feed.listView, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleAlbumnDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(last, detail.getIntExtra("albumnId", 0));
	}

	/** A recreated feed (a rotation) holds one feed, of its type and under its title. */
	@Test
	public void recreatedFeedKeepsTypeAndTitle() throws Exception {
		String[] user = FeedsSeed.signIn("practice_turn");
		FeedsSeed.addAlbumn(user, 13, "turn");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleAlbumnFeedActivity.class)
				.putExtra("albumnType", 13).putExtra("title", "转区");
		// Recreated right after setup(), so the title and type must come from restored state;
		// finally destroys the screen even when an assertion fails.
		ActivityController<SingleAlbumnFeedActivity> controller = Robolectric.buildActivity(SingleAlbumnFeedActivity.class, intent).setup().recreate();
		try {
			ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
			// One child under content means the feed fragment was not added a second time on
			// restore.
			assertEquals(1, content.getChildCount());
			assertNotNull(FeedsSeed.findText(content, "转区"));
			final SingleAlbumnFeedFragment feed = controller.get().feedFragment;
			FeedsSeed.waitFor(() -> feed.adapter.getCount() > 0 && !feed.loader.isLoading());
			assertEquals(13, ((AlbumCover) feed.adapter.getItem(0)).albumType);
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
