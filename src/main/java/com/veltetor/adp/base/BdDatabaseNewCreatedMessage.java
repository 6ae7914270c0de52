/*
 * Custom message that carries a freshly created SQLiteDatabase; its command id lies in the range
 * FrameHelper.isCustomCmd accepts.
 */
package com.veltetor.adp.base;

import android.database.sqlite.SQLiteDatabase;

import com.veltetor.adp.framework.message.CustomResponsedMessage;

/**
 * Tells that a database was just created; carries it.
 */
public class BdDatabaseNewCreatedMessage extends CustomResponsedMessage<SQLiteDatabase> {
	public BdDatabaseNewCreatedMessage(SQLiteDatabase db) {
		super(2000998, db);
	}
}
