/*
 * Closes the role list when the navigation bar's back button is tapped, without setting a result.
 */
package com.veltetor.cos.usr.listRoles;

import android.view.View;

class RoleBackClickListener implements View.OnClickListener
{
	final ListRolesActivity activity;

	RoleBackClickListener(ListRolesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.closeActivity();
	}
}
