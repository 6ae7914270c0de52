/*
 * Base of everything on the bus: a command id fixed at construction and a mutable tag, which
 * MessageManager compares by identity against listener tags.
 */
package com.veltetor.adp.framework.message;

import com.veltetor.adp.BdUniqueId;

/**
 * Anything that travels on the MessageManager: a command id and the owner's tag.
 */
public abstract class Message<T> {
	private final int cmd;
	private BdUniqueId tag;

	public Message(int cmd) {
		this.cmd = cmd;
	}

	public int getCmd() {
		return cmd;
	}

	public BdUniqueId getTag() {
		return tag;
	}

	public void setTag(BdUniqueId tag) {
		this.tag = tag;
	}
}
