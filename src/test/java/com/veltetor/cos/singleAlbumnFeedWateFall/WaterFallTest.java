/*
 * Checks the drawing tab. The page packs albums into rows of up to three cards. It also holds two
 * entry rows: one opens the type 12 practice feed, and one opens the write screen for a new type
 * 10 drawing. A tap on a card opens that album's detail. All navigation is read back from the
 * recorded intents, since none of those screens are built.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adk.mainTab.MainTabActivity;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.write.WriteSingleAlbumnActivity;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;
import com.veltetor.cos.singleAlbumnFeed.SingleAlbumnFeedActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cos.data.pojo.WaterFallItemData;

@RunWith(RobolectricTestRunner.class)
public class WaterFallTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		FeedsSeed.closeAll();
	}

	/** The 画画 tab shows drawings in rows of three; a card, 练习区 and 投稿 open their screens. */
	@Test
	public void showsRowsAndOpensScreens() throws Exception {
		String[] user = FeedsSeed.signIn("waterfall_user");
		int last = 0;
		// Four drawings fill the first row with three cards and leave one for a later row; last
		// keeps the newest id.
		for (int i = 0; i < 4; i++) {
			last = FeedsSeed.addAlbumn(user, 10, "drawing " + i);
		}
		MainTabActivity activity = FeedsSeed.open(MainTabActivity.class, null);
		((LinearLayout) activity.findViewById(R.id.maintab_bar)).getChildAt(1).performClick();
		// Tab index 1 is the drawing tab, and its current fragment is the feed page.
		final SingleAlbumnFeedFragment page = (SingleAlbumnFeedFragment) activity.getCurrentFragment();
		FeedsSeed.waitFor(() -> page.adapter.getCount() > 1 && !page.loader.isLoading());

		WaterFallItemData row = page.adapter.getItemAt(0);
		// Row 0 is type 0 and holds three cards; the next row is type 1.
		assertEquals(0, row.type);
		assertEquals(3, row.cards.size());
		assertEquals(1, page.adapter.getItemAt(1).type);
		EvenThreeCellRow rowView = (EvenThreeCellRow) page.adapter.getView(0, null, page.listView);
		// The first cell of the first row opens the newest drawing.
		rowView.firstCell.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleAlbumnDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(last, detail.getIntExtra("albumnId", 0));

		FeedsSeed.findText(page.getView(), "练习区").performClick();
		Intent practice = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleAlbumnFeedActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals(12, practice.getIntExtra("albumnType", 0));
		assertEquals("练习区", practice.getStringExtra("title"));

		FeedsSeed.findText(page.getView(), "投稿").performClick();
		Intent write = shadowOf(activity).getNextStartedActivity();
		assertEquals(WriteSingleAlbumnActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(10, write.getIntExtra("albumnType", 0));
		// The post entry opens the write screen with type 10 but no image path, unlike a post made
		// after a drawing.
		assertTrue(write.getStringExtra("imageFileFullPath") == null);
	}
}
