/*
 * Deletes the album on a background thread. onPreExecute shows a loading dialog whose cancel
 * action cancels the activity's requests. doInBackground posts linkAlbumnId and returns an error
 * string when the request fails or there is no response. Otherwise it parses the reply into
 * deleteResult and returns null. onPostExecute closes the dialog, then either shows the error or
 * handles the server reply.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import cos.data.pojo.MarkResult;

class DeleteAlbumnTask extends BdAsyncTask<Void, Void, String> {
    final CosAlbumnDetailActivity activity;
    private MarkResult deleteResult;
    
    public DeleteAlbumnTask(CosAlbumnDetailActivity activity){
    	this.activity = activity;
    }

	@Override
	protected String doInBackground(Void... params) {
		NetRequest transaction = new NetRequest(CommandIds.DELETE_ALBUMN);
		transaction.addParam("linkAlbumnId", activity.linkAlbumnId + "");
		String response = transaction.post();
		String error = null;
		// A failed transport and a null body both produce the same generic network message, and
		// deleteResult then stays null.
		if(!transaction.isSuccess() || response == null)
			error = "网络出现错误，请稍候再试～～";
		else{
			deleteResult = new MarkResult();
			deleteResult.loadFromString(response);
		}
		return error;
	}

	@Override
	protected void onPostExecute(String error) {
		super.onPostExecute(error);
		activity.closeLoadingDialog();
		if(error != null)
			activity.showToast(error);
		else if(deleteResult != null){
			// The server reply is shown in both cases; the album is reported deleted only when
			// deleteResult.hasError() is false.
			activity.showServerToast(deleteResult);
			if(!deleteResult.hasError())
				activity.sendAlbumnDeleted();
		}
			
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoadingDialog("删除中", new DeleteCancelListener(this));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.closeLoadingDialog();
	}

}
