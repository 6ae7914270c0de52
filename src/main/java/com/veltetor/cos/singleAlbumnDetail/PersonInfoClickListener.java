/*
 * Opens the albumn author's person page, reading the uid and display name from the adapter's
 * albumn at click time.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.view.View;

import com.veltetor.cos.personInfo.PersonInfoActivity;

class PersonInfoClickListener implements View.OnClickListener {
	final AlbumnDetailAdapter adapter;

	PersonInfoClickListener(AlbumnDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		PersonInfoActivity.start(adapter.activity, adapter.albumn.user.uid,
				adapter.albumn.user.displayName);
	}
}
