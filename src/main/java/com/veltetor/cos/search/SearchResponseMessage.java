/*
 * Parses a search response. After the base decoding, the JSON object is read into a new paged list
 * of waterfall items, which SearchResponseListener passes to the loader.
 */
package com.veltetor.cos.search;

import com.veltetor.adk.message.http.JsonHttpResponsedMessage;

import cos.data.pojo.PagedList;
import cos.data.pojo.WaterFallItemData;

import org.json.JSONObject;

public class SearchResponseMessage extends JsonHttpResponsedMessage
{
    private PagedList<WaterFallItemData> searchResult;

    public SearchResponseMessage(int cmd)
    {
        super(cmd);
    }

    @Override
    public void decodeJson(int responsedCmd, JSONObject jsonData)
    {
        super.decodeJson(responsedCmd, jsonData);
        // Each decode creates a new list. Before decodeJson runs, getSearchResult returns null.
        searchResult = new PagedList<WaterFallItemData>(WaterFallItemData.class);
        searchResult.fromJson(jsonData);
    }

    public PagedList<WaterFallItemData> getSearchResult()
    {
        return searchResult;
    }
}
