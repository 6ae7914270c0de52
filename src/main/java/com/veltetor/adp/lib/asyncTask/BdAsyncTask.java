/*
 * Runs doInBackground on a shared cached pool, or on the lane's executor once setParallel was
 * called, then posts the result to the main thread. A static list holds each task from execute
 * until that post runs, and getTaskNum and removeTask search it by tag. Cancelling only sets a
 * flag: set before the worker starts, it skips doInBackground. It also turns the final callback
 * into onCancelled, but it does not stop a body already running.
 */
package com.veltetor.adp.lib.asyncTask;

import android.os.Handler;
import android.os.Looper;

import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work on a background thread: onPreExecute on the caller's thread, doInBackground on a
 * worker, then onPostExecute (or onCancelled once cancelled) on the UI thread.
 */
public abstract class BdAsyncTask<Params, Progress, Result> {
	static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/** queued and running tasks */
	private static final List<BdAsyncTask<?, ?, ?>> active = new ArrayList<BdAsyncTask<?, ?, ?>>();

	private volatile boolean cancelled;
	private BdUniqueId tag;
	private BdAsyncTaskParallel parallel;
	private String key;

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled() {
	}

	public final BdAsyncTask<Params, Progress, Result> execute(final Params... params) {
		synchronized (active) {
			// Added before onPreExecute, so the task counts as active even while it is being
			// prepared.
			active.add(this);
		}
		onPreExecute();
		Runnable work = new Runnable() {
			public void run() {
				Result result = null;
				if (!cancelled) {
					try {
						result = doInBackground(params);
					} catch (RuntimeException e) {
						Logger.error("task failed", e);
					}
				}
				final Result done = result;
				handler.post(new Runnable() {
					public void run() {
						synchronized (active) {
							// Removed on the UI thread just before the callback, so getTaskNum
							// counts the task until then.
							active.remove(BdAsyncTask.this);
						}
						if (cancelled) {
							onCancelled();
						} else {
							onPostExecute(done);
						}
					}
				});
			}
		};
		(parallel != null ? parallel.getExecutor() : POOL).execute(work);
		return this;
	}

	public void cancel() {
		cancel(true);
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		// Returns true only for the first call; later calls find the flag already set and return
		// false.
		boolean was = cancelled;
		cancelled = true;
		return !was;
	}

	public void setTag(BdUniqueId tag) {
		this.tag = tag;
	}

	public void setParallel(BdAsyncTaskParallel parallel) {
		this.parallel = parallel;
	}

	public void setPriority(int priority) {
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Queued and running tasks with this tag.
	 */
	public static int getTaskNum(BdUniqueId tag) {
		int n = 0;
		synchronized (active) {
			for (BdAsyncTask<?, ?, ?> task : active) {
				if (task.tag == tag) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * Cancels the tasks with this tag and key.
	 */
	public static void removeTask(BdUniqueId tag, String key) {
		List<BdAsyncTask<?, ?, ?>> found = new ArrayList<BdAsyncTask<?, ?, ?>>();
		synchronized (active) {
			for (BdAsyncTask<?, ?, ?> task : active) {
				// A null key matches nothing; the matches are cancelled after the lock is
				// released.
				if (task.tag == tag && key != null && key.equals(task.key)) {
					found.add(task);
				}
			}
		}
		for (BdAsyncTask<?, ?, ?> task : found) {
			task.cancel();
		}
	}
}
