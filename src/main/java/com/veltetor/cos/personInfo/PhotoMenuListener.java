/*
 * Handles the portrait menu built by showPhotoMenu, where positions 0, 1 and 2 mean large image,
 * camera and album. The dialog is dismissed after any choice.
 */
package com.veltetor.cos.personInfo;

import android.view.View;

import com.veltetor.adk.core.dialog.ListMenuDialog;
import com.veltetor.adk.core.dialog.OnMenuItemClickListener;
import com.veltetor.adk.core.util.PhotoUtil;

/**
 * 菜单监听
 * 
 */
class PhotoMenuListener implements OnMenuItemClickListener {
	PersonInfoFragment fragment;

	PhotoMenuListener(PersonInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(ListMenuDialog dialog, int position, View v) {
		if (position == 0) {
			//查看大图
			fragment.viewImage();
		} else  if (position == 1) {
			// 摄像
			fragment.cameraPath = String.valueOf(System.currentTimeMillis());
			PhotoUtil.takePhoto(fragment.activity, fragment.cameraPath);
		} else if (position == 2) {
			// 相册
			PhotoUtil.pickFromAlbum(fragment.activity);
		}

		dialog.dismiss();
	}

}
