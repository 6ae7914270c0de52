/*
 * Checks list paging through a ListPageLoader on two screens against the stub server:
 * MyFollowsActivity for a user following 20 others, and a SingleAlbumnFeedFragment over 17 albums
 * of type 17. Helpers drive BdListView with raw touch events for pull-to-refresh, and with
 * scrolling plus a reflected scroll-state report for the next page, and read the NextPageView
 * footer's end text. Every check on loaded data waits until the loader is idle first.
 */
package com.veltetor.cos.listPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.veltetor.adk.core.view.NextPageView;
import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adp.widget.ListView.BdListView;
import com.veltetor.cos.singleAlbumnFeed.SingleAlbumnFeedActivity;
import com.veltetor.cos.singleAlbumnFeed.SingleAlbumnFeedFragment;
import com.veltetor.cos.usr.myFollows.MyFollowsActivity;
import com.veltetor.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cos.data.pojo.RecommendItem;

/**
 * The list pages against the stub backend: pull-to-refresh by touch, the next page by scrolling to
 * the bottom, and the "no more" footer.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	/**
	 * Drags down from y 5 by distance in a single move; the tests use 20 as too short to refresh
	 * and 300 as long enough.
	 */
	private static void pull(BdListView list, float distance) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 5 + distance, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 5 + distance, 0));
	}

	private static void scrollToBottom(BdListView list) throws Exception {
		// Scrolls 200 pixels at a time until the last item shows, capped at 50 steps so a list
		// that never reaches its end cannot loop forever.
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(200);
		}
		// The scroll state is reported through reflection on the non-public AbsListView method, a
		// fling followed by idle as a settling scroll would produce.
		Method report = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class);
		report.setAccessible(true);
		report.invoke(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		report.invoke(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static String footerText(NextPageView footer) {
		TextView text = (TextView) footer.getChildAt(1);
		// Returns null while the text is hidden, so null means the footer shows no end message.
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
	}

	@Test
	public void activityPagesByScrollAndPull() throws Exception {
		// The owner follows 20 users, 15 for the first page and 5 left for the second.
		String[] owner = FeedsSeed.login("lp_owner");
		for (int i = 0; i < 20; i++) {
			String[] u = FeedsSeed.login("lp_followed" + i);
			StubServer.post("/api/albumnOpenSave.do", StubServer.PARAM_UID, owner[0], StubServer.PARAM_TOKEN, owner[1],
					"operation", "follow", "uid", u[0]);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFollowsActivity.class).putExtra("uid", owner[0]);
		final MyFollowsActivity activity = Robolectric.buildActivity(MyFollowsActivity.class, intent).setup().get();
		final ListPageLoader<RecommendItem> loader = activity.listLoader;
		FeedsSeed.waitFor(() -> loader.getData() != null && !loader.isLoading());
		assertEquals(15, loader.getData().getElements().size());
		// With more pages left, the footer's end text stays hidden.
		assertEquals(null, footerText(activity.nextPage));

		pull(activity.listView, 20);
		assertFalse("a short pull does not refresh", loader.isLoading());
		pull(activity.listView, 300);
		assertTrue(loader.isLoading());
		assertTrue(activity.refreshView.isRefreshing());
		FeedsSeed.waitFor(() -> !loader.isLoading());
		assertFalse(activity.refreshView.isRefreshing());
		// A refresh reloads page 1 and replaces the rows instead of appending, so the count stays
		// 15.
		assertEquals(1, loader.getData().getPageNo());
		assertEquals(15, loader.getData().getElements().size());

		scrollToBottom(activity.listView);
		assertTrue(loader.isLoading());
		FeedsSeed.waitFor(() -> !loader.isLoading());
		// The second page appends the remaining 5, reaching 20, and hasMore turns false.
		assertEquals(20, loader.getData().getElements().size());
		assertFalse(loader.getData().hasMore);
		assertEquals("没有更多了", footerText(activity.nextPage));
		// Scrolling to the bottom again after the last page must not start a request.
		scrollToBottom(activity.listView);
		assertFalse("no request once the list has ended", loader.isLoading());
	}

	@Test
	public void fragmentRefreshesByPull() throws Exception {
		String[] user = FeedsSeed.signIn("lp_drawer");
		// 17 albums fill the 15-row first page and spill onto a second.
		for (int i = 0; i < 17; i++) {
			FeedsSeed.addAlbumn(user, 17, "lp" + i);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleAlbumnFeedActivity.class)
				.putExtra("albumnType", 17).putExtra("title", "lp");
		SingleAlbumnFeedActivity activity = Robolectric.buildActivity(SingleAlbumnFeedActivity.class, intent).setup().get();
		// The activity's fragment is found by the content container id it sits in.
		final SingleAlbumnFeedFragment feed = (SingleAlbumnFeedFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		FeedsSeed.waitFor(() -> feed.loader.getData() != null && !feed.loader.isLoading());
		assertEquals(15, feed.loader.getData().getElements().size());

		// The album added after the first load must come first after a pull, which shows the
		// refresh refetches page 1 instead of keeping the earlier rows.
		FeedsSeed.addAlbumn(user, 17, "lp new");
		pull(feed.listView, 300);
		assertTrue(feed.loader.isLoading());
		FeedsSeed.waitFor(() -> !feed.loader.isLoading());
		assertEquals(1, feed.loader.getData().getPageNo());
		assertEquals(15, feed.loader.getData().getElements().size());
		assertEquals("lp new", feed.loader.getData().getElements().get(0).introduction);
	}
}
