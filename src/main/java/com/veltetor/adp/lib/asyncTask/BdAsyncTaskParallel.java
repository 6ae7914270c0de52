/*
 * Hands BdAsyncTask one executor per lane, created on the first request and reused afterwards. It
 * has a single thread, so the tasks of a lane run one at a time in submission order.
 */
package com.veltetor.adp.lib.asyncTask;

import com.veltetor.adp.BdUniqueId;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A lane for BdAsyncTasks: SERIAL runs its tasks one after another.
 */
public class BdAsyncTaskParallel {
	public enum BdAsyncTaskParallelType {
		SERIAL
	}

	private ExecutorService serial;

	public BdAsyncTaskParallel(BdAsyncTaskParallelType type, BdUniqueId tag) {
	}

	synchronized Executor getExecutor() {
		if (serial == null) {
			serial = Executors.newSingleThreadExecutor();
		}
		return serial;
	}
}
