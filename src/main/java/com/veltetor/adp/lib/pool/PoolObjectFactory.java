/*
 * Supplies an ObjectPool's objects; activate and passivate return the object the pool hands out or
 * stores next.
 */
package com.veltetor.adp.lib.pool;

/**
 * Makes, readies and disposes of the objects an ObjectPool lends.
 */
public interface PoolObjectFactory {

	Object makeObject();

	void destroyObject(Object obj);

	Object activateObject(Object obj);

	Object passivateObject(Object obj);

}
