/*
 * Confirm handler for the delete-albumn dialog. It dismisses the dialog, refuses while the albumn
 * still holds images, and otherwise starts a fresh delete task.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.dialog.OnDialogClickListener;
import com.veltetor.adp.lib.util.ScreenUtil;

import cos.data.pojo.Album;

class DeleteAlbumnDialogListener implements OnDialogClickListener {
	final SingleAlbumnDetailActivity activity;

	DeleteAlbumnDialogListener(SingleAlbumnDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CustomAlertDialog dialog) {
		dialog.dismiss();
		Album albumn = activity.adapter.getAlbumn();
		// Nothing happens before an albumn has loaded.
		if (albumn != null) {
			// An albumn with even one image cannot be deleted; the toast asks the user to remove
			// its images first.
			if (albumn.images.size() > 0) {
				ScreenUtil
						.showToast(activity,
								"删除相册前，请先删除所有图片！点击图片进入大图页面长按删除！");
			} else {
				// Running tasks are cancelled first, so only the new delete task sits in deleteTask.
				activity.cancelTasks();
				activity.deleteTask = new DeleteAlbumnTask(activity);
				activity.deleteTask.execute(new Void[0]);
			}
		}
	}

}
