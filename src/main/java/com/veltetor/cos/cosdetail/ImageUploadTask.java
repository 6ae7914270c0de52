/*
 * Adds a local image to the album in two steps on a background thread. First ImageUploader uploads
 * the file and returns a chunk carrying picId. Then a second request links that picId to the
 * activity's linkAlbumnId. Each failing step sets an error string and stops there. A success
 * parses the reply into uploadedImage. onPostExecute closes the loading dialog, then shows the
 * error or hands the image to the activity.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adk.img.ImageUploader;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import cos.data.pojo.ImageData;
import cos.data.pojo.UploadChunk;

class ImageUploadTask extends BdAsyncTask<Void, Void, String> {
    final CosAlbumnDetailActivity activity;
	private String imagePath;
	private ImageData uploadedImage;
	
	public ImageUploadTask(CosAlbumnDetailActivity activity, String imagePath){
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	protected String doInBackground(Void... params) {
		String error = null;
		// A null imagePath skips everything and returns null with uploadedImage unset, so
		// onPostExecute only closes the dialog.
		if(imagePath != null){
			ImageUploader uploader = new ImageUploader("android.cos.addImageToAlbumn");
			UploadChunk chunk = uploader.upload(imagePath);
			if(chunk == null)
				error = "图片上传失败，请重试～";
			else{
				// A chunk that carries an error passes its own message on, and the album request
				// is never sent.
				if(chunk.hasError())
					error = chunk.getErrorMsg();
				else{
					NetRequest transaction = new NetRequest(CommandIds.ADD_IMAGE_TO_ALBUMN);
					transaction.addParam("imageId", chunk.picId + "");
					transaction.addParam("linkAlbumnId", activity.linkAlbumnId + "");
					String response = transaction.post();
					if(!transaction.isSuccess() || response == null)
						error = "网络出现错误，请稍候再试～～";
					else{
						uploadedImage = new ImageData();
						uploadedImage.loadFromString(response);
					}
				}
				
			}
		}
		return error;
	}

	@Override
	protected void onPostExecute(String error) {
		super.onPostExecute(error);
		activity.closeLoadingDialog();
		if(error != null)
			activity.showToast(error);
		else if(uploadedImage != null){
			// The server reply is shown either way; the image is appended only when
			// uploadedImage.hasError() is false.
			activity.showServerToast(uploadedImage);
			if(!uploadedImage.hasError())
				activity.appendImage(uploadedImage);
		}
			
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoadingDialog("发送中", new UploadCancelListener(this));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.closeLoadingDialog();
	}

}
