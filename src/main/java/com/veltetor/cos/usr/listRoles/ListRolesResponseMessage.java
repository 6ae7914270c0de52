/*
 * Decodes a role-list response: after the base decoding, the same JSON object is parsed into a
 * PagedList of RecommendItem, which ListRolesMessageListener reads through getRoles.
 */
package com.veltetor.cos.usr.listRoles;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.PagedList;
import cos.data.pojo.RecommendItem;

import org.json.JSONObject;

public class ListRolesResponseMessage extends JsonHttpResponsedMessage
{

	public ListRolesResponseMessage(int cmd)
	{
		super(cmd);
	}

	/**
	 * Null until decodeJson runs.
	 */
	private PagedList<RecommendItem> roles;
	
	@Override
	public void decodeJson(int cmd, JSONObject jdata)
	{
		super.decodeJson(cmd, jdata);
		
		this.roles = new PagedList<RecommendItem>(RecommendItem.class);
		this.roles.fromJson(jdata);
	}

	public PagedList<RecommendItem> getRoles()
	{
		return this.roles;
	}
}
