package com.veltetor.cos.usr.staredAlbumns;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.AlbumCover;
import cos.data.pojo.PagedList;

import org.json.JSONObject;

/**
 * Wraps the reply to the starred-album list request and exposes the decoded page.
 */
public class CosMyStaredAlbumnsResponseMessage extends JsonHttpResponsedMessage {
    private PagedList<AlbumCover> albumnList;

    public CosMyStaredAlbumnsResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeJson(int cmd, JSONObject obj) {
        super.decodeJson(cmd, obj);
        // The list is rebuilt on every decode, even when the reply reports failure, so
        // getAlbumnList is non-null after any decode.
        albumnList = new PagedList<AlbumCover>(AlbumCover.class);
        albumnList.fromJson(obj);
    }

    public PagedList<AlbumCover> getAlbumnList() {
        return albumnList;
    }
}
