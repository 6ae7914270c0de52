/*
 * Lends objects made by a PoolObjectFactory and keeps passivated ones in a first-in, first-out
 * idle list guarded by the pool's monitor. borrowObject reuses the oldest idle object or makes a
 * new one. returnObject keeps an object only while fewer than maxIdle are idle.
 */
package com.veltetor.adp.lib.pool;

import java.util.LinkedList;

/**
 * Keeps at most maxIdle returned objects for reuse; a borrowed object is activated, a returned
 * one passivated, and one returned to a full pool destroyed.
 */
public class ObjectPool<T> {

	private final PoolObjectFactory factory;

	private final int maxIdle;

	private final LinkedList<Object> idle = new LinkedList<Object>();

	public ObjectPool(PoolObjectFactory factory, int maxIdle, int initial) {
		this.factory = factory;
		this.maxIdle = maxIdle;
		// Prefills at most maxIdle objects, so initial 5 with maxIdle 2 makes two.
		for (int i = 0; i < initial && i < maxIdle; i++) {
			idle.add(factory.passivateObject(factory.makeObject()));
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized T borrowObject() {
		Object obj = idle.isEmpty() ? factory.makeObject() : idle.removeFirst();
		return (T) factory.activateObject(obj);
	}

	public synchronized void returnObject(T obj) {
		if (obj == null || idle.contains(obj)) {
			return;
		}
		Object passive = factory.passivateObject(obj);
		if (idle.size() < maxIdle) {
			idle.add(passive);
		} else {
			factory.destroyObject(passive);
		}
	}
}
