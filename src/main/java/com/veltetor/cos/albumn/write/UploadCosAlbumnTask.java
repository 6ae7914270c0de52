/*
 * Uploads the selected image and cover, then posts an ADD_COS_ALBUMN request carrying the credit
 * names, album name, tags, introduction and both server image codes. The caller fills the fields
 * before execute. A non-null result is an error message shown as a toast. When the parsed
 * AlbumInfo has no error, the new album's detail screen opens, the draft is marked for clearing
 * and the writing screen closes. A sending dialog covers the work, and cancelling it reaches the
 * activity's cancelSubmit.
 */
package com.veltetor.cos.albumn.write;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adk.img.ImageUploader;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;

import cos.data.pojo.AlbumInfo;

class UploadCosAlbumnTask extends BdAsyncTask<Void, Void, String>
{
	AlbumInfo response;
	String title;
	String introduction;
	final WriteCosAlbumnActivity activity;
	String albumnName;
	String tags;
	String roleId;
	String photographerName;
	String makeupName;
	String effectsName;
	String assistantName;
	String playerName;
	
	UploadCosAlbumnTask(WriteCosAlbumnActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Void... params)
	{
		// Missing images end the task with null and no response, so onPostExecute only closes the
		// dialog.
		if(this.activity.selectedImage == null || this.activity.selectedCoverImage == null)
			return null;
		ImageUploader imageUpload = new ImageUploader("android.cos");
		// The image is uploaded first; if it fails, the cover is never uploaded.
		if(!imageUpload.upload(this.activity.selectedImage))
			return "图片上传失败，请重试～";
		if(!imageUpload.upload(this.activity.selectedCoverImage))
			return "图片上传失败，请重试～";
		
		NetRequest request = new NetRequest(CommandIds.ADD_COS_ALBUMN);
		request.addParam("roleId", this.roleId);
		request.addParam("playerName", this.playerName);
		request.addParam("makeupName", this.makeupName);
		request.addParam("photographerName", this.photographerName);
		request.addParam("effectsName", this.effectsName);
		request.addParam("assistantName", this.assistantName);
		request.addParam("name", this.albumnName);
		request.addParam("tags", this.tags);
		request.addParam("introduction", this.introduction);
		// The codes are read only after both uploads have returned true.
		request.addParam("imageId", this.activity.selectedImage.getServerImageCode() + "");
		request.addParam("coverId", this.activity.selectedCoverImage.getServerImageCode() + "");
		
		String data = request.post();
		
		if (!request.isSuccess() || data == null)
		{
			return "网络出现错误，请稍候再试～～";
		}
		
		this.response = new AlbumInfo();
	
		this.response.loadFromString(data);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		
		this.activity.closeLoadingDialog();
		
		if (result != null)
		{
			activity.showToast(result);
			return;
		}
		
		if(response != null)
		{
			this.activity.showServerToast(response);
			
			if(!response.hasError())
			{
				CosAlbumnDetailActivity.openAlbumn(activity, this.response.infoId);
				this.activity.shouldClearDraft = true;
				this.activity.closeActivity();
			}
		}
	}
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		this.activity.showLoadingDialog("发送中", new UploadCancelListener(this));
	}
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		
		this.activity.closeLoadingDialog();
	}
}
