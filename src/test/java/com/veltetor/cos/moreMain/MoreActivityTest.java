/*
 * Walks from the settings screen into the reminder settings, then checks that toggles made on one
 * reminder screen show up on a new instance built after the first was destroyed. The stub backend
 * is started once for the class, and the second screen gets no intent, so the toggled values must
 * live outside the activity.
 */
package com.veltetor.cos.moreMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.adp.widget.BdSwitchView.BdSwitchView;
import com.veltetor.cos.R;

/** Settings open the reminder settings, whose switches outlive the screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		FeedsSeed.startServer();
	}

	/**
	 * True only when the switch's background is a ColorDrawable in the day theme's on color; any
	 * other background type throws ClassCastException instead of returning false.
	 */
	private static boolean shownOn(BdSwitchView view) {
		return ((ColorDrawable) view.getBackground()).getColor() == view.getResources().getColor(R.color.ui_switch_on_day);
	}

	@Test
	public void remindersKeepTheirState() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_msg_remind).performClick();
		assertEquals(MsgRemindActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		ActivityController<MsgRemindActivity> first = Robolectric.buildActivity(MsgRemindActivity.class).setup();
		CheckBox atme = (CheckBox) first.get().findViewById(R.id.check_atme);
		BdSwitchView vibrate = (BdSwitchView) first.get().findViewById(R.id.remind_vibrate_switch);
		assertTrue(atme.isChecked());
		assertFalse(shownOn(vibrate));
		atme.performClick();
		vibrate.performClick();
		// The first screen is fully torn down before the second is built, so the assertions below
		// pass only if the toggles were stored beyond that instance.
		first.pause().stop().destroy();

		MsgRemindActivity again = Robolectric.buildActivity(MsgRemindActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.check_atme)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.check_replyme)).isChecked());
		assertTrue(shownOn((BdSwitchView) again.findViewById(R.id.remind_vibrate_switch)));
		assertTrue(shownOn((BdSwitchView) again.findViewById(R.id.remind_tone_switch)));
	}
}
