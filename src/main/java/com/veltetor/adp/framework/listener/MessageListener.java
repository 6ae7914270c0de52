package com.veltetor.adp.framework.listener;

/**
 * Receives the messages of one command on the UI thread. Listeners of a command run in
 * ascending priority, equal priorities in the order of registration.
 */
public abstract class MessageListener<T> {
	private final int cmd;
	private int priority;

	public MessageListener(int cmd) {
		this.cmd = cmd;
	}

	public int getCmd() {
		return cmd;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public abstract void onMessage(T message);
}
