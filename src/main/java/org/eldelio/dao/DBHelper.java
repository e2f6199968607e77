/*
 * Defines the SQLite schema of the lcf.db database at version 4 and migrates older databases to
 * it. onCreate builds five tables: the local user, the conversation list, two message tables of
 * identical layout for general and private records, and msg_user_info. onUpgrade checks oldVersion
 * against 1, 2 and 3 in turn, and at most one branch matches. Each branch ends with a fresh
 * msg_user_info, so the contact cache is empty after any upgrade.
 */
package org.eldelio.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public final static String dbName = "lcf.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, passing
	 * its stored version as oldVersion.
	 */
	public final static int version = 4;// 数据库版本号
	public final static String local_user_table_name = "localuser";// 本地用户表

	public final static  String msg_list_table_name = "msglist"; // 所有的会话列表
	
	public final static  String msg_table_name = "msgs"; // 聊天消息记录的表
	public final static  String  msg_private_name= "msgs_private"; //私聊记录表
	public final static  String msg_user_info = "msg_user_info";
	
	public DBHelper(Context context) {
		super(context, dbName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String sql = "create table  " + local_user_table_name + "(  userid char(50) ,"
				+ " username char(50) , birthday char(50),"
				+ " avatar char(100), email char(50) , password char(50) , gender char(50) , location char(50), languages char(50), headline char(400), islogin char(1), logintime char(50) )";
		db.execSQL(sql);
		
		// senderid is unique, so the list holds at most one row per sender, and inserting a second
		// row with the same senderid fails.
		sql = "create table  " + msg_list_table_name + "(  localuserid char(50), senderid char(50) unique, sendername char(50), avatar char(100), location char(50), time char(50), noread char(5), ishide char(1), ishistory char(1) )";
		db.execSQL(sql);
		
		
		// Same columns as the private table below; ids are INTEGER, time is REAL and the flags are
		// short char columns.
		sql = "create table " + msg_table_name + "(id INTEGER primary key autoincrement, sender_id INTEGER , receiver_id INTEGER , "
				+ "name char(30) , avatar char(100), "
				+ "type char(2) , "
				+ "content TEXT , time REAL , ishide char(1), issuccess char(1), voicelength char(3),user_id char(50),sender_type char(50),receiver_type char(50),ptype char(50),localFilePath char(300),read char(50))";
		db.execSQL(sql);
		
		
		sql = "create table " + msg_private_name + "(id INTEGER primary key autoincrement, sender_id INTEGER , receiver_id INTEGER , "
				+ "name char(30) , avatar char(100), "
				+ "type char(2) , "
				+ "content TEXT , time REAL , ishide char(1), issuccess char(1), voicelength char(3),user_id char(50),sender_type char(50),receiver_type char(50),ptype char(50),localFilePath char(300) , read char(50))";
		
		db.execSQL(sql);
		
		sql = "create table "+msg_user_info+"(id INTEGER primary key autoincrement, user_id char(30) , nick char(50) , avatar char(100), hx_name char(50)) ";
		db.execSQL(sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 had a conversation list without ishistory: the table is renamed, recreated
		// with the new layout, refilled with ishistory set to "0" for every old row, and the old
		// copy dropped.
		if(oldVersion==1) {
            String sql = "ALTER TABLE " + msg_list_table_name + " RENAME TO " + msg_list_table_name + "_temp";
            db.execSQL(sql);
            sql = "create table  " + msg_list_table_name + "(  localuserid char(50), senderid char(50) unique, sendername char(50), avatar char(100), location char(50), time char(50), noread char(5), ishide char(1), ishistory char(1) )";
            db.execSQL(sql);
            sql = "insert into " + msg_list_table_name + " (localuserid, senderid, sendername, avatar,location,time,noread,ishide,ishistory) " +
                    " select  localuserid, senderid, sendername, avatar,location,time,noread,ishide, \"0\" from " + msg_list_table_name + "_temp";
            db.execSQL(sql);
            sql = "DROP TABLE " + msg_list_table_name + "_temp"; // delete the temp table
            db.execSQL(sql);
            // Version 1 also lacked msg_user_info, so it is created here.
            sql = "create table "+msg_user_info+"(id INTEGER primary key autoincrement, user_id char(30) , nick char(50) , avatar char(100), hx_name char(50)) ";
            db.execSQL(sql);
        }
		// Version 2 lacks only msg_user_info, so just that table is created.
		if(oldVersion==2){
			String sql = "create table "+msg_user_info+"(id INTEGER primary key autoincrement, user_id char(30) , nick char(50) , avatar char(100), hx_name char(50)) ";
			db.execSQL(sql);
		}
		// Version 3 already has msg_user_info; dropping and recreating it discards every cached
		// contact.
		if(oldVersion==3){
			String sql = " DROP TABLE IF EXISTS "+msg_user_info;
			db.execSQL(sql);
			sql = "create table "+msg_user_info+"(id INTEGER primary key autoincrement, user_id char(30) , nick char(50) , avatar char(100), hx_name char(50)) ";
			db.execSQL(sql);
		}
	}

}
