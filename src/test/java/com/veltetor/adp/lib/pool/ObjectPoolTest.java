package com.veltetor.adp.lib.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObjectPoolTest {

	static class Factory implements PoolObjectFactory {
		int made;
		final List<String> log = new ArrayList<String>();

		public Object makeObject() {
			made++;
			return new StringBuilder("o" + made);
		}

		public void destroyObject(Object obj) {
			log.add("destroy " + obj);
		}

		public Object activateObject(Object obj) {
			log.add("activate " + obj);
			return obj;
		}

		public Object passivateObject(Object obj) {
			log.add("passivate " + obj);
			return obj;
		}
	}

	@Test
	public void lendsReusesAndDestroysOverflow() {
		Factory f = new Factory();
		ObjectPool<StringBuilder> pool = new ObjectPool<StringBuilder>(f, 2, 1);
		assertEquals(1, f.made);
		StringBuilder a = pool.borrowObject();
		assertEquals("o1", a.toString());
		StringBuilder b = pool.borrowObject();
		StringBuilder c = pool.borrowObject();
		assertEquals(3, f.made);
		pool.returnObject(a);
		pool.returnObject(a);
		pool.returnObject(b);
		pool.returnObject(c);
		pool.returnObject(null);
		assertEquals("destroy o3", f.log.get(f.log.size() - 1));
		assertSame(a, pool.borrowObject());
		assertSame(b, pool.borrowObject());
		assertNotSame(c, pool.borrowObject());
		assertEquals(4, f.made);
	}
}
