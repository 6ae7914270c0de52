/*
 * Opens the role-creation page through the activity, passing a URL-encoded title in the fx_title
 * query parameter; if UTF-8 encoding is reported unsupported, the bare URL is used instead.
 */
package com.veltetor.cos.usr.listRoles;

import android.view.View;

import com.veltetor.adk.CommandIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CreateRoleClickListener implements View.OnClickListener
{
	final ListRolesActivity activity;

	CreateRoleClickListener(ListRolesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		try
        {
            activity.performAction(v, CommandIds.CREATE_ROLE_URL + "?fx_title=" + URLEncoder.encode("创建新角色", "UTF-8"));
        }
        catch(UnsupportedEncodingException ex)
        {
            activity.performAction(v, CommandIds.CREATE_ROLE_URL);
        }
	}
}
