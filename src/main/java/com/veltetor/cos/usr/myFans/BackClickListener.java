/*
 * Back-button click handler for the fans page; every click closes the given MyFansActivity.
 */
package com.veltetor.cos.usr.myFans;

import android.view.View;

class BackClickListener implements View.OnClickListener {
		final MyFansActivity activity;

		BackClickListener(MyFansActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.closeActivity();
		}
	}
