/*
 * Opens a person info screen for a uid and display name, and hosts a PersonInfoFragment that
 * receives both as its arguments.
 */
package com.veltetor.cos.personInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.adp.lib.util.ScreenUtil;

public class PersonInfoActivity extends BaseFragmentActivity {
	public static void start(final Context context, long uid, String username) {
		start(context, String.valueOf(uid), username);
	}

	/**
	 * A null username is sent as an empty string. A context that is not an Activity needs
	 * FLAG_ACTIVITY_NEW_TASK to start an activity.
	 */
	public static void start(final Context context, String uid, String username) {
		Intent intent = new Intent(context, PersonInfoActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("displayName", username == null ? "" : username);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated screen gets its fragment back from the fragment manager, with the fragment's
		// own saved uid and displayName, so no second one is added.
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
			return;
		}
		Bundle bundle = null;
		// A fresh start builds the arguments from the intent extras and turns a missing
		// displayName into an empty string.
		if (savedInstanceState == null
				&& this.getIntent() != null) {
			bundle = new Bundle();
			String uid = this.getIntent().getStringExtra("uid");
			String displayName = this.getIntent().getStringExtra("displayName");
			displayName = displayName == null ? "" : displayName;
			bundle.putString("uid", uid);
			bundle.putString("displayName", displayName);
		}else{
			// Saved state that came without a restored fragment is used as is.
			bundle = savedInstanceState;
		}

		// Because displayName from an intent is never null, a fresh start with an intent always
		// adds the fragment. The toast appears only with no intent at all, or with saved state
		// holding neither key. commitAllowingStateLoss lets the add go through even after state
		// has been saved.
		if (bundle != null && (bundle.getString("uid") != null || bundle.getString("displayName") != null)) {
			FragmentManager fm = this.getSupportFragmentManager();
			PersonInfoFragment fragment = new PersonInfoFragment();
			fragment.setArguments(bundle);
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(android.R.id.content, fragment);
			transaction.commitAllowingStateLoss();
		} else {
			ScreenUtil.showToast(this, "参数错误～");
		}
	}

}
