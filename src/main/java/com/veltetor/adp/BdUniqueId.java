/*
 * Hands out tags that are told apart by identity: gen numbers each new one from a shared atomic
 * counter, so concurrent callers still get distinct ids.
 */
package com.veltetor.adp;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A process-wide unique tag for owners of messages, listeners and tasks.
 */
public class BdUniqueId {
	private static final AtomicInteger next = new AtomicInteger();
	private final int id;

	private BdUniqueId(int id) {
		this.id = id;
	}

	public static BdUniqueId gen() {
		return new BdUniqueId(next.incrementAndGet());
	}

	public int getId() {
		return id;
	}
}
