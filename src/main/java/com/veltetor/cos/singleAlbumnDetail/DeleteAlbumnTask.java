/*
 * Sends a delete request for the current albumn in the background and, if the server accepts it,
 * calls the activity's sendDeleteAlbumn. It follows the same steps as the image upload task: a
 * cancellable loading dialog first, the dialog closed afterwards or on cancel, and a null result
 * meaning the reply is in albumnResult.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import cos.data.pojo.MarkResult;

class DeleteAlbumnTask extends BdAsyncTask<Void, Void, String> {
	final SingleAlbumnDetailActivity activity;
	private MarkResult albumnResult;

	public DeleteAlbumnTask(SingleAlbumnDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		NetRequest request = new NetRequest(CommandIds.DELETE_ALBUMN);
		request.addParam("linkAlbumnId", activity.albumnId + "");
		request.addParam("albumnType", "" + activity.albumnType);
		String response = request.post();
		// A failed request or empty body becomes a fixed toast message; errors reported by the
		// server stay inside albumnResult.
		if (request.isSuccess() && response != null) {
			this.albumnResult = new MarkResult();
			this.albumnResult.loadFromString(response);
		} else {
			result = "网络出现错误，请稍候再试～～";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.closeLoadingDialog();
		if (result != null) {
			activity.showToast(result);
		} else {
			if (this.albumnResult != null) {
				activity.showServerToast(albumnResult);
				if (!this.albumnResult.hasError()) {
					// Reached only when the server's reply carries no error.
					activity.sendDeleteAlbumn();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoadingDialog("删除中", new DeleteAlbumnCancelListener(this));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.closeLoadingDialog();
	}
}
