/*
 * Stores delivery addresses in SQLite through one shared helper. Each row is keyed by iid and
 * carries an isdefault flag that is stored but never read back into AddressInfo. Both queries go
 * through query, which returns null instead of an empty list, so every caller must check for null.
 */
package org.eldelio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.bean.AddressInfo;

/**
 * 收货地址，表 "address"；isdefault 为 "1" 的是默认地址
 */
public class AddressDB extends SQLiteOpenHelper {
	private static AddressDB addressDB = null;
	private static final String ADDRESS = "address";
	private static final String IID = "iid";
	private static final String NAME = "name";
	private static final String PHONE = "phone";
	private static final String PROVINCES = "provinces";
	private static final String STREET = "street";
	private static final String ISDEFAULT = "isdefault";

	public static AddressDB getInstance(Context context) {
		if (addressDB == null) {
			// The application context keeps the shared helper from holding any activity.
			addressDB = new AddressDB(context.getApplicationContext());
		}
		return addressDB;
	}

	private AddressDB(Context context) {
		// The database file and the table are both named "address", at schema version 1.
		super(context, ADDRESS, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// iid is the primary key, so inserting an iid that already exists fails rather than
		// replacing the row.
		db.execSQL("create table " + ADDRESS + "(" + IID + " varchar(20) primary key," + NAME + " string,"
				+ PHONE + " string," + PROVINCES + " string," + STREET + " string," + ISDEFAULT + " string)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// 插入地址
	public boolean insertAddress(AddressInfo info, String isDefault) {
		ContentValues values = new ContentValues();
		values.put(IID, info.getIid());
		values.put(NAME, info.getName());
		values.put(PHONE, info.getPhone());
		values.put(PROVINCES, info.getProvinces());
		values.put(STREET, info.getStreet());
		values.put(ISDEFAULT, isDefault);
		// SQLiteDatabase.insert returns the new row id, or -1 on error such as a duplicate iid, so
		// false means nothing was stored.
		return getWritableDatabase().insert(ADDRESS, null, values) > 0;
	}

	// 全部地址，没有时为 null
	public List<AddressInfo> queryAddress() {
		return query(null, null);
	}

	// isdefault 等于 str 的地址，没有时为 null
	public List<AddressInfo> oneAddress(String str) {
		// Passing "1" returns the default address, or null if none is marked.
		return query(ISDEFAULT + "=?", new String[] { str });
	}

	private List<AddressInfo> query(String where, String[] args) {
		// isdefault is not selected, so returned objects never carry the flag. No order is given,
		// so rows come back in whatever order SQLite returns.
		Cursor cursor = getReadableDatabase().query(ADDRESS,
				new String[] { IID, NAME, PHONE, PROVINCES, STREET }, where, args, null, null, null);
		List<AddressInfo> list = new ArrayList<AddressInfo>();
		while (cursor.moveToNext()) {
			AddressInfo info = new AddressInfo();
			info.setIid(cursor.getString(0));
			info.setName(cursor.getString(1));
			info.setPhone(cursor.getString(2));
			info.setProvinces(cursor.getString(3));
			info.setStreet(cursor.getString(4));
			list.add(info);
		}
		cursor.close();
		// An empty result becomes null, not an empty list.
		return list.isEmpty() ? null : list;
	}
}
