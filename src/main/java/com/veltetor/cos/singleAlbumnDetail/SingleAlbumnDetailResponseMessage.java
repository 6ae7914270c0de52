package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.Album;

import org.json.JSONObject;

public class SingleAlbumnDetailResponseMessage extends JsonHttpResponsedMessage
{
    private Album albumnDetail;

    /**
     * The album exists from construction, so getAlbumnDetail never returns null, even before
     * parsing. decodeJson fills this same object.
     */
    public SingleAlbumnDetailResponseMessage(int requestCmd)
    {
        super(requestCmd);
        albumnDetail = new Album();
    }

    @Override
    public void decodeJson(int responsedCmd, JSONObject jsonData)
    {
        super.decodeJson(responsedCmd, jsonData);
        albumnDetail.fromJson(jsonData);
    }

    public Album getAlbumnDetail()
    {
        return albumnDetail;
    }
}
