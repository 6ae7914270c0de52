/*
 * Click handler that opens the role list by calling ListRolesActivity.start with the held
 * activity, false and the code 12007.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

import com.veltetor.cos.usr.listRoles.ListRolesActivity;

class ChooseRoleListener implements View.OnClickListener
{
	WriteCosAlbumnActivity activity;
	
	ChooseRoleListener(WriteCosAlbumnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ListRolesActivity.start(activity, false, 12007);
	}
}
