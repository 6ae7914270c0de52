/*
 * Queues Runnables on one shared worker thread, so jobs run in the order execute was called and
 * never overlap; a job that throws does not stop later jobs.
 */
package com.veltetor.adp.lib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs off the UI thread, one after another.
 */
public class BackgroundExecutor {
	private static final BackgroundExecutor instance = new BackgroundExecutor();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static BackgroundExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
