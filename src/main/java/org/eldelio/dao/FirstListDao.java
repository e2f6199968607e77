/*
 * Data access for FirstList records, built by giving AbDBDaoImpl a DBInsideHelper for the context
 * and the FirstList class.
 */
package org.eldelio.dao;

import android.content.Context;

import com.cc.db.orm.dao.AbDBDaoImpl;

import org.eldelio.db.DBInsideHelper;
import org.eldelio.model2.FirstList;

public class FirstListDao extends AbDBDaoImpl<FirstList> {

	public FirstListDao(Context context) {
		super(new DBInsideHelper(context), FirstList.class);
	}
	
}
