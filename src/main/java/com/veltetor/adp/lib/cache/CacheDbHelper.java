/*
 * Opens the cache database at schema version 1 and creates its cache_meta_info table, whose
 * columns match the fields of CacheMetaInfo, with one row per namespace since nameSpace is the
 * primary key. After creating the table on a new database it broadcasts a
 * BdDatabaseNewCreatedMessage carrying that database through MessageManager.
 */
package com.veltetor.adp.lib.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.veltetor.adp.base.BdDatabaseNewCreatedMessage;
import com.veltetor.adp.base.db.DatabaseHelper;
import com.veltetor.adp.framework.MessageManager;

public class CacheDbHelper extends DatabaseHelper
{
	public CacheDbHelper(Context context, String databaseName) {
		super(context, databaseName, 1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade from below version 1 creates the table, and IF NOT EXISTS makes a
		// repeated creation harmless.
		if (oldVersion < 1) {
			createTable(db);
		}
	}

	protected void createTable(SQLiteDatabase db) {
		executeSql(db, "CREATE TABLE IF NOT EXISTS cache_meta_info" + "(" + "nameSpace VARCHAR(128) PRIMARY KEY, " + "tableName varchar(64), " + "maxSize int(11) default 0, " + "cacheType varchar(32) not null, " + "cacheVersion int(11) default 0, " + "lastActiveTime bigint(21) default 0" + ")");
	}

	@Override
	public void createAllTables(SQLiteDatabase db) {
		createTable(db);
		BdDatabaseNewCreatedMessage msg = new BdDatabaseNewCreatedMessage(db);
		MessageManager.getInstance().sendMessage(msg);
	}

	@Override
	public void clearAllTables(SQLiteDatabase db) {
	}
}
