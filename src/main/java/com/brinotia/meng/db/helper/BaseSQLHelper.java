/*
 * Opens a database file named after its table at version 1, and creates the table from the given
 * column list when the file is new. Subclasses supply the table name and the columns; for example,
 * table "lesson" gives lesson.db.
 */
package com.brinotia.meng.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database of one table, in a file named after it.
 */
public class BaseSQLHelper extends SQLiteOpenHelper {

	private String createSql;

	protected BaseSQLHelper(Context context, String table, String columns) {
		super(context, table + ".db", null, 1);
		// For example, ("playlist", "id integer") becomes: create table if not exists playlist (id
		// integer).
		createSql = "create table if not exists " + table + " (" + columns + ")";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this only when the file has no schema yet.
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
