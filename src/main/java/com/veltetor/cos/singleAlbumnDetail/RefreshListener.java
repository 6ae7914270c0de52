/*
 * Pull-to-refresh callback that re-sends the detail request and ignores the refreshing flag.
 */
package com.veltetor.cos.singleAlbumnDetail;

class RefreshListener implements com.veltetor.adp.widget.ListView.OnRefreshListener {
	final SingleAlbumnDetailActivity activity;

	RefreshListener(SingleAlbumnDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(boolean refreshing) {
		activity.detailLoader.sendDetailRequest();
	}
}
