package com.veltetor.cos.cosdetail;

import static org.robolectric.Shadows.shadowOf;
import com.veltetor.adk.mainTab.FeedsSeed;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
	@BeforeClass public static void server() throws Exception { FeedsSeed.startServer(); }
	@Test public void dbg() throws Exception {
		String[] owner = FeedsSeed.login("dbg_owner");
		int id = FeedsSeed.addAlbumn(owner, 0, "dbg_show");
		FeedsSeed.signIn("dbg_fan");
		CosAlbumnDetailActivity detail = CosAlbumnDetailActivityTest.open(id);
		android.view.View like = CosAlbumnDetailActivityTest.text(detail, "赞");
		System.out.println("DBG tag=" + like.getTag() + " cur=" + detail.currentAlbumnId);
		like.performClick();
		for (int i = 0; i < 100; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
		System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " zan=" + detail.adapter.getAlbumn().zanCount + " text=" + ((android.widget.TextView) like).getText());
	}
}
