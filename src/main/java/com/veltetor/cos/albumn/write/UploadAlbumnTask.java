/*
 * Background task that uploads the writing activity's selected image and cover, then posts the
 * album fields and both server image codes to the save-album command. The request values are read
 * from this task's name, introduction, tags and roleId fields, so they must be filled before
 * execute. doInBackground returns an error message or null. onPostExecute closes the loading
 * dialog opened in onPreExecute and either toasts the error or, for a server reply without error,
 * opens the new album's detail page and closes the writer.
 */
package com.veltetor.cos.albumn.write;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adk.img.ImageUploader;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;

import cos.data.pojo.AlbumInfo;

class UploadAlbumnTask extends BdAsyncTask<Void, Void, String> {
	final WriteSingleAlbumnActivity activity;
	String albumnName;
	String introduction;
	String tags;
	String roleId;
	String title;
	AlbumInfo uploadResult;

	UploadAlbumnTask(WriteSingleAlbumnActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		String error = null;
		// If either image is null, nothing is uploaded and null comes back; onPostExecute then
		// finds uploadResult null and only closes the dialog.
		if (activity.selectedImage != null && activity.selectedCoverImage != null) {

			ImageUploader imageUploader = new ImageUploader("android.cos.single");
			// The cover is uploaded only if the image upload succeeded, so the first failure ends
			// the chain with the same message.
			if (!imageUploader.upload(activity.selectedImage)) {
				error = "图片上传失败，请重试～";
			} else if (!imageUploader.upload(activity.selectedCoverImage)) {
				error = "图片上传失败，请重试～";
			} else {
				NetRequest request = new NetRequest(CommandIds.SAVE_SINGLE_ALBUMN_URL);
				request.addParam("roleId", roleId);
				request.addParam("albumnType", String.valueOf(activity.albumnType));
				request.addParam("name", albumnName);
				request.addParam("tags", tags);
				request.addParam("introduction", introduction);
				request.addParam("imageId", String.valueOf(activity.selectedImage.getServerImageCode()));
				request.addParam("coverId", String.valueOf(activity.selectedCoverImage.getServerImageCode()));
				String responseData = request.post();
				// A failed request or an empty body leaves uploadResult null, and the network
				// error message is returned instead.
				if (!request.isSuccess() || responseData == null) {
					error = "网络出现错误，请稍候再试～～";
				} else {
					uploadResult = new AlbumInfo();
					uploadResult.loadFromString(responseData);
				}
			}
		}
		return error;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.closeLoadingDialog();
		if (result != null) {
			activity.showToast(result);
		} else {
			if (uploadResult != null) {
				activity.showServerToast(uploadResult);
				// On a server-side error, the toast above is the only feedback and the writer
				// stays open.
				if (!uploadResult.hasError()) {
					SingleAlbumnDetailActivity.launch(activity, uploadResult.infoId, activity.albumnType);
					activity.submitted = true;
					activity.closeActivity();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The cancel listener is given this task; if the task is cancelled, onCancelled closes the
		// same dialog.
		activity.showLoadingDialog("发送中", new UploadAlbumnCancelListener(this));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.closeLoadingDialog();
	}
}
