/*
 * Hook for CUSTOM actions; its boolean becomes the operation's success.
 */
package com.veltetor.adp.lib.Disk;

import com.veltetor.adp.lib.Disk.ops.DiskFileOperate;

public interface DiskOperateRunner {
	public boolean run(DiskFileWorker worker, DiskFileOperate operate, StoragePaths paths);
}
