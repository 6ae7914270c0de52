/*
 * Click handler that opens the role list from the album-writing activity with request code 12007,
 * whatever view was clicked.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

import com.veltetor.cos.usr.listRoles.ListRolesActivity;

class RoleSelectClickListener implements View.OnClickListener {
	final WriteSingleAlbumnActivity activity;

	RoleSelectClickListener(WriteSingleAlbumnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ListRolesActivity.start(activity, true, 12007);
	}
}
