/*
 * Runs a keyword search when the search button is tapped; reloadSearch skips it if the keyword is
 * unchanged.
 */
package com.veltetor.cos.usr.listRoles;

import android.view.View;

class RoleSearchClickListener implements View.OnClickListener
{
	final ListRolesActivity activity;

	RoleSearchClickListener(ListRolesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.reloadSearch();
	}
}
