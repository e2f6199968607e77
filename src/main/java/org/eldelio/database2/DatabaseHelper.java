/*
 * Passes the AbDBHelper base constructor a fixed database file name, null, schema version 1 and
 * the entity classes History and FirstList as its tables.
 */
package org.eldelio.database2;

import android.content.Context;

import com.cc.db.orm.AbDBHelper;

import org.eldelio.model2.FirstList;
import org.eldelio.model2.History;

/**  
 * @Description: 数据库
 */
public class DatabaseHelper extends AbDBHelper {

	public static final String DB_NAME = "lecoinfrancaisv1.db";
	
	public static final int DB_VERSION = 1;
	
	public static final Class<?>[] DB_TABLES=new Class<?>[]{
		History.class,FirstList.class
	};

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION,DB_TABLES);
	}

}
