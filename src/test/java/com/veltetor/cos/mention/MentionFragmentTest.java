/*
 * Tests the mention screens of MainTabActivity against the stub server: a friend @-comments on the
 * owner's album, then the owner signs in and opens the message tab, whose at-me and reply-me
 * fragments must each list that comment. A push broadcast with reply counts in its custom content
 * must then show the tab tips and make reply-me reload. Finally the system-notification request is
 * sent through MessageManager and answered to a listener registered on the activity.
 */
package com.veltetor.cos.mention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adk.mainTab.FragmentTabIndicator;
import com.veltetor.adk.mainTab.MainTabActivity;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.cos.R;
import com.veltetor.cos.mention.atme.MentionAtMeFragment;
import com.veltetor.cos.mention.replyme.MentionReplyMeFragment;
import com.veltetor.cos.mention.systemNotify.MetionSystemNotifyResponseMessage;
import com.veltetor.stub.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cos.data.pojo.PostComment;

@RunWith(RobolectricTestRunner.class)
public class MentionFragmentTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	@After
	public void close() {
		FeedsSeed.closeAll();
	}

	/**
	 * Posts a comment on the album as user through the stub API, passing the user's uid and token.
	 */
	private static void comment(String[] user, int albumn, String content) throws Exception {
		StubServer.post("/api/addAlbumnComment.do", "login_uid", user[0], "login_token", user[1], "albumnId", "" + albumn, "content", content);
	}

	/** The 消息 tab lists at-me and reply-me; a "newmsg" push shows the tip and refreshes. */
	@Test
	public void listsMentionsAndRefreshesOnPush() throws Exception {
		// Both users only log in for the stub calls; signing in as the owner afterwards makes the
		// app act as the owner.
		String[] owner = FeedsSeed.login("mention_owner");
		String[] friend = FeedsSeed.login("mention_friend");
		int albumn = FeedsSeed.addAlbumn(owner, 0, "mention albumn");
		comment(friend, albumn, "@mention_owner 好看");
		FeedsSeed.signIn("mention_owner");
		// Zeroing the counts first leaves the tip hidden, so its later change comes from the push
		// alone.
		MessageCenter.getInstance().updateCounts(0, 0, 0, 0);

		MainTabActivity activity = FeedsSeed.open(MainTabActivity.class, null);
		LinearLayout bar = (LinearLayout) activity.findViewById(R.id.maintab_bar);
		// Child 2 of the tab bar is the message tab, which shows the at-me fragment under tag
		// mention_atme.
		bar.getChildAt(2).performClick();
		final MentionAtMeFragment atMe = (MentionAtMeFragment) activity.getSupportFragmentManager().findFragmentByTag("mention_atme");
		FeedsSeed.waitFor(() -> atMe.loader.getData() != null && !atMe.loader.isLoading());
		assertEquals(1, atMe.loader.getData().getElements().size());
		PostComment at = atMe.loader.getData().getElements().get(0);
		assertEquals("@mention_owner 好看", at.content);
		assertEquals("mention_friend", at.user.displayName);

		// The at-me comment is also a reply on the owner's album, so reply-me lists it with the
		// album's introduction as referContent.
		activity.findViewById(R.id.mention_tab_replyme).performClick();
		final MentionReplyMeFragment replyMe = (MentionReplyMeFragment) activity.getSupportFragmentManager().findFragmentByTag("mention_replyme");
		FeedsSeed.waitFor(() -> replyMe.loader.getData() != null && !replyMe.loader.isLoading());
		assertEquals(1, replyMe.loader.getData().getElements().size());
		assertEquals("mention albumn", replyMe.loader.getData().getElements().get(0).referContent);

		// The tip view is fetched once so its visibility can be read again after the push.
		View tip = ((FragmentTabIndicator) bar.getChildAt(2)).getTip("msg_tip_key").view;
		assertEquals(View.GONE, tip.getVisibility());
		// The second comment exists on the server before the push, so the reload the push triggers
		// can find two replies; the custom content carries a reply count of 1.
		comment(friend, albumn, "再来一张");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("title", "newmsg").putExtra("custom_content", "{\"reply\":1,\"at\":0,\"system\":0,\"fans\":0}"));
		// Two reply rows with an idle loader can only come from the reload the push triggers.
		FeedsSeed.waitFor(() -> replyMe.loader.getData().getElements().size() == 2 && !replyMe.loader.isLoading());
		assertEquals(View.VISIBLE, tip.getVisibility());
		// The tip on child 3 of the bar must turn visible from the same push.
		assertTrue(((FragmentTabIndicator) bar.getChildAt(3)).getTip("msg_tip_key").view.getVisibility() == View.VISIBLE);

		// 1001273 parses the system notifications
		StubServer.post("/api/albumnOpenSave.do", "login_uid", friend[0], "login_token", friend[1], "operation", "follow", "uid", owner[0]);
		final List<PostComment> notes = new ArrayList<PostComment>();
		// The listener watches the same command id as the message sent and collects the elements
		// of the parsed list.
		activity.registerListener(new HttpMessageListener(1001273) {
			@Override
			public void onMessage(HttpResponsedMessage message) {
				notes.addAll(((MetionSystemNotifyResponseMessage) message).getList().getElements());
			}
		});
		MessageManager.getInstance().sendMessage(new HttpMessage(1001273));
		FeedsSeed.waitFor(() -> notes.size() == 1);
		assertEquals("mention_friend 关注了你", notes.get(0).content);
	}
}
