/*
 * Runs when the delete confirmation dialog is accepted. It dismisses the dialog and does nothing
 * if no album is loaded. If the album still has images it shows a toast instead of deleting.
 * Otherwise it starts a DeleteAlbumnTask as the activity's pending request.
 */
package com.veltetor.cos.cosdetail;

import cos.data.pojo.Album;

class DeleteAlbumnConfirmListener implements com.veltetor.adk.core.dialog.OnDialogClickListener {
	final CosAlbumnDetailActivity activity;
	
	DeleteAlbumnConfirmListener(CosAlbumnDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(com.veltetor.adk.core.dialog.CustomAlertDialog confirmDialog) {
		confirmDialog.dismiss();
		Album album = activity.adapter.getAlbumn();
		if(album != null){
			if(album.images.size() > 0){//最好只要图为空才准删除
				com.veltetor.adp.lib.util.ScreenUtil.showToast(activity, "删除相册前，请先删除所有图片！点击图片进入大图页面长按删除！");
			}else{
				// Any running request is cancelled before pendingRequest is replaced, so only one
				// task is tracked at a time.
				activity.cancelRequests();
				activity.pendingRequest = new DeleteAlbumnTask(activity);
				activity.pendingRequest.execute(new Void[0]);
			}
		}
	}

}
