/*
 * Runs raw SQL through an LcfDbHelper. Queries return a live Cursor from the readable database.
 * execSQL opens the writable database, runs one statement and closes it. The last handle opened is
 * kept in a shared field, so closeDatabase can release it after a query.
 */
package org.eldelio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 *  数据库访问类，提供最基本的操作，一般子类可继承，或者直接使用
 */
public class DatabaseAccess {
	protected Context context; 
	
	protected LcfDbHelper helper;
	
	protected SQLiteDatabase database;
	
	
	public DatabaseAccess(Context context) {
		this.context = context;
		
		helper = new LcfDbHelper(this.context);
	}
	
	/**
	 * 
	 * 名称：getString
	 * 作用：返回指定cursor中指定字段的内容，需要自己保证字段存在！
	 * 参数：@param cursor
	 * 参数：@param columnName
	 */
	public String getString(Cursor cursor, String columnName){
		// getColumnIndex returns -1 for a column missing from the result, so the caller must pass
		// a column the query actually selected.
		return cursor.getString(cursor.getColumnIndex(columnName));
	}
	
	/**
	 * 
	 * 名称：getInt
	 * 参数：@param cursor
	 * 参数：@param columnName
	 * @return
	 */
	public int getInt(Cursor cursor, String columnName){
		return cursor.getInt(cursor.getColumnIndex(columnName));
	}
	
	/**
	 * 
	 * 名称：getLong
	 * 参数：@param cursor
	 * 参数：@param columnName
	 * @return
	 */
	public long getLong(Cursor cursor, String columnName){
		return cursor.getLong(cursor.getColumnIndex(columnName));
	}
	
	/**
	 * 
	 * 名称：rawQuery
	 * 作用：执行查询sql
	 * 参数：@param sql
	 * @return
	 */
	public Cursor rawQuery(String sql){
		database = helper.getReadableDatabase();
		// The database is left open here because the returned cursor still reads from it; call
		// closeDatabase once the cursor is finished.
		return database.rawQuery(sql, null);
	}
	
	public Cursor rawQuery(String sql, String[] selectionArgs){
		database = helper.getReadableDatabase();
		
		return database.rawQuery(sql, selectionArgs);
	}
	
	protected void execSQL(String sql){
		
		database = helper.getWritableDatabase();
		
		database.execSQL(sql);
		database.close();
	}
	
	protected void execSQL(String sql, String[] bindArgs){
		
		database = helper.getWritableDatabase();
		
		database.execSQL(sql, bindArgs);
		database.close();
	}

	/**
	 * Does nothing if no query or statement has opened a handle yet, or if that handle is already
	 * closed.
	 */
	protected void closeDatabase(){
		if(database != null && database.isOpen()){
			database.close();
		}
	}

}
