/*
 * Builds the request for the stared-albums list: command 1001261, whose replies
 * StaredAlbumnsResponseListener handles, with the user id sent as "uid".
 */
package com.veltetor.cos.usr.staredAlbumns;

import android.content.Context;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.AlbumCover;

public class MyStaredCosAlbumnsPageProvider extends ListPageLoader<AlbumCover> {
    private String userId;

    protected MyStaredCosAlbumnsPageProvider(Context context, String userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected HttpMessage createRequest(int page) {
        HttpMessage message = new HttpMessage(1001261);
        message.addParam("uid", userId);
        return message;
    }

}
