/*
 * Defines the schema of lcf.db through SQLiteOpenHelper. onCreate builds four tables: local users,
 * the message list and two message stores. onUpgrade migrates the message list when the stored
 * version is 1. The version number is taken from another helper's constant, so raising that value
 * is what triggers onUpgrade here.
 */
package org.eldelio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 数据库助手类
 */
public class LcfDbHelper extends SQLiteOpenHelper {
	
	/**数据库名*/
	public static final String DB_NAME = "lcf.db";
	
	/**数据库版本*/
	public static final int DB_VERSION = org.eldelio.dao.DBHelper.version;
	
	/**本地用户表*/
	public static final String TABLE_LOCALUSER = "localuser";

	/**消息列表*/
	public static final String TABLE_MSGLIST = "msglist";
	
	/**消息内容*/
	public static final String TABLE_MSGS = "msgs";
	public static final String TABLE_MSGS_PRIVATE = "msgs_private";

	public LcfDbHelper(Context context) {
		// A null factory makes SQLite use its default cursor type.
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table  localuser(  userid char(50) , username char(50) , birthday char(50), avatar char(100), email char(50) , password char(50) , gender char(50) , location char(50), languages char(50), headline char(400), islogin char(1), logintime char(50) )");
		
		
		// senderid is unique, so each sender has at most one msglist row, and a second insert for
		// the same sender breaks the constraint.
		db.execSQL("create table  msglist(  localuserid char(50), senderid char(50) unique, sendername char(50), avatar char(100), location char(50), time char(50), noread char(5), ishide char(1), ishistory char(1) )");
		
		db.execSQL("create table msgs(id INTEGER primary key autoincrement, sender_id INTEGER , receiver_id INTEGER , name char(30) , avatar char(100), type char(2) , content TEXT , time REAL , ishide char(1), issuccess char(1), voicelength char(3),user_id char(50),sender_type char(50),receiver_type char(50),ptype char(50),localFilePath char(300),read char(50))");
		
		// Has the same columns as msgs but is kept as a separate table.
		db.execSQL("create table msgs_private(id INTEGER primary key autoincrement, sender_id INTEGER , receiver_id INTEGER , name char(30) , avatar char(100), type char(2) , content TEXT , time REAL , ishide char(1), issuccess char(1), voicelength char(3),user_id char(50),sender_type char(50),receiver_type char(50),ptype char(50),localFilePath char(300) , read char(50))");
	}

	/*
	 * 数据库升级处理
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a database at version 1 is migrated; from any other old version this method leaves
		// the schema unchanged.
		if(oldVersion == 1){
			//表单重命名
			db.execSQL("ALTER TABLE msglist RENAME TO msglist_temp");
			
			// Recreated with the current definition, so that the copy below has an ishistory
			// column to fill.
			db.execSQL("create table  msglist(  localuserid char(50), senderid char(50) unique, sendername char(50), avatar char(100), location char(50), time char(50), noread char(5), ishide char(1), ishistory char(1) )");

			// Copies every old row and writes "0" into ishistory, because the select reads no
			// ishistory value from the temp table.
			db.execSQL("insert into msglist (localuserid, senderid, sendername, avatar,location,time,noread,ishide,ishistory)  select  localuserid, senderid, sendername, avatar,location,time,noread,ishide, \"0\" from msglist_temp");
			
			// The temp table is dropped last, only after its rows have been copied into the new
			// msglist.
			db.execSQL("DROP TABLE msglist_temp");
		
		}
	}

	
	
}
