/*
 * Data access for History records, built by giving AbDBDaoImpl a DBInsideHelper for the context
 * and the History class.
 */
package org.eldelio.dao;

import android.content.Context;

import com.cc.db.orm.dao.AbDBDaoImpl;

import org.eldelio.db.DBInsideHelper;
import org.eldelio.model2.History;

public class HistoryDao extends AbDBDaoImpl<History> {

	public HistoryDao(Context context) {
		super(new DBInsideHelper(context), History.class);
	}
	
}
