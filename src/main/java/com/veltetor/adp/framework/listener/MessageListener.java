/*
 * Base listener holding a fixed command id, a priority (0 unless set, lower runs earlier) and an
 * optional tag, all read by MessageManager when registering and dispatching.
 */
package com.veltetor.adp.framework.listener;

import com.veltetor.adp.BdUniqueId;

/**
 * Receives the messages of one command on the UI thread. Listeners of a command run in
 * ascending priority, equal priorities in the order of registration. A listener with a tag (its
 * page's) takes only the responses to messages sent under that tag, or under none.
 */
public abstract class MessageListener<T> {
	private final int cmd;
	private int priority;
	private BdUniqueId tag;

	public MessageListener(int cmd) {
		this.cmd = cmd;
	}

	public int getCmd() {
		return cmd;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * The list is ordered at registration, so a priority changed afterwards does not move the
	 * listener.
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public BdUniqueId getTag() {
		return tag;
	}

	public void setTag(BdUniqueId tag) {
		this.tag = tag;
	}

	public abstract void onMessage(T message);
}
