/*
 * Shared SQLite access for DAOs over one DBHelper. exec opens a writable database, runs the
 * statement and closes it at once. query opens a readable database and returns the live cursor
 * without closing anything, so the caller must close the cursor and then call closeDB, as
 * ChatDao.getMsgUser does. sqltbase holds whichever handle was opened last, which is the one
 * closeDB closes.
 */
package org.eldelio.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseDao {
	protected DBHelper dbhpr;
	protected SQLiteDatabase sqltbase;
	protected Context context;

	public BaseDao(Context context) {
		this.context = context;
		this.dbhpr = new DBHelper(this.context);

	}

	protected void closeDB() {
		if (sqltbase != null && sqltbase.isOpen()) {
			sqltbase.close();
		}
	}

	protected void exec(String sql, String[] bindArgs) {
		sqltbase = dbhpr.getWritableDatabase();
		sqltbase.execSQL(sql, bindArgs);
		sqltbase.close();
	}
	protected void exec(String sql) {
		sqltbase = dbhpr.getWritableDatabase();
		sqltbase.execSQL(sql);
		sqltbase.close();
	}

	public Cursor query(String sql, String[] bindArgs) {
		sqltbase = dbhpr.getReadableDatabase();
		Cursor cursor = sqltbase.rawQuery(sql, bindArgs);
		return cursor;
	}

	public Cursor query(String sql) {
		sqltbase = dbhpr.getReadableDatabase();
		Cursor cursor = sqltbase.rawQuery(sql, null);
		return cursor;
	}

	public String getString(Cursor c, String columnName) {
		return c.getString(c.getColumnIndex(columnName));
	}

	public int getInt(Cursor c, String columnName) {
		return c.getInt(c.getColumnIndex(columnName));
	}

	public long getLong(Cursor c, String columnName) {
		return c.getLong(c.getColumnIndex(columnName));
	}
}
