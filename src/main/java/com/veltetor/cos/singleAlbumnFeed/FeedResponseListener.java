/*
 * Handles each feed page response for the fragment. It first ends the pull-refresh and the loading
 * state, then either shows the error text as a toast or merges the new page into the loader and
 * redraws the list.
 */
package com.veltetor.cos.singleAlbumnFeed;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class FeedResponseListener extends HttpMessageListener {

    final SingleAlbumnFeedFragment fragment;

    /**
     * The command passed in here matches the one the loader's createRequest uses, so page
     * responses arrive at this listener.
     */
    FeedResponseListener(SingleAlbumnFeedFragment singleAlbumnFeedFragment, int cmd) {
        super(cmd);
        this.fragment = singleAlbumnFeedFragment;
    }

    @Override
    public void onMessage(HttpResponsedMessage message) {
        if (message instanceof SingleAlbumnFeedResponseMessage) {
            this.fragment.listView.completePullRefresh();
            this.fragment.loader.setLoading(false);
            SingleAlbumnFeedResponseMessage responsedMessage = (SingleAlbumnFeedResponseMessage) message;
            if (responsedMessage.hasError()) {
                this.fragment.showToast(responsedMessage.getErrorString());
            } else {
                if (responsedMessage.getFeedData() != null) {
                    this.fragment.loader.applyResponse(responsedMessage.getFeedData());
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.refreshList();
                }
            }
            // This check runs after either branch, so error code 600 shows the no-more view even
            // after a toast.
            if (responsedMessage.isErrorCode(600)) {
                this.fragment.listView.showNoMoreView();
            }
        }
    }

}
