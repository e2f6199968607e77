/*
 * Stores order rows in one SQLite table and offers insert, lookup, status update, delete and
 * per-tno queries over it. The name myOrders serves as both the database file name and the table
 * name. Every column except id is declared with the type name string, and prices and statuses are
 * read back as strings. Each instance method works through the static myOrders rather than this,
 * so getInstance must have run before any of them. List queries return null, not an empty list,
 * when nothing matches.
 */
package org.eldelio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eldelio.bean.OrdersInfo;

public class OrdersDB extends SQLiteOpenHelper {
	/**
	 * Shared instance that getInstance fills and that all query and update methods below use; it
	 * stays null until getInstance is first called, because the constructor does not set it.
	 */
	public static OrdersDB myOrders = null; // 数据库
	public static final int SQLDB_VERSION = 1;// 数据库的版本号
	private static final String MY_ORDERS = "myOrders";
	private static final String ID = "id";
	private static final String PNUM = "pnum";
	private static final String PICTURE = "picture";
	private static final String PNAME = "pname";
	private static final String TNO="tno";
	private static final String PRICE= "price";
	private static final String STATUS ="status";

	// 取唯一数据库
	public static OrdersDB getInstance(Context context) {
		// Created on the first call only; later calls return the same helper whatever context they
		// pass.
		if (myOrders == null) {
			myOrders = new OrdersDB(context);
		}
		return myOrders;
	}

	public OrdersDB(Context context) {
		super(context, MY_ORDERS, null, SQLDB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, so inserting a second row with an existing id fails.
		String sql_orders = "create table " + MY_ORDERS
				+ "(id varchar(20) primary key ," + PNAME + " string," + TNO
				+ " string," + PICTURE + " string,"+ PRICE +" string,"+STATUS+" string"
				+ ")";// 创建订单
		// 执行sql语句
		db.execSQL(sql_orders);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}


	// 插入订单数据
	public boolean insertOrders(OrdersInfo orders) {
		SQLiteDatabase db = myOrders.getWritableDatabase();
		ContentValues values1 = new ContentValues();
		values1.put(ID, orders.getId());
		values1.put(PNAME, orders.getPname());
		values1.put(TNO, orders.getTno());
		values1.put(PICTURE, orders.getPicture());
		values1.put(PRICE, orders.getPrice());
		values1.put(STATUS, orders.getStatus());
		// insert returns -1 when the row cannot be added, for example on a repeated id, which
		// makes this method return false.
		Long rowId = db.insert(MY_ORDERS, null, values1);
		db.close();
		return rowId > 0;
	}

	// 查询订单所有数据
	public List<OrdersInfo> queryOrders() {
		SQLiteDatabase db = myOrders.getWritableDatabase();
		List<OrdersInfo> ordersList = new ArrayList<OrdersInfo>();
		// The cursor indices 0 to 5 read below follow this array's order, so the two must change
		// together.
		String[] target = new String[] { ID, PNAME, TNO, PICTURE, PRICE,STATUS };
		Cursor cursor = db.query(MY_ORDERS, target, null, null, null, null,
				null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OrdersInfo ordersInfo = new OrdersInfo();
				ordersInfo.setId(cursor.getString(0));
				ordersInfo.setPname(cursor.getString(1));
				ordersInfo.setTno(cursor.getString(2));
				ordersInfo.setPicture(cursor.getString(3));
				ordersInfo.setPrice(cursor.getString(4));
				ordersInfo.setStatus(cursor.getString(5));
				ordersList.add(ordersInfo);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();

		} else {
			cursor.close();
			db.close();
			// An empty table yields null rather than an empty list, so callers must check for
			// null.
			ordersList = null;

		}

		return ordersList;
	}
	
	// 按照指定条件查询出全部的订单数据
	public List<OrdersInfo> queryTnoOrders(String str) {
		SQLiteDatabase db = myOrders.getWritableDatabase();
		List<OrdersInfo> ordersList = new ArrayList<OrdersInfo>();
		// id is not requested here, so the returned objects keep id unset and the cursor indices
		// start at pname.
		String[] target = new String[] { PNAME, TNO, PICTURE, PRICE,STATUS };
		Cursor cursor = db.query(MY_ORDERS, target, TNO+"=?", new String[]{str}, null, null,
				null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OrdersInfo ordersInfo = new OrdersInfo();
				ordersInfo.setPname(cursor.getString(0));
				ordersInfo.setTno(cursor.getString(1));
				ordersInfo.setPicture(cursor.getString(2));
				ordersInfo.setPrice(cursor.getString(3));
				ordersInfo.setStatus(cursor.getString(4));
				ordersList.add(ordersInfo);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();

		} else {
			cursor.close();
			db.close();
			ordersList = null;

		}

		return ordersList;
	}
	
	//取得对应订单的total
	public int queryOrderPrice(String str) {
		// Sums the price of every row with the given tno, and each price must parse as an int or
		// parseInt throws; rows priced "30" and "45" give 75, and no match gives 0.
		int count = 0;
		SQLiteDatabase db = myOrders.getWritableDatabase();
		List<OrdersInfo> ordersList = new ArrayList<OrdersInfo>();
		String[] target = new String[] { TNO, PRICE };
		Cursor cursor = db.query(MY_ORDERS, target, TNO+"=?", new String[]{str}, null, null,
				null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OrdersInfo ordersInfo = new OrdersInfo();
				ordersInfo.setTno(cursor.getString(0));
				ordersInfo.setPrice(cursor.getString(1));
				ordersList.add(ordersInfo);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();

			int n = ordersList.size();
			for (int i = 0; i < n; i++) {
				 count += Integer.parseInt(ordersList.get(i).getPrice()) ;
				}
		} else {
			cursor.close();
			db.close();
		}
		return count;
	}
	
	// 取得选中的订单数据
	public String chooseOrder(String str1, String str2) {
		// Returns the id of the first row whose pname equals str1 and whose tno equals str2, or
		// null when none match; id sits at cursor index 2 because of the target order.
		SQLiteDatabase db = myOrders.getWritableDatabase();
		String order = null;
		String[] target = new String[] { PNAME, TNO,ID};
		Cursor cursor = db.query(MY_ORDERS, target, PNAME+"=? and "+TNO+"=?", new String[]{str1,str2}, null, null,
				null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
				order = cursor.getString(2);
			cursor.close();
			db.close();

		} else {
			cursor.close();
			db.close();
			order = null;

		}

		return order;
	}
	
	// 查询订单的状态
	public String queryStatus(String str) {
		// Looks up a row by its id and returns its status, or null when the id is absent.
		SQLiteDatabase db = myOrders.getWritableDatabase();
		String s = null;
		String[] target = new String[] { STATUS, ID};
		Cursor cursor = db.query(MY_ORDERS, target, ID+"=?", new String[]{str}, null, null,
				null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
				s= cursor.getString(0);
				cursor.close();
			db.close();

		} else {
			cursor.close();
			db.close();
			s = null;

		}

		return s;
	}	
	
	//更新订单的状态
	public void updataOrderlist(String str1, String str2) {
		// str1 selects the row by id and str2 becomes its status; an unknown id updates nothing
		// and no result is reported.
		SQLiteDatabase db = myOrders.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, str2);
		db.update(MY_ORDERS, values, ID + "=?", new String[] { str1 });
		db.close();
	}
	//查询不同Tno的有哪些tno
	public List queryAllTno() {
		// Reads tno from every row, then drops repeats while keeping first-seen order, so rows
		// with tno A, B, A give [A, B]; an empty table gives null.
		SQLiteDatabase db = myOrders.getWritableDatabase();
		List<String> haveTno = new ArrayList<String>();
		List disTno = null;
		String[] target = new String[] { TNO};
		Cursor cursor = db.query(MY_ORDERS, target, null, null, null, null,
				null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String s = cursor.getString(0);
				haveTno.add(s);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
			disTno =  removeDuplicate(haveTno);
		} else {
			cursor.close();
			db.close();
			disTno = null;

		}

		return disTno;
	}
	
	

	// 根据订单id删除订单
	public boolean deleteOrders(OrdersInfo ordersInfo) {
		SQLiteDatabase db = myOrders.getWritableDatabase();
		// Only the id of the passed object is used; true means at least one row was removed.
		int rowCount = db.delete(MY_ORDERS, ID + "=?",
				new String[] { ordersInfo.getId() });
		db.close();
		return rowCount > 0;
	}
	
	
	/*
	 * 查询指定订单所有数据
	 */
	public List<OrdersInfo> oneOrders(String str) {
		SQLiteDatabase db = myOrders.getWritableDatabase();
		List<OrdersInfo> ordersList = new ArrayList<OrdersInfo>();
		String where = TNO + "=?";
		String[] whereValue = { str };
		// A null column list returns every column in table order id, pname, tno, picture, price,
		// status, which the indices 0 to 5 below depend on.
		Cursor cursor = db.query(MY_ORDERS, null, where, whereValue, null,
				null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Only the first matching row is read, so the list holds at most one order.
			OrdersInfo ordersInfo = new OrdersInfo();
			ordersInfo.setId(cursor.getString(0));
			ordersInfo.setPname(cursor.getString(1));
			ordersInfo.setTno(cursor.getString(2));
			ordersInfo.setPicture(cursor.getString(3));
			ordersInfo.setPrice(cursor.getString(4));
			ordersInfo.setStatus(cursor.getString(5));
			ordersList.add(ordersInfo);
			cursor.close();
			db.close();

		} else {
			ordersList = null;
		}
		return ordersList;

	}
		
	
	/**
	 * 去掉List中重复的元素
	 */
	public static List<String> removeDuplicate(List<String> list) {
		// LinkedHashSet keeps the first occurrence of each value in its original order; the passed
		// list itself is cleared and refilled, so the caller's list is changed and that same
		// object is returned.
		Set set = new LinkedHashSet<String>(); // 注意和hashSet的而区别
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}	


}
