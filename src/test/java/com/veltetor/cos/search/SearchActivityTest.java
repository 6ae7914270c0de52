/*
 * Checks the search screen against the stub backend. A search URL handled by the main tab must
 * open the search with its word. The fragment must list only the albums whose names match it, and
 * a new word typed into the bar must replace that result. Position 0 of the search adapter is the
 * search bar, so names() reads card subtitles from position 1 on. A final test rebuilds the screen
 * and checks that it still holds one search.
 */
package com.veltetor.cos.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adk.mainTab.MainTabActivity;
import com.veltetor.cos.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cos.data.pojo.ThemeCard;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		FeedsSeed.closeAll();
	}

	/**
	 * Loops from 1 because row 0 is the bar; an adapter holding just the bar yields an empty list.
	 */
	private static List<String> names(SearchFragment search) {
		List<String> names = new ArrayList<String>();
		for (int i = 1; i < search.adapter.getCount(); i++) {
			for (ThemeCard card : search.adapter.getDataItem(i).cards) {
				names.add(card.subtitle);
			}
		}
		return names;
	}

	/** The search URL opens the search; a word lists only the albums that match it. */
	@Test
	public void listsOnlyMatchingAlbums() throws Exception {
		String[] user = FeedsSeed.signIn("search_user");
		FeedsSeed.addAlbumn(user, 0, "feedszebra one");
		FeedsSeed.addAlbumn(user, 0, "feedslion");
		FeedsSeed.addAlbumn(user, 0, "feedszebra two");
		MainTabActivity main = FeedsSeed.open(MainTabActivity.class, null);
		// The URL carries the word and the album type. The main tab only starts the search
		// activity, which is built separately below from the recorded intent.
		main.performAction(new View(main), CommandIds.SERVER_ADDRESS + "/open/searchAlbumn.do?keyword=feedszebra&albumnType=0");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

		SearchActivity activity = FeedsSeed.open(SearchActivity.class, intent);
		final SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		FeedsSeed.waitFor(() -> search.adapter.getCount() > 1 && !search.loader.isLoading());
		// Both matching albums come back, newest first: "feedszebra two" was added last, and
		// "feedslion" is left out.
		assertEquals(Arrays.asList("feedszebra two", "feedszebra one"), names(search));

		// getView with no recycled view builds a fresh bar. Typing into it and clicking its button
		// can only reach the fragment's loader through the listeners this view was given.
		View bar = search.adapter.getView(0, null, search.listView);
		((EditText) bar.findViewById(R.id.text_search_input)).setText("feedslion");
		bar.findViewById(R.id.action_search_now).performClick();
		FeedsSeed.waitFor(() -> !search.loader.isLoading() && names(search).equals(Arrays.asList("feedslion")));
	}

	/** A recreated search (a rotation) holds one search under its word. */
	@Test
	public void recreatedSearchHoldsOneSearch() throws Exception {
		FeedsSeed.signIn("search_turn");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "feedsturn");
		// recreate() runs straight after setup(), so the check covers state restored from the
		// first instance, not an intent-only start.
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup().recreate();
		try {
			ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
			assertEquals(1, content.getChildCount());
			assertNotNull(FeedsSeed.findText(content, "feedsturn"));
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
