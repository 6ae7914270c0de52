package com.veltetor.cos.cosdetail;

class PullRefreshListener implements com.veltetor.adp.widget.ListView.d {
	final CosAlbumnDetailActivity activity;
	
	PullRefreshListener(CosAlbumnDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void a(boolean pushDown) {
		// pushDown is ignored; every pull resends the detail request.
		activity.detailLoader.sendDetailRequest();
	}

}
