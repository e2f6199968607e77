/*
 * Binds the History model to the generic AbDBDaoImpl, backed by a new DatabaseHelper for the given
 * context.
 */
package org.eldelio.database;

import android.content.Context;

import com.cc.db.orm.dao.AbDBDaoImpl;

import org.eldelio.database2.DatabaseHelper;
import org.eldelio.model2.History;

public class MessageDao extends AbDBDaoImpl<History> {

	public MessageDao(Context mContext) {
		super(new DatabaseHelper(mContext), History.class);
	}

}
