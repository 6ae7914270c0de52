package com.veltetor.cos.cosdetail;

import com.veltetor.adp.widget.ListView.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {
	final CosAlbumnDetailActivity activity;
	
	PullRefreshListener(CosAlbumnDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(boolean refreshing) {
		// refreshing is ignored; every pull resends the detail request.
		activity.detailLoader.sendDetailRequest();
	}

}
