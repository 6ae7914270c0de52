/*
 * Leaves the layout to MsgRemindController, which is built and initialised with this activity
 * before anything else uses it. The activity only closes on the controller's back button and
 * passes skin changes on to applyTheme.
 */
package com.veltetor.cos.moreMain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veltetor.adk.BaseActivity;

/**
 * Hosts MsgRemindController, the message-reminder settings.
 */
public class MsgRemindActivity extends BaseActivity {
	private MsgRemindController controller;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, MsgRemindActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = new MsgRemindController(this);
		controller.init(this);
		// getBackButton is read again in onViewClickWithoutAction, so both reads must return the
		// same view for the click to close the screen.
		controller.getBackButton().setOnClickListener(this);
	}

	@Override
	protected void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		controller.applyTheme(skinType);
	}

	@Override
	public void onViewClickWithoutAction(View v) {
		if (v == controller.getBackButton()) {
			closeActivity();
		}
	}
}
