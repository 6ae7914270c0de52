/*
 * Drives LoginActivity against the shared stub backend in three cases: signing in from the
 * signed-out launcher, signing in then logging out, and refusing a blank name. typeAndSubmit types
 * a name, clicks the button and pumps the main looper until the screen finishes or 250 rounds
 * pass. idle mixes virtual time with real sleeps, because the backend answers on real threads.
 * shows searches a view tree for a TextView whose whole text equals the given string.
 */
package com.veltetor.adk.coreExtra.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.mainTab.MainTabActivity;
import com.veltetor.cos.R;
import com.veltetor.stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		StubServer.startShared();
	}

	private static LoginActivity typeAndSubmit(LoginActivity login, String name) {
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		login.findViewById(R.id.login_button).performClick();
		// Up to 250 rounds, each 20 ms of virtual and 20 ms of real time, so about 5 s of wall
		// time; the loop ends early once the screen finishes.
		for (int i = 0; i < 250 && !login.isFinishing(); i++) {
			idle();
		}
		return login;
	}

	private static void idle() {
		// lets frames (layout) run too
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		try {
			// The real sleep gives the backend thread time to answer before the next drain.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean shows(View view, String text) {
		// An exact match on the whole text; a TextView that only contains the text doesn't count.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// Depth-first through the children. A TextView isn't a ViewGroup, so the search stops at
		// it.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void signInFromTheStart() {
		MainTabActivity start = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Signed out, the launcher starts the login screen and finishes itself.
		Intent toLogin = shadowOf(start).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertTrue(start.isFinishing());
		LoginActivity login = typeAndSubmit(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get(), "yuki");
		// After sign-in the login screen starts the launcher again, and that intent builds the new
		// main screen.
		Intent back = shadowOf(login).getNextStartedActivity();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, back).setup().get();
		assertFalse(main.isFinishing());
		// the 个人中心 tab (login only) loads this user's profile: the name, and the rows the backend sends
		main.switchTo(3);
		// Waits for the profile rows to arrive, up to 250 rounds, before the asserts below.
		for (int i = 0; i < 250 && !shows(main.getWindow().getDecorView(), "COS相册"); i++) {
			idle();
		}
		assertTrue(shows(main.getWindow().getDecorView(), "COS相册"));
		assertTrue(shows(main.getWindow().getDecorView(), "yuki"));
		// the signed-out launcher's hidden 个人中心 tab asked for no profile
		assertFalse(ShadowToast.showedToast("用户不存在～"));
	}

	@Test
	public void signInThenLogout() throws Exception {
		// The spaces around the name are trimmed, so " mei " signs in as mei.
		LoginActivity login = typeAndSubmit(Robolectric.buildActivity(LoginActivity.class).setup().get(), " mei ");
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(FanXingApplication.isLogin());
		assertEquals("mei", FanXingApplication.getCurrentUserName());
		// Asks the stub directly for the same name's account, so the uid the app stored can be
		// compared; this holds only if the stub gives one uid per name.
		JSONObject account = new JSONObject(StubServer.post("/usr/login.do", "name", "mei"));
		assertEquals(account.getString("uid"), FanXingApplication.getCurrentUid());
		// nothing was beneath it, so it goes back to the start
		assertEquals(MainTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// A fresh screen runs the same action string the settings row carries as its tag.
		Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((LoginActivity) screen).performAction(null, "action://logout");
		assertFalse(FanXingApplication.isLogin());
		assertNull(FanXingApplication.getCurrentUid());
		Intent start = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), start.getComponent().getClassName());
		// The restart clears the task, so no screen from the signed-in session stays beneath it.
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// Logout also removes the stored uid from the account preferences.
		assertFalse(screen.getSharedPreferences("account", Context.MODE_PRIVATE).contains("uid"));
	}

	@Test
	public void emptyNameIsRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText("   ");
		login.findViewById(R.id.login_button).performClick();
		idle();
		assertFalse(login.isFinishing());
		assertFalse(FanXingApplication.isLogin());
		assertEquals(login.getString(R.string.login_name_empty), ShadowToast.getTextOfLatestToast());
	}
}
