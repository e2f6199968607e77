/*
 * Configures the helper base class with a fixed database name, version 1 and the History and
 * FirstList entity classes, all passed to the superclass constructor.
 */
package org.eldelio.db;

import android.content.Context;

import com.cc.db.orm.AbDBHelper;

import org.eldelio.model2.FirstList;
import org.eldelio.model2.History;

public class DBInsideHelper extends AbDBHelper {

	public final static String DBNAME = "lecoinfrancaisv1.db";
	public final static int DBVERSION = 1;
	public final static Class<?>[] clazz = { History.class,
			FirstList.class };

	public DBInsideHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

}
