/*
 * Applies feed responses to the fragment. For every matching message it ends pull-refresh and
 * loading, then either shows the error or applies the new page and refreshes the list.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class WaterFallResponseListener
	  extends HttpMessageListener
	{
	  final SingleAlbumnFeedFragment fragment;

	  WaterFallResponseListener(SingleAlbumnFeedFragment fragment, int cmd)
	  {
	    super(cmd);
	    this.fragment = fragment;
	  }

	  @Override
	  public void onMessage(HttpResponsedMessage httpResponsedMessage)
	  {
		  if (!(httpResponsedMessage instanceof SingleAlbumnFeedWaterFallResponseMessage))
		  {
			  return;
		  }
		  
	    // These run before the error check, so a failed request also ends pull-refresh and clears
	    // loading, which lets onPageShown reload again.
	    fragment.listView.completePullRefresh();
	    fragment.loader.setLoading(false);
	    
	    
	    SingleAlbumnFeedWaterFallResponseMessage response = (SingleAlbumnFeedWaterFallResponseMessage)httpResponsedMessage;
	    
	    if (response.hasError())
	    {
	    	fragment.showToast(response.getErrorString());
	    }
	    else if (response.getPageData() != null)
		{

	    	fragment.loader.applyResponse(response.getPageData());

			fragment.adapter.notifyDataSetChanged();
			fragment.refreshList();
		}
	    
	    // Code 600 is checked on every response, whichever branch above ran.
	    if (response.isErrorCode(600))
	    {
	    	fragment.listView.showNoMoreView();
	    }
	  }
	}
