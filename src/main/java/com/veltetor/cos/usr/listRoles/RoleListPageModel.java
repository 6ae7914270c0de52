/*
 * Builds the role-list request for the paged loader and sends the current keyword as kw.
 */
package com.veltetor.cos.usr.listRoles;

import android.content.Context;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.RecommendItem;

public class RoleListPageModel extends ListPageLoader<RecommendItem>
{
	@Override
	protected HttpMessage createRequest(int pageNo)
	{ 
		// Uses the command id that ListRolesMessageListener is registered for, so the reply
		// reaches it.
		HttpMessage httpMessage = new HttpMessage(1001267);
        httpMessage.addParam("kw", this.keyword);
        return httpMessage;
	}
	
	private String keyword;
	/**
	 * The activity calls this before each reload; the value is read only when the next request is
	 * built.
	 */
	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}
	
	protected RoleListPageModel(Context context)
	{
		super(context);
	}
}
