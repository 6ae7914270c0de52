/*
 * Builds the paged search request for ListPageLoader. The album type is fixed at construction, the
 * keyword is set later by the fragment, and both go into every page request.
 */
package com.veltetor.cos.search;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.WaterFallItemData;

public class SearchDataSource extends ListPageLoader<WaterFallItemData>
{
    private String keyword;
    private int albumnType;

    /**
     * The keyword stays null until setKeyword is called, which SearchFragment does before each
     * refresh.
     */
    protected SearchDataSource(SearchFragment fragment, int albumnType)
    {
        super(fragment);
        this.albumnType = albumnType;
    }

    @Override
    protected HttpMessage createRequest(int startPageNo)
    {
        HttpMessage request = new HttpMessage(1001278);
        // ListPageLoader adds startPageNo to the request as pageNo.
        request.addParam("albumnType", albumnType + "");
        request.addParam("keyword", keyword);
        return request;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }
}
