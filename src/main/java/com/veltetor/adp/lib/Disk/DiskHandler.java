/*
 * Hands operations posted by DiskFileManager.submit to the manager's execute on this handler's
 * thread.
 */
package com.veltetor.adp.lib.Disk;

import android.os.Handler;
import android.os.Message;

import com.veltetor.adp.lib.Disk.ops.DiskFileOperate;

class DiskHandler extends Handler {
	
	final DiskFileManager manager;

	DiskHandler(DiskFileManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Decremented before the type check so pendingCount falls for every message with what
			// 1, matching the increment in submit.
			manager.pendingCount.decrementAndGet();

			if (msg.obj != null && (msg.obj instanceof DiskFileOperate)) {
				DiskFileOperate op = (DiskFileOperate)msg.obj;
				manager.execute(op);
			}
			break;
		}
	}
}
