package com.cc.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.cc.db.orm.annotation.Column;
import com.cc.db.orm.annotation.Id;
import com.cc.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database and creates a table for each @Table class.
 */
public class AbDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] classes;

    public AbDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] classes) {
        super(context, name, factory, version);
        this.classes = classes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(c)).append(" (");
            List<Field> fields = columns(c);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                Column col = f.getAnnotation(Column.class);
                sql.append(i > 0 ? ", " : "").append(col.name()).append(' ');
                sql.append(f.isAnnotationPresent(Id.class) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
                if (col.type().length() > 0) {
                    sql.append(' ').append(col.type());
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> c : classes) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(c));
        }
        onCreate(db);
    }

    public static String tableName(Class<?> c) {
        return c.getAnnotation(Table.class).name();
    }

    /** The class's @Column fields, made accessible. */
    public static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : c.getDeclaredFields()) {
            if (f.isAnnotationPresent(Column.class)) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
