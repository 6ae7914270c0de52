/*
 * Decodes a feed response: after the base class parses the JSON, the same object is read again
 * into a fresh paged list of AlbumCover. The feed data stays null until decodeJson runs, which
 * FeedResponseListener checks before applying it.
 */
package com.veltetor.cos.singleAlbumnFeed;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.AlbumCover;
import cos.data.pojo.PagedList;

import org.json.JSONObject;

public class SingleAlbumnFeedResponseMessage extends JsonHttpResponsedMessage {

    private PagedList<AlbumCover> feedData;

    public SingleAlbumnFeedResponseMessage(int id) {
        super(id);
    }

    @Override
    public void decodeJson(int cmd, JSONObject json) {
        super.decodeJson(cmd, json);
        feedData = new PagedList<AlbumCover>(AlbumCover.class);
        feedData.fromJson(json);
    }

    public PagedList<AlbumCover> getFeedData() {
        return feedData;
    }
}
