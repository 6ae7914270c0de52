package com.veltetor.cos.cosdetail;

import android.view.View;

import com.veltetor.cos.personInfo.PersonInfoActivity;

/**
 * Opens the profile of the album's owner, using the uid and display name of the album the adapter
 * holds at click time.
 */
class UserInfoClickListener implements View.OnClickListener {
	final AlbumnDetailAdapter adapter;
	
	UserInfoClickListener(AlbumnDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		PersonInfoActivity.start(adapter.activity, adapter.albumn.user.uid, adapter.albumn.user.displayName);
	}

}
