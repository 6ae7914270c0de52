/*
 * Back-button click handler for the follows page; every click closes the given MyFollowsActivity.
 */
package com.veltetor.cos.usr.myFollows;

import android.view.View;

class BackClickListener implements View.OnClickListener {
		final MyFollowsActivity activity;

		BackClickListener(MyFollowsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.closeActivity();
		}
	}
