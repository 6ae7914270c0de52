/*
 * Seeds two roles through the backend's createRole form endpoint and opens the role picker with
 * allowSelectNothing set. It then checks searching, picking a role, picking nothing and the link
 * to the role form. open() waits for the list loader to settle. tapRow() finds a row by title in
 * the adapter and clicks its position, after which the activity should finish with roleId and
 * roleName in its result.
 */
package com.veltetor.cos.usr.listRoles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import com.veltetor.adk.browser.TbWebViewActivity;
import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.stub.server.StubServer;

import cos.data.pojo.RecommendItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.EditText;

@RunWith(RobolectricTestRunner.class)
public class ListRolesActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	private static ListRolesActivity open() throws Exception {
		// With allowSelectNothing set, the first loaded element is expected to be the clear-choice
		// row, as the first assertion checks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListRolesActivity.class).putExtra("allowSelectNothing", true);
		final ListRolesActivity roles = Robolectric.buildActivity(ListRolesActivity.class, intent).setup().get();
		// Both conditions are required, so a test never reads data that a running load is about to
		// replace.
		FeedsSeed.waitFor(() -> roles.listLoader.getData() != null && !roles.listLoader.isLoading());
		return roles;
	}

	/** The title of the row a tap at each list position answers with, as the list shows it. */
	private static void tapRow(ListRolesActivity roles, String title) {
		// getAdapter() returns the adapter the list itself uses, headers included if any. Index i
		// is therefore the position performItemClick expects. The instanceof check skips entries
		// that are not roles.
		ListAdapter shown = roles.listView.getAdapter();
		for (int i = 0; i < shown.getCount(); i++) {
			if (shown.getItem(i) instanceof RecommendItem && title.equals(((RecommendItem) shown.getItem(i)).title)) {
				roles.listView.performItemClick(null, i, i);
				return;
			}
		}
		// A missing title fails the test and names the row it looked for.
		throw new AssertionError("no row " + title);
	}

	/** Search (case ignored), pick a role or none, and "录入新角色" opens the web form. */
	@Test
	public void searchesPicksAndOpensTheForm() throws Exception {
		// A non-empty name makes Backend.createRole store a role instead of returning the form.
		StubServer.post("/open/createRole.do", "name", "Lancer", "book", "Fate");
		StubServer.post("/open/createRole.do", "name", "Archer", "book", "Fate");
		ListRolesActivity roles = open();
		assertEquals("取消角色选择", roles.listLoader.getData().getElements().get(0).title);
		((EditText) roles.findViewById(R.id.text_search_input)).setText("ARCH");
		roles.findViewById(R.id.action_search_now).performClick();
		final ListRolesActivity searched = roles;
		// The size check also shows that the clear-choice row is left out of search results.
		FeedsSeed.waitFor(() -> !searched.listLoader.isLoading() && searched.listLoader.getData().getElements().size() == 1);
		assertEquals("Archer", roles.listLoader.getData().getElements().get(0).title);
		// The id is read before the tap, because the result intent must carry this same value.
		long archer = roles.listLoader.getData().getElements().get(0).itemId;
		tapRow(roles, "Archer");
		assertTrue(roles.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(roles).getResultCode());
		assertEquals(archer, shadowOf(roles).getResultIntent().getLongExtra("roleId", -1));
		assertEquals("Archer", shadowOf(roles).getResultIntent().getStringExtra("roleName"));

		// The previous screen finished, so each case opens a fresh picker.
		roles = open();
		tapRow(roles, "取消角色选择");
		// The default of -1 tells a missing extra apart from the explicit 0 that choosing nothing
		// returns.
		assertEquals(0, shadowOf(roles).getResultIntent().getLongExtra("roleId", -1));
		assertEquals("", shadowOf(roles).getResultIntent().getStringExtra("roleName"));

		roles = open();
		FeedsSeed.findText(roles.getWindow().getDecorView(), "录入新角色").performClick();
		Intent web = shadowOf(roles).getNextStartedActivity();
		assertEquals(TbWebViewActivity.class.getName(), web.getComponent().getClassName());
		// With no name given, Backend answers this address with the HTML form and uses fx_title as
		// its heading.
		assertTrue(web.getStringExtra("url").startsWith(System.getProperty("cos.server") + "/open/createRole.do?fx_title="));
	}
}
