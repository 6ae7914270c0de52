/*
 * Uploads a local image on a background thread, then links the uploaded picture to the current
 * albumn with a second network request and adds the returned image to the page. onPreExecute shows
 * a cancellable loading dialog. doInBackground returns either an error message or null.
 * onPostExecute or onCancelled closes the dialog. The server's reply travels from the background
 * step to onPostExecute through the imageData field.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adk.img.ImageUploader;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import cos.data.pojo.ImageData;
import cos.data.pojo.UploadChunk;

class AddImageTask extends BdAsyncTask<Void, Void, String> {
	final SingleAlbumnDetailActivity activity;
	private String imagePath;
	private ImageData imageData;

	public AddImageTask(SingleAlbumnDetailActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Null means success; any non-null value is a message shown as a toast.
		String result = null;
		// With a null path nothing is sent and null is returned, so onPostExecute finds imageData
		// null and does nothing.
		if (this.imagePath != null) {
			ImageUploader uploader = new ImageUploader(
					"android.cos.addImageToAlbumn");
			UploadChunk chunk = uploader.upload(this.imagePath);
			if (chunk == null) {
				result = "图片上传失败，请重试～";
			} else if (chunk.hasError()) {
				result = chunk.getErrorMsg();
			} else {
				// link the uploaded image to this albumn
				NetRequest request = new NetRequest(
						CommandIds.ADD_IMAGE_TO_ALBUMN);
				request.addParam("imageId", chunk.picId + "");
				request.addParam("linkAlbumnId", activity.albumnId + "");
				request.addParam("albumnType",
						"" + activity.albumnType);
				String response = request.post();
				// imageData is only set when the post succeeds with a body; errors reported inside
				// that body are checked later, in onPostExecute.
				if (request.isSuccess() && response != null) {
					this.imageData = new ImageData();
					this.imageData.loadFromString(response);
				} else {
					result = "网络出现错误，请稍候再试～～";
				}
			}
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
			if (this.imageData != null) {
				// The server message is shown whether or not it carries an error, but the image is
				// added to the list only when it has none.
				activity.showServerToast(imageData);
				if (!this.imageData.hasError()) {
					activity.addImage(imageData);
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoadingDialog("发送中", new AddImageCancelListener(this));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.closeLoadingDialog();
	}
}
