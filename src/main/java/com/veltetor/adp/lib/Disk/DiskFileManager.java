/*
 * Singleton entry point for disk operations: submit admits a DiskFileOperate and either runs it at
 * once on the main thread or posts it through DiskHandler from other threads, and execute wraps it
 * in a DiskFileTask on a shared executor tagged with uniqueId. pendingCount tracks operations
 * posted but not yet handled, so the TRY_SUCCESS load check counts them too. cancel removes a
 * queued task by the same key that execute assigned.
 */
package com.veltetor.adp.lib.Disk;

import android.os.Handler;
import android.os.Looper;

import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.lib.Disk.ops.DiskFileOperate;
import com.veltetor.adp.lib.Disk.ops.DiskFileOperate.OperateType;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.adp.lib.asyncTask.BdAsyncTaskParallel;
import com.veltetor.adp.lib.asyncTask.BdAsyncTaskParallel.BdAsyncTaskParallelType;

import java.util.concurrent.atomic.AtomicInteger;

public class DiskFileManager {
    public static BdUniqueId uniqueId = BdUniqueId.gen();

	private static volatile DiskFileManager instance = null;
	
	private final int baseCount = 1;
	private final int maxCount = 6;
	
	private StoragePaths pathHelper = null;
	private Handler handler = null;

	/**
	 * Incremented in submit before posting and decremented by DiskHandler when the message
	 * arrives.
	 */
	AtomicInteger pendingCount = null;

	private BdAsyncTaskParallel taskExecutor = null;

	private DiskFileManager() {
		taskExecutor = new BdAsyncTaskParallel(BdAsyncTaskParallelType.SERIAL, BdUniqueId.gen());
		pendingCount = new AtomicInteger(0);

		pathHelper = new StoragePaths();
		// The no-argument Handler binds to the looper of the thread that first calls getInstance.
		handler = new DiskHandler(this);
	}

	public static DiskFileManager getInstance() {
		if (instance == null) {
			synchronized (DiskFileManager.class) {
				if (instance == null) {
					instance = new DiskFileManager();
				}
			}
		}

		return instance;
	}

	public void setSubDir(String subDirPath) {
		pathHelper.setSubDir(subDirPath);
	}
	
	public boolean submit(DiskFileOperate op) {
		boolean acceptFlag = true;

		if (op == null) {
			acceptFlag = false;
		} else if (op.getOperateType() == OperateType.TRY_SUCCESS) {
			// TRY_SUCCESS operations are dropped when too many disk tasks are running or queued
			// Example: with maxCount 6 and a try-success weight of 2, the operation is refused
			// once tagged tasks plus handler-pending operations reach 8.
			if ((BdAsyncTask.getTaskNum(uniqueId) + pendingCount.get()) >= (op.getTrySuccessWeight() + maxCount)) {
				acceptFlag = false;
			}
		}

		if (acceptFlag) {
			// Other threads defer execute to the handler's thread; counting before sending keeps
			// the load check accurate.
			if ((Looper.myLooper() != null) && Looper.getMainLooper() == Looper.myLooper()) {
				execute(op);
			} else {
				pendingCount.incrementAndGet();
				handler.sendMessage(handler.obtainMessage(1, op));
			}
		}
		
		return acceptFlag;
	}
	
	public void cancel(DiskFileOperate op) {
		String key = buildKey(op);
		if (key != null) {
			BdAsyncTask.removeTask(uniqueId, key);
		}
	}
	
	private String buildKey(DiskFileOperate op) {
		if (op == null) {
			return null;
		} else {
			if (op.getPath() == null) {
				// With no path the key is name plus hashCode, e.g. "a.txt|<hash>"; with path "img"
				// it becomes "img/a.txt|<hash>", the same key execute set.
				return op.getName() + "|" + op.hashCode();
			} else {
				return (op.getPath() + "/" + op.getName()) + "|" + op.hashCode();
			}
		}
	}
	
	final boolean execute(DiskFileOperate op) {		
		DiskFileTask task = new DiskFileTask(pathHelper, op);
		task.setTag(uniqueId);
		task.setParallel(taskExecutor);
		task.setPriority(4);
		task.setKey(buildKey(op));
		task.execute(new DiskFileOperate[0]);

		return true;
	}
}
