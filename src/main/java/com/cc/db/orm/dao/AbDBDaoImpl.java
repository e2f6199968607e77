package com.cc.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cc.db.orm.AbDBHelper;
import com.cc.db.orm.annotation.Column;
import com.cc.db.orm.annotation.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores and reads objects of an @Table class. Open the database first
 * (startReadableDatabase), close it after.
 */
public class AbDBDaoImpl<T> {

    private final AbDBHelper helper;
    private final Class<T> clazz;
    private final String table;
    private final List<Field> fields;
    private SQLiteDatabase db;

    public AbDBDaoImpl(AbDBHelper helper, Class<T> clazz) {
        this.helper = helper;
        this.clazz = clazz;
        this.table = AbDBHelper.tableName(clazz);
        this.fields = AbDBHelper.columns(clazz);
    }

    public void startReadableDatabase() {
        db = helper.getReadableDatabase();
    }

    public void closeDatabase() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = null;
    }

    /** Inserts the object; an empty @Id is left to the database. Returns the new row id. */
    public long insert(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                String name = f.getAnnotation(Column.class).name();
                Object v = f.get(entity);
                if (v == null || (f.isAnnotationPresent(Id.class) && v instanceof Number && ((Number) v).longValue() == 0)) {
                    continue;
                }
                if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return db.insert(table, null, values);
    }

    public List<T> queryList(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<T>();
        Cursor c = db.query(table, null, selection, selectionArgs, null, null, null);
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T o = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(o, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(o, c.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(o, c.getInt(i) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(o, c.getFloat(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(o, c.getDouble(i));
                    } else {
                        f.set(o, c.getString(i));
                    }
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    /** Returns the number of rows deleted. */
    public long delete(String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }
}
