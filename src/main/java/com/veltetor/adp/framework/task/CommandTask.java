/*
 * Base for framework tasks keyed by an integer command: the constructor stores the command and
 * throws InvalidParameterException unless the subclass's isCommandValid accepts it, while
 * priority, timeout and an HttpCallback are carried as settings.
 */
package com.veltetor.adp.framework.task;

import com.veltetor.adp.framework.callback.HttpCallback;
import com.veltetor.adp.lib.asyncTask.BdAsyncTaskParallel;

import java.security.InvalidParameterException;

public abstract class CommandTask {
	protected final int cmd;
	protected HttpCallback extra;
	protected int priority;
	protected int timeout;
	private BdAsyncTaskParallel asyncTask = null;
	protected boolean enabled = true;

	public CommandTask(int cmd) {
		this.cmd = cmd;
		// cmd is assigned first because this check runs before any subclass field initializers, so
		// isCommandValid may rely only on cmd.
		checkValid();
	}

	private void checkValid() {
		if (!isCommandValid()) {
			throw new InvalidParameterException("cmd invalid");
		}
	}

	public int getCmd() {
		return cmd;
	}

	public abstract boolean isCommandValid();

	public HttpCallback getExtra() {
		return extra;
	}

	public void setExtra(HttpCallback extra) {
		this.extra = extra;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getTimeout() {
		return timeout;
	}

	public BdAsyncTaskParallel getAsyncTask() {
		return asyncTask;
	}
}
