package com.veltetor.cos.cosdetail;

import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import cos.data.pojo.ImageData;
import cos.data.pojo.UploadChunk;

/**
 * Uploads one local image, then links its picture id to linkAlbumnId. The result is an error
 * message, or null on success.
 */
class ImageUploadTask extends BdAsyncTask<Void, Void, String> {
    final CosAlbumnDetailActivity activity;
	private String imagePath;
	private ImageData uploadedImage;
	
	public ImageUploadTask(CosAlbumnDetailActivity activity, String imagePath){
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	protected String a(Void... params) {
		String error = null;
		// With a null path nothing is sent and null is returned, so no toast is shown and nothing
		// is appended.
		if(imagePath != null){
			com.veltetor.adk.img.a uploader = new com.veltetor.adk.img.a("android.cos.addImageToAlbumn");
			UploadChunk chunk = uploader.a(imagePath);
			if(chunk == null)
				error = "图片上传失败，请重试～";
			else{
				if(chunk.b())
					error = chunk.c();
				else{
					com.veltetor.adk.core.util.k transaction = new com.veltetor.adk.core.util.k(com.veltetor.adk.f.k);
					transaction.a("imageId", chunk.picId + "");
					transaction.a("linkAlbumnId", activity.linkAlbumnId + "");
					String response = transaction.f();
					if(!transaction.b() || response == null)
						error = "网络出现错误，请稍候再试～～";
					else{
						uploadedImage = new ImageData();
						uploadedImage.a(response);
					}
				}
				
			}
		}
		return error;
	}

	@Override
	protected void a(String error) {
		super.a(error);
		activity.closeLoadingDialog();
		if(error != null)
			activity.showToast(error);
		else if(uploadedImage != null){
			// The server reply is shown either way; the image is appended only when
			// uploadedImage.b() is false.
			activity.showServerToast(uploadedImage);
			if(!uploadedImage.b())
				activity.appendImage(uploadedImage);
		}
			
	}

	@Override
	protected void a() {
		super.a();
		activity.showLoadingDialog("发送中", new UploadCancelListener(this));
	}

	@Override
	protected void k() {
		super.k();
		activity.closeLoadingDialog();
	}

}
