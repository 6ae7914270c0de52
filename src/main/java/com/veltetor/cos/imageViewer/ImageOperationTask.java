/*
 * Posts the image id and the activity's album id to the given url, off the main thread, behind a
 * loading dialog. doInBackground returns the network error text when the request fails or gives no
 * body. Otherwise it parses the reply into result and returns null. onPostExecute then shows
 * either that text or the server's message, and only a reply without error reaches the activity's
 * onOperationDone. Cancelling closes the dialog.
 */
package com.veltetor.cos.imageViewer;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import cos.data.pojo.ImageData;
import cos.data.pojo.MarkResult;

/**
 * Deletes an image of the album or makes it the cover, by the url given. The result is an error
 * text, or null once the server replied.
 */
class ImageOperationTask extends BdAsyncTask<Void, Void, String> {
	final ImageViewerActivity activity;
	private final String url;
	private final ImageData image;
	private MarkResult result;

	ImageOperationTask(ImageViewerActivity activity, String url, ImageData image) {
		this.activity = activity;
		this.url = url;
		this.image = image;
	}

	@Override
	protected String doInBackground(Void... params) {
		NetRequest request = new NetRequest(url);
		request.addParam("imageId", image.imageId + "");
		request.addParam("linkAlbumnId", activity.albumnId + "");
		String response = request.post();
		// A failed request and a missing body are treated alike, so result stays null on this
		// path.
		if (!request.isSuccess() || response == null) {
			return NetRequest.NETWORK_ERROR;
		}
		result = new MarkResult();
		result.loadFromString(response);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The url picks the label: the delete command shows 删除中, and any other url, such as the
		// cover command, shows 发送中.
		activity.showLoadingDialog(CommandIds.DELETE_ALBUMN_IMAGE.equals(url) ? "删除中" : "发送中", null);
	}

	@Override
	protected void onPostExecute(String error) {
		super.onPostExecute(error);
		activity.closeLoadingDialog();
		if (error != null) {
			activity.showToast(error);
		} else {
			activity.showServerToast(result);
			// result is never null here, because doInBackground returns null only after it has
			// parsed the reply.
			if (!result.hasError()) {
				activity.onOperationDone(url, image);
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.closeLoadingDialog();
	}
}
