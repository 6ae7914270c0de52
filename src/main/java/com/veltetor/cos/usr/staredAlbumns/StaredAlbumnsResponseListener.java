/*
 * Applies each reply to the stared-albums request to the activity. It ends the pull refresh and
 * loading state, then either toasts the error or hands the new page to listLoader, sets the title
 * and redraws the list. It works directly on the activity's listView, listLoader, navigationBar
 * and adapter.
 */
package com.veltetor.cos.usr.staredAlbumns;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class StaredAlbumnsResponseListener extends HttpMessageListener {
    final MyStaredCosAlbumnsActivity activity;

    StaredAlbumnsResponseListener(MyStaredCosAlbumnsActivity activity, int cmd) {
        super(cmd);
        this.activity = activity;
    }

    @Override
    public void onMessage(final HttpResponsedMessage msg) {
        if (msg instanceof CosMyStaredAlbumnsResponseMessage) {
            // These run for failed replies too, so the refresh spinner and loading flag are
            // cleared either way.
            activity.listView.completePullRefresh();
            activity.listLoader.setLoading(false);
            CosMyStaredAlbumnsResponseMessage res = (CosMyStaredAlbumnsResponseMessage) msg;
            if (res.hasError()) {
                activity.showToast(res.getErrorString());
            } else {
                activity.listLoader.applyResponse(res.getAlbumnList());
                activity.navigationBar.setTitleText(res.getAlbumnList().title);
                activity.adapter.notifyDataSetChanged();
                activity.refreshList();
            }
        }
    }
}
