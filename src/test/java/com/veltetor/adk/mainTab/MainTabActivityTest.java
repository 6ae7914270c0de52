/*
 * Checks that the main tab activity, opened for a signed-in user, builds a bar of exactly four
 * titled tabs, starts on the home feed, and makes the matching fragment current and visible when
 * each of the other tabs is clicked. The stub backend starts once for the class, and every
 * activity opened through FeedsSeed is destroyed after each test so its listeners leave the shared
 * bus.
 */
package com.veltetor.adk.mainTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.cos.R;
import com.veltetor.cos.cosfeed.HomeFeedFragment;
import com.veltetor.cos.mention.MentionFragment;
import com.veltetor.cos.personInfo.PersonInfoFragment;
import com.veltetor.cos.singleAlbumnFeedWateFall.SingleAlbumnFeedFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		FeedsSeed.closeAll();
	}

	/** The launcher shows the four tabs in order, and a tap switches the page. */
	@Test
	public void showsTheFourTabs() throws Exception {
		// Signing in first means the activity starts with a current account.
		FeedsSeed.signIn("tabs_user");
		MainTabActivity activity = FeedsSeed.open(MainTabActivity.class, null);
		LinearLayout bar = (LinearLayout) activity.findViewById(R.id.maintab_bar);
		String[] titles = { "COS", "画画", "消息", "个人中心" };
		assertEquals(4, bar.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) bar.getChildAt(i).findViewById(R.id.tab_title)).getText().toString());
		}
		assertTrue(activity.getCurrentFragment() instanceof HomeFeedFragment);
		assertTrue(activity.getCurrentFragment().isVisible());

		// pages[i - 1] is the fragment expected after clicking tab i; tab 0 is checked above. For
		// example, clicking tab 2 must leave a MentionFragment current.
		Class<?>[] pages = { SingleAlbumnFeedFragment.class, MentionFragment.class, PersonInfoFragment.class };
		for (int i = 1; i < 4; i++) {
			bar.getChildAt(i).performClick();
			assertTrue(pages[i - 1].isInstance(activity.getCurrentFragment()));
			assertTrue(activity.getCurrentFragment().isVisible());
		}
	}
}
