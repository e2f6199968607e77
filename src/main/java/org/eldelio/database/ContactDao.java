/*
 * Binds the FirstList model to the generic AbDBDaoImpl, backed by a new DatabaseHelper for the
 * given context.
 */
package org.eldelio.database;

import android.content.Context;

import com.cc.db.orm.dao.AbDBDaoImpl;

import org.eldelio.database2.DatabaseHelper;
import org.eldelio.model2.FirstList;

public class ContactDao extends AbDBDaoImpl<FirstList> {

	public ContactDao(Context mContext) {
		super(new DatabaseHelper(mContext), FirstList.class);
	}

}
