/*
 * Exercises the comment list and comment form through Robolectric against the stub server, which
 * is started once for the class, so every test makes its own users and albums. Screens opened
 * through AlbumScreens.show are recorded there and destroyed after each test by close. The helpers
 * build on one another: showList and write each build the screen that the previous screen last
 * started. comment posts straight to the server, so a test can seed comments without using the
 * form.
 */
package com.veltetor.cos.albumn.listComments;

import static com.veltetor.cos.cosdetail.AlbumScreens.confirm;
import static com.veltetor.cos.cosdetail.AlbumScreens.show;
import static com.veltetor.cos.cosdetail.AlbumScreens.text;
import static com.veltetor.cos.cosdetail.AlbumScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.write.WriteCommentActivity;
import com.veltetor.cos.cosdetail.AlbumScreens;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;
import com.veltetor.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cos.data.pojo.PostFloor;

/**
 * The comment list and the comment form against the stub backend: writing a comment and a reply,
 * the refused empty comment, paging, opening the album from the title and the delete label.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumnCommentsActivityTest {

	/**
	 * Runs once before any test in the class, because every FeedsSeed and StubServer call below
	 * needs the server running.
	 */
	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		// Destroys every screen built through show. Otherwise screens left over from this test
		// would keep receiving replies during later tests.
		AlbumScreens.destroyAll();
	}

	/**
	 * Builds the list from the intent that from last started, then waits until the first page has
	 * arrived and no load is still running. getNextStartedActivity consumes that intent, so from
	 * must have started exactly the list.
	 */
	static AlbumnCommentsActivity showList(Activity from) throws Exception {
		final AlbumnCommentsActivity list = show(AlbumnCommentsActivity.class, shadowOf(from).getNextStartedActivity());
		FeedsSeed.waitFor(() -> list.listLoader.getData() != null && !list.listLoader.isLoading());
		return list;
	}

	/**
	 * Adds a comment as user, where user[0] is the uid and user[1] the token, without going
	 * through the UI. albumnType is always sent as 10, whatever the album's own type.
	 */
	static void comment(String[] user, int albumnId, String content) throws Exception {
		StubServer.post("/api/addAlbumnComment.do", StubServer.PARAM_UID, user[0], StubServer.PARAM_TOKEN, user[1],
				"albumnId", "" + albumnId, "albumnType", "10", "content", content);
	}

	/** Opens the form from the list (a row tap or 添加), types text and taps 提交. */
	static WriteCommentActivity write(AlbumnCommentsActivity list, String text) throws Exception {
		// Appends to the field's existing text instead of replacing it, so a reply form keeps the
		// prefix it was opened with.
		WriteCommentActivity form = show(WriteCommentActivity.class, shadowOf(list).getNextStartedActivity());
		EditText content = (EditText) form.findViewById(R.id.text_introduction);
		content.setText(content.getText() + text);
		text(form, "提交").performClick();
		return form;
	}

	@Test
	public void commentAndReplyShowInListAndCount() throws Exception {
		// The signed-in user is the one whose name later shows in the reply prefix. The owner only
		// logs in to create the album.
		FeedsSeed.signIn("cm_writer");
		String[] owner = FeedsSeed.login("cm_owner");
		int id = FeedsSeed.addAlbumn(owner, 10, "cm_album");
		SingleAlbumnDetailActivity detail = AlbumScreens.openSingle(id, 10);
		text(detail, "评论").performClick();
		// Tapping 评论 on the detail screen starts the list, and showList reads that start from
		// detail.
		final AlbumnCommentsActivity list = showList(detail);

		text(list, "添加").performClick();
		// Two spaces count as empty: the toast appears and the form stays open.
		WriteCommentActivity empty = write(list, "  ");
		assertEquals("说点什么吧～", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());

		text(list, "添加").performClick();
		final WriteCommentActivity first = write(list, "第一条");
		// Waits for two things: the form closing and the list refreshing to one row, because both
		// happen asynchronously after 提交.
		FeedsSeed.waitFor(() -> first.isFinishing() && list.adapter.getCount() == 1);
		// The detail screen underneath updates its count label too, while the list is still open
		// on top of it.
		waitForText(detail, "评论 1");

		// The first data row comes after the header rows, so this taps the only comment and starts
		// a reply form prefilled for it.
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
		// the reply typed into the prefilled form survives turning the device
		ActivityController<WriteCommentActivity> turned = Robolectric.buildActivity(WriteCommentActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		((EditText) turned.get().findViewById(R.id.text_introduction)).append("回复内容");
		// recreate rebuilds the form as a rotation would, and the appended reply text must survive
		// it. This controller is not recorded in AlbumScreens, so it is destroyed by hand a few
		// lines below.
		final WriteCommentActivity reply = turned.recreate().get();
		text(reply, "提交").performClick();
		FeedsSeed.waitFor(() -> reply.isFinishing() && list.adapter.getCount() == 2);
		turned.pause().stop().destroy();
		waitForText(detail, "评论 2");
		// The list shows the newest comment first, so position 0 is the reply, on floor 2.
		PostFloor newest = (PostFloor) list.adapter.getItem(0);
		assertEquals(2, newest.floor);
		// The reply is stored as the prefix 回复1楼： @cm_writer followed by a newline and the typed
		// text, in the text field of the first content element.
		assertEquals("回复1楼： @cm_writer \n回复内容", newest.content.getJSONObject(0).getString("text"));
		assertEquals(2, new JSONObject(StubServer.post("/open/singleDetail.do", "aid", "" + id)).getInt("commentCount"));
	}

	@Test
	public void pagesAndTitleOpensAlbum() throws Exception {
		// Twenty comments seeded through the server are enough to need a second page.
		String[] owner = FeedsSeed.signIn("cm_pager");
		int id = FeedsSeed.addAlbumn(owner, 0, "cm_paged");
		for (int i = 0; i < 20; i++) {
			comment(owner, id, "c" + i);
		}
		// Started from the application context, so AlbumScreens.started reads the intent from the
		// application's shadow, not from an activity's.
		AlbumnCommentsActivity.start(RuntimeEnvironment.getApplication(), "" + id, 0);
		final AlbumnCommentsActivity list = show(AlbumnCommentsActivity.class, AlbumScreens.started());
		FeedsSeed.waitFor(() -> list.listLoader.getData() != null && !list.listLoader.isLoading());
		// The first page holds 15 comments, and loading the next page brings the total to 20.
		assertEquals(15, list.adapter.getCount());
		// The list view's adapter wraps headers and footers, so its last position is the load-more
		// footer. Clicking the view built for that position requests the next page.
		int footer = list.listView.getAdapter().getCount() - 1;
		list.listView.getAdapter().getView(footer, null, list.listView).performClick();
		FeedsSeed.waitFor(() -> list.adapter.getCount() == 20);

		text(list, "评论").performClick();
		// The album is type 0, and tapping the 评论 title starts CosAlbumnDetailActivity.
		assertEquals(CosAlbumnDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deleteLabelRemovesCommentAfterConfirming() throws Exception {
		// The comment's author only logs in. The signed-in user is the album's owner, who still
		// gets a working 删除 label on someone else's comment.
		String[] fan = FeedsSeed.login("cm_fan");
		String[] owner = FeedsSeed.signIn("cm_keeper");
		int id = FeedsSeed.addAlbumn(owner, 10, "cm_kept");
		comment(fan, id, "要删的");
		AlbumnCommentsActivity.start(RuntimeEnvironment.getApplication(), "" + id, 10);
		final AlbumnCommentsActivity list = show(AlbumnCommentsActivity.class, AlbumScreens.started());
		FeedsSeed.waitFor(() -> list.adapter.getCount() == 1);
		text(list, "删除").performClick();
		// Taps the confirm dialog's positive button. The row only disappears once the server's
		// answer comes back, hence the wait that follows.
		confirm();
		FeedsSeed.waitFor(() -> list.adapter.getCount() == 0);
		assertEquals(0, new JSONObject(StubServer.post("/open/singleDetail.do", "aid", "" + id)).getInt("commentCount"));
	}
}
