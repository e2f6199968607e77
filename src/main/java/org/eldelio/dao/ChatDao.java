/*
 * Saves, loads and updates chat contacts in the msg_user_info table, matching rows by hx_name,
 * which is filled from the EaseUser username.
 */
package org.eldelio.dao;

import android.content.Context;
import android.database.Cursor;

import com.hyphenate.easeui.domain.EaseUser;

public class ChatDao extends BaseDao {

	public ChatDao(Context context) {
		super(context);
	}
	public boolean saveMsgUser(EaseUser user){
		String sql = "insert into msg_user_info(user_id  , nick  , avatar  , hx_name   ) values(?,?,?,?)";
		// Each value is joined to an empty string, so a null field is stored as the text "null"
		// rather than SQL NULL.
		String[] bindArgs = { ""+user.getUser_id(),  ""+user.getNick(), ""+user.getAvatar(),
				""+user.getUsername() };
		exec(sql, bindArgs);
		// Returns true whatever happens; an SQL error surfaces as an exception from execSQL
		// instead.
		return true;
	}
	
	public EaseUser getMsgUser(String hx_name){
		EaseUser user = null;
		Cursor c  = null;
		try {
			String sql = "select * from msg_user_info where hx_name = ? ";
			String[] bindArgs = {hx_name};
			c = query(sql, bindArgs);
			// Only the first matching row is read; with no match the method returns null.
			if (c != null && c.moveToFirst()) {
				user  = new EaseUser(hx_name);
				user.setAvatar(getString(c, "avatar"));
				user.setNick(getString(c, "nick"));
				user.setUser_id(getString(c, "user_id"));
				user.setInitialLetter("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			// Runs after the cursor is closed and releases the readable handle that query opened;
			// any exception above is printed and null is returned.
			closeDB();
		}
		return user;
	}
	
	/**
	 * Changes nick and avatar on every row whose hx_name matches, leaves user_id as it is, and
	 * adds no row when none matches.
	 */
	public boolean updateMsgUser(EaseUser user){
		String sql = "update msg_user_info set nick = ?,avatar = ?  where hx_name = ? ";
		String[] bindArgs = { ""+user.getNick(), ""+user.getAvatar(),
				""+user.getUsername() };
		exec(sql, bindArgs);
		return true;
	}
}
