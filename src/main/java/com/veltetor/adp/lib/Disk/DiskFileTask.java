/*
 * Async task that runs one DiskFileOperate through a DiskFileWorker in the background and reports
 * the outcome through the operation's callback: the success flag after a normal run, false when
 * cancelled.
 */
package com.veltetor.adp.lib.Disk;

import com.veltetor.adp.lib.Disk.ops.DiskFileOperate;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import java.security.InvalidParameterException;

class DiskFileTask extends BdAsyncTask<DiskFileOperate, Integer, DiskFileOperate> {
	private StoragePaths paths = null;
	/**
	 * Volatile because cancel may run on another thread while doInBackground creates the worker;
	 * while it is still null, cancel only stops the task itself.
	 */
	private volatile DiskFileWorker worker = null;
	private DiskFileOperate operate = null;

	public DiskFileTask(StoragePaths pathHelper, DiskFileOperate op) {
		if (pathHelper == null || op == null) {
			throw new InvalidParameterException("DiskFileTask parameter null");
		}
		paths = pathHelper;
		operate = op;
	}

	@Override
	protected DiskFileOperate doInBackground(DiskFileOperate... params) {
            worker = new DiskFileWorker(paths, operate);
            worker.execute();
            return operate;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		operate.callback(false);
	}

	@Override
	protected void onPostExecute(DiskFileOperate result) {
		super.onPostExecute(result);
		if (result != null) {
			operate.callback(result.isSuccess());
		} else {
			operate.callback(false);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		if (worker != null) {
			worker.cancel();
		}
	}
}
