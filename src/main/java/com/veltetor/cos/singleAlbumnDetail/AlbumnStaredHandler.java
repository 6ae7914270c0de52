/*
 * Applies a star or unstar result to the open albumn. It shows the server message and, on success,
 * sets the stared flag and moves starCount by one, then redraws.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnStaredResponseMessage;

class AlbumnStaredHandler extends CustomMessageListener {
	final SingleAlbumnDetailActivity activity;

	AlbumnStaredHandler(SingleAlbumnDetailActivity activity, int customMsgType) {
		super(customMsgType);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> msg) {
		AlbumnStaredResponseMessage resMsg = (AlbumnStaredResponseMessage) msg;
		// Messages with ids of 0 or less, or for other albumns, are ignored.
		if (resMsg.getData() != null && resMsg.albumnId > 0) {
			if (resMsg.albumnId == activity.albumnId) {
				activity.showServerToast(resMsg.getData());
				if (activity.adapter != null
						&& activity.adapter.getAlbumn() != null) {
					if (!resMsg.getData().hasError()) {
						activity.adapter.getAlbumn().stared = resMsg.stared;
						if (resMsg.stared) {
							activity.adapter.getAlbumn().starCount = activity.adapter.getAlbumn().starCount + 1;
						} else {
							// Clamped at zero: unstarring at 0 leaves 0 instead of -1.
							activity.adapter.getAlbumn().starCount = Math.max(
									activity.adapter.getAlbumn().starCount - 1,
									0);
						}
					}
					// Redraw runs even after a server error, with the flag and count left
					// unchanged.
					activity.refreshViews();
				}
			}
		}

	}
}
