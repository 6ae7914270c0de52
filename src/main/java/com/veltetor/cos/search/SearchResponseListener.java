/*
 * Handles search responses for a SearchFragment. It ends the pull refresh and the loading state,
 * then either shows the error in the list footer or gives the parsed page to the loader and
 * redraws the list.
 */
package com.veltetor.cos.search;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class SearchResponseListener extends HttpMessageListener
{
    final SearchFragment fragment;

    SearchResponseListener(SearchFragment fragment, int cmdId)
    {
        super(cmdId);
        this.fragment = fragment;
    }

    @Override
    public void onMessage(HttpResponsedMessage data)
    {
        // Messages on this command that are not SearchResponseMessage are ignored.
        if(data instanceof SearchResponseMessage)
        {
            fragment.listView.completePullRefresh();

            // Loading is cleared before the result is checked, so after an error or an empty
            // result onPageShown can still start a new search.
            fragment.loader.setLoading(false);
            SearchResponseMessage response = (SearchResponseMessage) data;
            if (response.hasError())
            {
                fragment.showFooterMessage(response.getErrorString());
            }
            else if(response.getSearchResult()!=null)
            {
                // A result is applied only if it is not null. Otherwise the list stays as it was.
                fragment.loader.applyResponse(response.getSearchResult());
                fragment.adapter.notifyDataSetChanged();
                fragment.refreshList();
            }
        }
    }
}
