/*
 * Checks caches behind AppPreferences and the memory LruCache. A draft must survive building a
 * second FanXingApplication, the page cache must keep 50 entries and evict by least recent use,
 * and LruCache must honour sizeOf, a zero maximum and a reduced maximum. The short sleeps between
 * page cache calls give every access a distinct time, so recency order is clear.
 */
package com.veltetor.adp.lib.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.cos.init.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {

	/** A draft put through AppPreferences is read back by a new Application from SQLite. */
	@Test
	public void draftSurvivesNewApplication() throws Exception {
		AppPreferences.getInstance().getDraftCache().put("cos_draft_0", "{\"title\":\"草稿\"}");

		FanXingApplication next = new FanXingApplication();
		// attachBaseContext is protected in ContextWrapper, so reflection attaches the new
		// application to the test's base context before onCreate, as the framework would.
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(next, RuntimeEnvironment.getApplication().getBaseContext());
		next.onCreate();

		// Read through the AppPreferences in place after the new application's onCreate, not from
		// the earlier instance.
		assertEquals("{\"title\":\"草稿\"}", AppPreferences.getInstance().getDraftCache().get("cos_draft_0"));
		// A put with 0 as its last argument leaves nothing readable, so the next get returns null.
		AppPreferences.getInstance().getDraftCache().put("cos_draft_0", "x", 0);
		assertNull(AppPreferences.getInstance().getDraftCache().get("cos_draft_0"));
	}

	/**
	 * The page cache keeps its 50 most recently used pages: a read refreshes a page, and a page put
	 * again is kept (not dropped as its own stale copy).
	 */
	@Test
	public void pageCacheEvictsLeastRecentlyUsed() throws Exception {
		CacheAccess<byte[]> pages = AppPreferences.getInstance().getPageCache();
		for (int i = 0; i < 50; i++) {
			pages.put("p" + i, new byte[] { (byte) i });
			Thread.sleep(1);
		}
		// Putting p0 again replaces its value and makes it the most recent entry.
		pages.put("p0", new byte[] { 100 });
		Thread.sleep(1);
		pages.get("p1");
		Thread.sleep(1);
		// The 51st key: p0 was put again and p1 read, so p2 is now the least recently used and is
		// the one dropped.
		pages.put("p50", new byte[] { 50 });
		assertArrayEquals(new byte[] { 100 }, pages.get("p0"));
		assertArrayEquals(new byte[] { 1 }, pages.get("p1"));
		assertNull(pages.get("p2"));
		assertArrayEquals(new byte[] { 50 }, pages.get("p50"));
	}

	/** The memory LRU: size 0 keeps nothing, setMaxSize trims the least recently used by sizeOf. */
	@Test
	public void lruCacheSizes() {
		final List<String> evicted = new ArrayList<String>();
		// Maximum size 0, with size measured by sizeOf as the value's length.
		LruCache<String, String> cache = new LruCache<String, String>(0) {
			@Override
			protected int sizeOf(String key, String value) {
				return value.length();
			}

			@Override
			protected void entryRemoved(boolean wasEvicted, String key, String oldValue, String newValue) {
				evicted.add(key);
			}
		};
		cache.put("a", "1");
		// With a maximum of 0 the put keeps nothing, and entryRemoved is never called.
		assertNull(cache.get("a"));
		assertEquals(0, cache.size());
		assertEquals(0, evicted.size());

		cache.setMaxSize(3);
		cache.put("a", "1");
		cache.put("b", "22");
		cache.get("a");
		// Trace: a (1) and b (2) fill 3; reading a leaves b least recent; c adds 1 for 4, over 3,
		// so b is evicted, leaving 2.
		cache.put("c", "3");
		assertEquals("[b]", evicted.toString());
		// d alone has size 5, over the maximum of 3, so it is not stored, and a and c stay.
		cache.put("d", "12345");
		assertNull(cache.get("d"));
		// Shrinking to 1 trims a, the older of a and c, leaving c at size 1.
		cache.setMaxSize(1);
		assertEquals("[b, a]", evicted.toString());
		assertEquals("3", cache.get("c"));
	}
}
