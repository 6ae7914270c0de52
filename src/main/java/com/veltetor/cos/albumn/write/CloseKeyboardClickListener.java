/*
 * Click handler that hides the soft keyboard for the album-writing activity it holds, whatever
 * view was actually clicked.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

import com.veltetor.adk.core.util.KeyboardUtil;

class CloseKeyboardClickListener implements View.OnClickListener {
	final WriteSingleAlbumnActivity activity;

	CloseKeyboardClickListener(WriteSingleAlbumnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtil.hideSoftKeyboard(activity);
	}
}
