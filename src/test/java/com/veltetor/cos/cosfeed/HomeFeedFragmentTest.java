/*
 * Drives the COS home feed inside MainTabActivity against the stub server that FeedsSeed starts
 * once per class, with FeedsSeed.closeAll run after each test. The first test builds the expected
 * id set by paging the server's home list endpoint directly. It then pages the fragment's adapter
 * through its footer until the loader reports no more, compares ids, opens a detail screen from a
 * row and drops a row through a deletion message. The second test checks the follow label per
 * viewer across a pull refresh.
 */
package com.veltetor.cos.cosfeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adk.mainTab.MainTabActivity;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.cos.R;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;
import com.veltetor.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import cos.data.pojo.AlbumCover;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedFragmentTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		FeedsSeed.closeAll();
	}

	/**
	 * Collects the linkAlbumId of every adapter row into a set, so comparisons ignore row order
	 * and duplicate rows.
	 */
	private static Set<Integer> ids(HomeFeedFragment feed) {
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < feed.adapter.getCount(); i++) {
			ids.add(((AlbumCover) feed.adapter.getItem(i)).linkAlbumId);
		}
		return ids;
	}

	/** The COS tab pages every album to "no more", a tap opens one, a deleted one leaves. */
	@Test
	public void pagesOpensAndDropsAlbums() throws Exception {
		String[] user = FeedsSeed.signIn("cosfeed_user");
		// Sixteen albums is one more than the 15 the first page holds (asserted below), so the
		// feed needs at least a second page; last keeps the id of the newest album added.
		int last = 0;
		for (int i = 0; i < 16; i++) {
			last = FeedsSeed.addAlbumn(user, 0, "cosfeed " + i);
		}
		Set<Integer> all = new HashSet<Integer>();
		// Pages from 1 upward with no end condition in the header; the only exit is a response
		// whose hasMore is false, which leaves the full id set the screen must end up showing.
		for (int page = 1;; page++) {
			JSONObject o = new JSONObject(StubServer.post("/open/homeAlbumnList.do", "pageNo", "" + page));
			for (int i = 0; i < o.getJSONArray("elements").length(); i++) {
				all.add(o.getJSONArray("elements").getJSONObject(i).getInt("linkAlbumnId"));
			}
			if (!o.getBoolean("hasMore")) {
				break;
			}
		}

		MainTabActivity activity = FeedsSeed.open(MainTabActivity.class, null);
		final HomeFeedFragment feed = (HomeFeedFragment) activity.getCurrentFragment();
		// Both conditions are needed: rows present and no request in flight.
		FeedsSeed.waitFor(() -> feed.adapter.getCount() > 0 && !feed.loader.isLoading());
		// The first page holds 15 rows with the newest album first, so the id from the final
		// addAlbumn call sits at position 0.
		assertEquals(15, feed.adapter.getCount());
		assertEquals(last, ((AlbumCover) feed.adapter.getItem(0)).linkAlbumId);

		// The last position of the list view's own adapter is the footer view; clicking it asks
		// the loader for the next page.
		ViewGroup footer = (ViewGroup) feed.listView.getAdapter().getView(feed.listView.getAdapter().getCount() - 1, null, feed.listView);
		// Each click loads one page, and waiting for the loader to go idle before reading hasMore
		// again keeps the loop from clicking during a load.
		while (feed.loader.getData().hasMore) {
			footer.performClick();
			FeedsSeed.waitFor(() -> !feed.loader.isLoading());
		}
		// (launchers that other test classes left open share the pages they receive: compare ids)
		assertEquals(all, ids(feed));
		// The footer's second child is the end-of-list text, which must be visible once hasMore is
		// false.
		TextView noMore = (TextView) footer.getChildAt(1);
		assertEquals(View.VISIBLE, noMore.getVisibility());
		assertEquals("没有更多了", noMore.getText().toString());

		// Position 1 of the list view maps to adapter item 0, the newest album, as the extra
		// asserted below shows.
		feed.listView.performItemClick(feed.listView, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CosAlbumnDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(last, next.getIntExtra("linkAlbumnId", 0));

		// Dispatching the deletion response through MessageManager, with no server call, is enough
		// for the fragment to drop the row; the expected set loses the same id.
		MessageManager.getInstance().dispatchResponsedMessage(new AlbumnDeletedResponseMessage(last));
		all.remove(last);
		assertEquals(all, ids(feed));
	}

	/**
	 * Builds a fresh row view for the album so the label reflects current adapter data; fails the
	 * test if the id is not in the adapter.
	 */
	private static TextView label(HomeFeedFragment feed, int albumn) {
		for (int i = 0; i < feed.adapter.getCount(); i++) {
			if (((AlbumCover) feed.adapter.getItem(i)).linkAlbumId == albumn) {
				return (TextView) feed.adapter.getView(i, null, feed.listView).findViewById(R.id.item_action);
			}
		}
		throw new AssertionError("no albumn " + albumn);
	}

	/** The feed is asked as the signed-in viewer: a follow survives a refresh, one's own cover offers none. */
	@Test
	public void followSurvivesRefresh() throws Exception {
		// The author only logs in for the stub call while the viewer signs in last, so the app
		// acts as the viewer: theirs is someone else's cover and mine the viewer's own.
		int theirs = FeedsSeed.addAlbumn(FeedsSeed.login("cosfeed_author"), 0, "cosfeed author");
		int mine = FeedsSeed.addAlbumn(FeedsSeed.signIn("cosfeed_viewer"), 0, "cosfeed viewer");
		MainTabActivity activity = FeedsSeed.open(MainTabActivity.class, null);
		final HomeFeedFragment feed = (HomeFeedFragment) activity.getCurrentFragment();
		FeedsSeed.waitFor(() -> feed.adapter.getCount() > 0 && !feed.loader.isLoading());
		assertEquals(View.GONE, label(feed, mine).getVisibility());
		assertEquals("关注", label(feed, theirs).getText().toString());
		label(feed, theirs).performClick();
		// The label changes only after the follow request completes, so the condition rebuilds the
		// row view on each poll until the new text appears.
		FeedsSeed.waitFor(() -> "取消关注".equals(label(feed, theirs).getText().toString()));
		// A pull refresh refetches from the server, so the label still reading as followed shows
		// the server reports the follow for the signed-in viewer.
		feed.listView.startPullRefresh();
		FeedsSeed.waitFor(() -> !feed.loader.isLoading());
		assertEquals("取消关注", label(feed, theirs).getText().toString());
	}
}
