package com.veltetor.cos.moreMain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.cos.R;

/**
 * 设置: the entry to the message-reminder settings and sign-out ("action://logout").
 */
public class MoreActivity extends BaseActivity {
	private View backButton;
	private View msgRemindRow;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, MoreActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
		// The returned view is kept so that clicks can be compared against it.
		backButton = navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON, this);
		navigationBar.setTitleText(getString(R.string.more_title));
		msgRemindRow = findViewById(R.id.more_msg_remind);
		// This activity listens here, so a tap on the row reaches onViewClickWithoutAction.
		msgRemindRow.setOnClickListener(this);
		View logoutRow = findViewById(R.id.more_logout);
		// No branch below matches this row; the tag set here is all that marks it for sign-out.
		logoutRow.setTag("action://logout");
		logoutRow.setOnClickListener(this);
	}

	@Override
	public void onViewClickWithoutAction(View v) {
		if (v == backButton) {
			closeActivity();
		} else if (v == msgRemindRow) {
			MsgRemindActivity.start(this);
		}
	}
}
