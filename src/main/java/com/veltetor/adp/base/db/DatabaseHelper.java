/*
 * SQLiteOpenHelper base whose onCreate hands table creation to the subclass; executeSql runs one
 * raw statement on a given database.
 */
package com.veltetor.adp.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An SQLite open helper whose subclasses create and clear their tables.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, int version) {
		// A null cursor factory makes SQLite use its default cursors.
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createAllTables(db);
	}

	public abstract void createAllTables(SQLiteDatabase db);

	public abstract void clearAllTables(SQLiteDatabase db);

	public void executeSql(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}
}
