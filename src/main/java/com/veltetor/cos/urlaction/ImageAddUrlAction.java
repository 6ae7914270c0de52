/*
 * Lets the user add an image by taking a photo or choosing one from the album. handle shows a
 * two-item chooser whose listener starts the camera or the gallery. The host later forwards the
 * activity result to onActivityResult, which resolves the image path and hands it to the host if
 * the host implements UrlResultCallback. The camera flow needs this same instance to still hold
 * pendingImagePath, which ImageChooserListener sets, when the result arrives.
 */
package com.veltetor.cos.urlaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.veltetor.adk.core.util.PhotoUtil;
import com.veltetor.adp.lib.safe.DialogHelper;
import com.veltetor.cos.R;

public class ImageAddUrlAction extends BaseUrlAction {
	
	/**
	 * Holds the file name chosen for the camera shot; it is null until the camera option is
	 * picked.
	 */
	String pendingImagePath;
	
	@Override
	public boolean matches(String url) {
		return "action://addImageToCosAlbumn".equals(url);
	}

	@Override
	public boolean handle(View v, String url) {
		Activity mainActivity = getActivity();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setTitle(R.string.operation);
		builder.setItems(new String[] { "拍照", "从相册选择一张照片"}, new ImageChooserListener(this,mainActivity));
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		DialogHelper.show(dialog, mainActivity);
		// Unlike the other actions here, this returns true after showing the chooser.
		return true;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// False tells the caller that the request code belongs to neither photo flow.
		boolean handled = false;
		Activity mainActivity = getActivity();
		// 12002: 从相册选择, 12001: 拍照
		if(requestCode == PhotoUtil.REQUEST_ALBUM){
			handled = true;
			// A cancelled result still counts as handled but does nothing.
			if(resultCode == Activity.RESULT_OK){
				String imgPath = PhotoUtil.getAlbumImagePath(mainActivity, data);
				if(imgPath == null){
					showToastResId(R.string.error_sd_error);
				}else{
					// The path is dropped without notice when the host does not implement
					// UrlResultCallback.
					if(mainActivity instanceof UrlResultCallback){
						((UrlResultCallback) mainActivity).onUrlResult(imgPath);
					}
				}
			}
		}else if(requestCode == PhotoUtil.REQUEST_CAMERA){
			handled = true;
			if(resultCode == Activity.RESULT_OK){
				String imgPath = PhotoUtil.getCameraImagePath(mainActivity, data,pendingImagePath);
				if(imgPath == null){
					showToastResId(R.string.error_sd_error);
				}else{
					if(mainActivity instanceof UrlResultCallback){
						((UrlResultCallback) mainActivity).onUrlResult(imgPath);
					}
				}
			}
		}
		return handled;
	}

	@Override
	public UrlAction createHandler(String url) {
		return new ImageAddUrlAction();
	}

}
