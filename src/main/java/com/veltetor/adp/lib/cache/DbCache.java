/*
 * Creates the namespace's table and meta row in the constructor before initPolicy, because the
 * policy replay queries that table. After that every read, write and delete is synchronized on
 * this instance. Any key the policy names, on replay or on write, is deleted from the table
 * straight away.
 */
package com.veltetor.adp.lib.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veltetor.adp.lib.thread.BackgroundExecutor;

/**
 * The items of one namespace in their own SQLite table (recorded in cache_meta_info), holding
 * String or byte[] values. Every write goes through the eviction policy, which also learns the
 * rows already stored when the table is opened.
 */
public class DbCache<T>
{
	private final CacheDbHelper helper;
	private final String tableName;
	private final CachePolicy policy;

	public DbCache(CacheDbHelper helper, String nameSpace, CachePolicy policy, boolean bytes) {
		this.helper = helper;
		this.policy = policy;
		// Characters other than ASCII letters, digits and underscore become underscores to form
		// the table name: "user.feed-1" gives cache_kv_user_feed_1.
		this.tableName = "cache_kv_" + nameSpace.replaceAll("[^A-Za-z0-9_]", "_");
		SQLiteDatabase db = helper.getWritableDatabase();
		// IF NOT EXISTS keeps rows from earlier runs, and the primary key allows one row per key.
		helper.executeSql(db, "CREATE TABLE IF NOT EXISTS " + tableName + "(m_key VARCHAR(256) PRIMARY KEY, m_value "
				+ (bytes ? "BLOB" : "TEXT") + ", saveTime bigint(21), lastHitTime bigint(21), timeToExpire bigint(21))");
		ContentValues meta = new ContentValues();
		meta.put("nameSpace", nameSpace);
		meta.put("tableName", tableName);
		meta.put("maxSize", policy.getMaxSize());
		meta.put("cacheType", bytes ? "bytes" : "string");
		meta.put("cacheVersion", 0);
		meta.put("lastActiveTime", System.currentTimeMillis());
		db.insertWithOnConflict("cache_meta_info", null, meta, SQLiteDatabase.CONFLICT_REPLACE);
		initPolicy();
	}

	/**
	 * Rows are fed in ascending lastHitTime, least recently hit first, so the policy rebuilds its
	 * order from disk; other policy types have nothing to replay.
	 */
	private synchronized void initPolicy() {
		if (policy instanceof EvictionPolicy) {
			((EvictionPolicy) policy).init();
		} else if (policy instanceof KeyedEvictionPolicy) {
			((KeyedEvictionPolicy) policy).init();
		} else {
			return;
		}
		Cursor c = helper.getReadableDatabase().query(tableName, new String[] { "m_key", "lastHitTime", "timeToExpire" },
				null, null, null, null, "lastHitTime");
		try {
			while (c.moveToNext()) {
				CacheItem<T> item = new CacheItem<T>();
				item.key = c.getString(0);
				item.lastAccessTime = c.getLong(1);
				item.expireTime = c.getLong(2);
				String evicted = addToPolicy(item);
				if (evicted != null) {
					deleteItem(evicted);
				}
			}
		} finally {
			c.close();
		}
	}

	/**
	 * KeyedEvictionPolicy is tested first, so a policy of both kinds is handled as keyed; null
	 * means nothing to evict.
	 */
	private String addToPolicy(CacheItem<?> item) {
		if (policy instanceof KeyedEvictionPolicy) {
			return ((KeyedEvictionPolicy) policy).addOrExpire(item);
		} else if (policy instanceof EvictionPolicy) {
			return ((EvictionPolicy) policy).addAndEvict(item);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public synchronized CacheItem<T> readItem(String key) {
		Cursor c = helper.getReadableDatabase().query(tableName,
				new String[] { "m_key", "m_value", "saveTime", "lastHitTime", "timeToExpire" }, "m_key = ?",
				new String[] { key }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			CacheItem<T> item = new CacheItem<T>();
			item.key = c.getString(0);
			// The stored column type picks the value class: a blob reads as byte[], anything else
			// as String, cast unchecked to T.
			item.value = (T) (c.getType(1) == Cursor.FIELD_TYPE_BLOB ? c.getBlob(1) : c.getString(1));
			item.createTime = c.getLong(2);
			item.lastAccessTime = c.getLong(3);
			item.expireTime = c.getLong(4);
			return item;
		} finally {
			c.close();
		}
	}

	public synchronized void writeItem(CacheItem<T> item) {
		ContentValues values = new ContentValues();
		values.put("m_key", item.key);
		if (item.value instanceof byte[]) {
			values.put("m_value", (byte[]) item.value);
		} else {
			values.put("m_value", (String) item.value);
		}
		values.put("saveTime", item.createTime);
		values.put("lastHitTime", item.lastAccessTime);
		values.put("timeToExpire", item.expireTime);
		// CONFLICT_REPLACE makes a second write to a key overwrite its row instead of failing.
		helper.getWritableDatabase().insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// The policy hears of the item only after its row is stored; the key it returns, possibly
		// another item's, is then deleted.
		String evicted = addToPolicy(item);
		if (evicted != null) {
			deleteItem(evicted);
		}
	}

	public synchronized void deleteItem(String key) {
		helper.getWritableDatabase().delete(tableName, "m_key = ?", new String[] { key });
	}

	/**
	 * Deletes an expired item, at once or on the background executor.
	 */
	public void evict(final String key, boolean now) {
		if (now) {
			deleteItem(key);
		} else {
			// Deferred deletion keeps the disk work off the caller's thread; deleteItem still
			// locks this cache when it runs.
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					deleteItem(key);
				}
			});
		}
	}

	/**
	 * The table holds only this namespace, so clearing empties it and restarts the policy.
	 */
	public synchronized void clearListNamespace(String nameSpace) {
		// With every row deleted, releasing and replaying the policy leaves it empty.
		helper.getWritableDatabase().delete(tableName, null, null);
		((EvictionPolicy) policy).release();
		initPolicy();
	}

	public synchronized void clearKeyedNamespace(String nameSpace) {
		helper.getWritableDatabase().delete(tableName, null, null);
		((KeyedEvictionPolicy) policy).release();
		initPolicy();
	}
}
