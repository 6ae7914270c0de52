/*
 * Builds the album-list request for the paged loader from a user id and album type that are fixed
 * at construction.
 */
package com.veltetor.cos.usr.myAlbumns;

import android.content.Context;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.AlbumCover;

public class AlbumnListPageModel extends ListPageLoader<AlbumCover>
{
	private String uid;
	private int albumnType;
	
	@Override
	protected HttpMessage createRequest(int pageNo)
	{ 
		HttpMessage httpMessage = new HttpMessage(1001260);
        httpMessage.addParam("uid", this.uid);
        // albumnType is sent as its decimal string; the command id matches the one
        // MyAlbumnsMessageListener is registered for.
        httpMessage.addParam("albumnType", this.albumnType + "");
        return httpMessage;
	}
	
	protected AlbumnListPageModel(Context context, String uid, int albumnType)
	{
		super(context);
		this.uid = uid;
		this.albumnType = albumnType;
	}
}
