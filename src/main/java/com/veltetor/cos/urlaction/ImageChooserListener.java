/*
 * Click handler for the image chooser dialog built by ImageAddUrlAction.
 */
package com.veltetor.cos.urlaction;

import android.app.Activity;
import android.content.DialogInterface;

import com.veltetor.adk.core.util.PhotoUtil;

class ImageChooserListener implements DialogInterface.OnClickListener {
	
	final ImageAddUrlAction owner;
	
	private final Activity activity;
	
	ImageChooserListener(ImageAddUrlAction owner,Activity activity){
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is the camera entry, and any other index opens the album. The millisecond
		// timestamp becomes the photo name that onActivityResult later reuses.
		if(which == 0){
			owner.pendingImagePath = String.valueOf(System.currentTimeMillis());
			PhotoUtil.takePhoto(activity, owner.pendingImagePath);
		}else{
			PhotoUtil.pickFromAlbum(activity);
		}
	}

}
