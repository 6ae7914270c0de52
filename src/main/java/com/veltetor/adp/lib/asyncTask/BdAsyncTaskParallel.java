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
		SERIAL,
		MAX_PARALLEL
	}

	private final BdAsyncTaskParallelType type;
	private final BdUniqueId tag;
	private ExecutorService serial;

	public BdAsyncTaskParallel(BdAsyncTaskParallelType type, BdUniqueId tag) {
		this.type = type;
		this.tag = tag;
	}

	public BdUniqueId getTag() {
		return tag;
	}

	synchronized Executor getExecutor() {
		if (type != BdAsyncTaskParallelType.SERIAL) {
			return BdAsyncTask.POOL;
		}
		if (serial == null) {
			serial = Executors.newSingleThreadExecutor();
		}
		return serial;
	}
}
