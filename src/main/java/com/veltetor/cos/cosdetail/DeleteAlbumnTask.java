package com.veltetor.cos.cosdetail;

import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import cos.data.pojo.MarkResult;

/**
 * Deletes the album named by activity.linkAlbumnId. The result is an error message, or null once a
 * server reply was parsed.
 */
class DeleteAlbumnTask extends BdAsyncTask<Void, Void, String> {
    final CosAlbumnDetailActivity activity;
    private MarkResult deleteResult;
    
    public DeleteAlbumnTask(CosAlbumnDetailActivity activity){
    	this.activity = activity;
    }

	@Override
	protected String a(Void... params) {
		com.veltetor.adk.core.util.k transaction = new com.veltetor.adk.core.util.k(com.veltetor.adk.f.l);
		transaction.a("linkAlbumnId", activity.linkAlbumnId + "");
		String response = transaction.f();
		String error = null;
		if(!transaction.b() || response == null)
			error = "网络出现错误，请稍候再试～～";
		else{
			deleteResult = new MarkResult();
			deleteResult.a(response);
		}
		return error;
	}

	@Override
	protected void a(String error) {
		super.a(error);
		activity.closeLoadingDialog();
		if(error != null)
			activity.showToast(error);
		else if(deleteResult != null){
			// The server reply is shown in both cases; the album is reported deleted only when
			// deleteResult.b() is false.
			activity.showServerToast(deleteResult);
			if(!deleteResult.b())
				activity.sendAlbumnDeleted();
		}
			
	}

	@Override
	protected void a() {
		super.a();
		activity.showLoadingDialog("删除中", new DeleteCancelListener(this));
	}

	@Override
	protected void k() {
		super.k();
		activity.closeLoadingDialog();
	}

}
