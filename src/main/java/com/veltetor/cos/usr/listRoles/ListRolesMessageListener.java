/*
 * Handles role-list responses for ListRolesActivity. It closes the refresh indicator and clears
 * the loading flag, then either toasts the error or hands the page to the loader and refreshes the
 * title, adapter and list.
 */
package com.veltetor.cos.usr.listRoles;

import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.lib.util.StringHelper;

import cos.data.pojo.RecommendItem;

class ListRolesMessageListener extends HttpMessageListener
{
	final ListRolesActivity activity;

	ListRolesMessageListener(ListRolesActivity activity, int cmdId)
	{
		super(cmdId);
		this.activity = activity;
	}
	
	@Override
	public void onMessage(HttpResponsedMessage data)
	{
		if(data instanceof ListRolesResponseMessage)
		{
			// These run on error as well as on success, so a failed request does not leave the
			// spinner or the loading flag set.
			this.activity.listView.completePullRefresh();
			this.activity.listLoader.setLoading(false);
			ListRolesResponseMessage msg = (ListRolesResponseMessage) data;
			if (msg.hasError())
	        {
	            this.activity.showToast(msg.getErrorString());
	        }
			else
			{
				// on the first page of an unfiltered list, offer an entry that clears the selection
				if(this.activity.allowSelectNothing && StringHelper.isEmpty(this.activity.keyword) && msg.getRoles().getPageNo() <= 1)
				{
					RecommendItem noRoleItem = new RecommendItem();
					noRoleItem.itemId = 0L;
					noRoleItem.title = "取消角色选择";
					// The entry goes in at index 0 with itemId 0, and onItemClick turns that into
					// an empty roleName; it is added before applyResponse, so it becomes part of
					// the loaded data.
					msg.getRoles().getElements().add(0, noRoleItem);
				}
				
				this.activity.listLoader.applyResponse(msg.getRoles());
				
				this.activity.navigationBar.setTitleText(msg.getRoles().title);
				this.activity.adapter.notifyDataSetChanged();
				
				this.activity.refreshList();
			}
		}
	}
}
