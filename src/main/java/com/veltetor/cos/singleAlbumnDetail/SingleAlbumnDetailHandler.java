/*
 * Handles the albumn detail HTTP response. It ends the pull refresh, then either shows the error
 * or loads the albumn into the adapter and redraws.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

class SingleAlbumnDetailHandler extends HttpMessageListener {
	final SingleAlbumnDetailActivity activity;

	SingleAlbumnDetailHandler(SingleAlbumnDetailActivity activity,
			int httpMsgType) {
		super(httpMsgType);
		this.activity = activity;
	}

	@Override
	public void onMessage(HttpResponsedMessage msg) {
		if (msg instanceof SingleAlbumnDetailResponseMessage) {
			activity.listView.completePullRefresh();
			SingleAlbumnDetailResponseMessage resMsg = (SingleAlbumnDetailResponseMessage) msg;
			if (resMsg.hasError()) {
				activity.showToast(resMsg.getErrorString());
			} else {
				// setPullRefresh(null) runs only after a successful load; an error leaves the pull
				// refresh as it was.
				activity.listView.setPullRefresh(null);
				activity.adapter.setAlbumn(resMsg.getAlbumnDetail());
				activity.refreshViews();
			}
		}
	}
}
