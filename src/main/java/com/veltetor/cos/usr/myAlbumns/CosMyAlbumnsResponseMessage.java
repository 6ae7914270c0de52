/*
 * Decodes an album-list response: after the base decoding, the same JSON object is parsed into a
 * PagedList of AlbumCover, which MyAlbumnsMessageListener reads through getAlbumns.
 */
package com.veltetor.cos.usr.myAlbumns;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.AlbumCover;
import cos.data.pojo.PagedList;

import org.json.JSONObject;

public class CosMyAlbumnsResponseMessage extends JsonHttpResponsedMessage
{
	public CosMyAlbumnsResponseMessage(int cmd)
	{
		super(cmd);
	}

	/**
	 * Null until decodeJson runs.
	 */
	private PagedList<AlbumCover> albumns;
	
	@Override
	public void decodeJson(int cmd, JSONObject jdata)
	{
		super.decodeJson(cmd, jdata);
		
		this.albumns = new PagedList<AlbumCover>(AlbumCover.class);
		this.albumns.fromJson(jdata);
	}
	
	public PagedList<AlbumCover> getAlbumns()
	{
		return this.albumns;
	}
}
