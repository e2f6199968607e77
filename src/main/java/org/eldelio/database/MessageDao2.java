/*
 * Reads and writes chat data through SQL run by the parent DatabaseAccess class, across three
 * tables: msglist holds one row per contact of a local user with unread count and hide/history
 * flags, msgs holds conversation messages, and msgs_private holds private messages. Insert and
 * update methods turn model fields into string bind arguments, and load methods map cursor rows
 * back onto Sender or Message2 objects. Every read method closes its cursor and calls
 * closeDatabase in a finally block, while the write methods do not call closeDatabase. Message
 * loaders return rows newest first and set which ones show a timestamp using a two-minute grouping
 * rule.
 */
package org.eldelio.database;

import android.content.Context;
import android.database.Cursor;

import com.nostra13.universalimageloader.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.eldelio.model.Message2;
import org.eldelio.model.Sender;
import org.eldelio.util.DateUtils;

public class MessageDao2 extends DatabaseAccess {
	public MessageDao2(Context context) {
		super(context);

	}

	/**
	 * Removes every contact row for every local user, not just one user's, and always reports
	 * true.
	 */
	public boolean clearContacts() {
		execSQL("delete  from msglist");
		return true;
	}

	public boolean clearPrivateMessages() {
		execSQL("delete  from msgs_private");
		return true;
	}

	/**
	 * Each field is concatenated with an empty string, so a null getter result is stored as the
	 * text "null". ishide always starts at 0, and the Sender status goes into ishistory, which
	 * getContact reads back into setStatus.
	 */
	public boolean insertContact(String senderId, Sender ct) {
		String sql = "insert into msglist"// 联系人表
				+ "(localuserid , senderid , sendername , avatar , location , time , noread , ishide, ishistory) "
				+ "values(?,?,?,?,?,?,?,?,?)";
		String[] bindArgs = new String[] { senderId + "", ct.getSenderId() + "",
				ct.getName() + "", ct.getAvatar() + "", ct.getLocation() + "", ct.getTime() + "",
				ct.getNoread() + "", "0", ct.getStatus() + "" };
		execSQL(sql, bindArgs);
		return true;
	}

	/**
	 * Returns false only when building or running the insert throws; the exception is printed and
	 * swallowed.
	 */
	public boolean insertMessage(String localUserId, String senderId, Message2 msg) {
		try {
			String sql = "insert into msgs"
					+ "( sender_id, receiver_id,avatar, type, content, time, ishide, issuccess,voicelength ,user_id,name,receiver_type,ptype,read,localFilePath) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			String[] bindArgs = null;
			// The sender_id and receiver_id columns are ordered by who actually sent the message.
			// If the local user sent it, sender_id is localUserId and receiver_id is senderId;
			// otherwise the two are swapped. This is why loadMessagesBefore must match a user on
			// either column. The time is stored as the value DateUtils.parseTime gives for the
			// message's time string, and isSuccuss becomes 1 or 0.
			if (localUserId.equals(msg.getSender())) {
				bindArgs = new String[] { localUserId + "", senderId + "",
						msg.getAvatar(), msg.getType() + "", msg.getContent()
								+ "", DateUtils.parseTime(msg.getTime()) + "",
						"0", (msg.isSuccuss ? 1 : 0) + "",
						msg.getVoicelength() + "", msg.getUserId() + "",
						msg.getName() + "", msg.getReceiverType() + "",
						msg.getPtype() + "", msg.getRead() + "",
						msg.localFilePath };
			} else {
				bindArgs = new String[] { senderId + "", localUserId + "",
						msg.getAvatar(), msg.getType() + "", msg.getContent()
								+ "", DateUtils.parseTime(msg.getTime()) + "",
						"0", (msg.isSuccuss ? 1 : 0) + "",
						msg.getVoicelength() + "", msg.getUserId() + "",
						msg.getName() + "", msg.getReceiverType() + "",
						msg.getPtype() + "", msg.getRead() + "",
						msg.localFilePath };
			}
			execSQL(sql, bindArgs);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Treats a message as already stored when a msgs row has the same sender and the same parsed
	 * time. Content is not compared, so two messages from one sender with the same time count as
	 * one. Any query error yields false.
	 */
	public boolean messageExists(Message2 msg) {
		Cursor cursor = null;
		try {
			cursor = rawQuery(
					"select id from msgs where sender_id = ?  and time = ?",
					new String[] { msg.getSender() + "", DateUtils.parseTime(msg.getTime()) + "" });
			if (cursor.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return false;
	}

	/**
	 * Unlike insertMessage, the columns come only from the message: sender_id from getSender, and
	 * both receiver_id and user_id from getUserId. updatePrivateMessage finds the row again by
	 * these same values.
	 */
	public boolean insertPrivateMessage(Message2 msg) {
		try {
			String sql = "insert into msgs_private"
					+ "( sender_id, receiver_id,avatar, type, content, time, ishide, issuccess,voicelength ,user_id,name,receiver_type,ptype,read,localFilePath) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			String[] bindArgs = null;
			bindArgs = new String[] { msg.getSender() + "",// 发出者
					msg.getUserId() + "",
					msg.getAvatar(), // 头像
					msg.getType() + "",
					msg.getContent() + "",
					DateUtils.parseTime(msg.getTime()) + "",
					"0",
					(msg.isSuccuss ? 1 : 0) + "",
					msg.getVoicelength() + "",
					msg.getUserId() + "",
					msg.getName() + "",
					msg.getReceiverType() + "",
					msg.getPtype() + "",
					msg.getRead() + "",
					msg.localFilePath };
			execSQL(sql, bindArgs);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes exactly the same columns and values as insertPrivateMessage; the id argument is not
	 * bound into the statement.
	 */
	public boolean insertPrivateMessageFor(Message2 msg, String id) {
		try {
			String sql = "insert into msgs_private"
					+ "( sender_id, receiver_id,avatar, type, content, time, ishide, issuccess,voicelength ,user_id,name,receiver_type,ptype,read,localFilePath) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			String[] bindArgs = null;
			bindArgs = new String[] { msg.getSender() + "",// 发出者
					msg.getUserId() + "",
					msg.getAvatar(), // 头像
					msg.getType() + "",
					msg.getContent() + "",
					DateUtils.parseTime(msg.getTime()) + "",
					"0",
					(msg.isSuccuss ? 1 : 0) + "",
					msg.getVoicelength() + "",
					msg.getUserId() + "",
					msg.getName() + "",
					msg.getReceiverType() + "",
					msg.getPtype() + "",
					msg.getRead() + "",
					msg.localFilePath };
			execSQL(sql, bindArgs);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * These four updates each touch one flag or counter on the msglist row for the pair
	 * (localUserId, senderId). If no such row exists, nothing is changed.
	 */
	public void markHistory(String localUserId, String senderId) {
		String sql = "update msglist set ishistory = ? where localuserid = ? and senderid = ?";
		execSQL(sql, new String[] { "1", localUserId, senderId });
	}

	public void clearUnread(String localUserId, String senderId) {
		String sql = "update msglist set noread = ? where localuserid = ? and senderid = ?";
		execSQL(sql, new String[] { "0", localUserId, senderId });
	}

	public void hideContact(String localUserId, String senderId) {
		String sql = "update msglist set ishide = ? where localuserid = ? and senderid = ?";
		execSQL(sql, new String[] { "1", localUserId + "", senderId + "" });
	}

	public void showContact(String localUserId, String senderId) {
		String sql = "update msglist set ishide = ? where localuserid = ? and senderid = ?";
		execSQL(sql, new String[] { "0", localUserId + "", senderId + "" });
	}

	/**
	 * Synchronized on this DAO instance, so it cannot run at the same moment as
	 * loadVisibleContacts on the same object. Returns an empty list when the user has no contacts,
	 * but null if the query throws.
	 */
	public synchronized List<Sender> loadContacts(String localUserId) {
		Cursor cursor = null;
		List<Sender> list = new ArrayList<Sender>();
		try {
			cursor = rawQuery("select * from msglist where localuserid = ? ",
					new String[] { localUserId });
			Sender ct;
			while (cursor.moveToNext()) {
				ct = new Sender();
				ct.setAvatar(getString(cursor, "avatar"));
				ct.setLocation(getString(cursor, "location"));
				ct.setNoread(getString(cursor, "noread"));
				ct.setName(getString(cursor, "sendername"));
				ct.setSenderId(getString(cursor, "senderid"));
				L.d(ct.getSenderId() + "--" + ct.getName());
				ct.setTime(getString(cursor, "time"));
				// The unread-count property is filled from the ishide column, and updateContact
				// writes it back to ishide, so the two stay paired.
				ct.setUnreadCount(getString(cursor, "ishide"));
				list.add(ct);
				L.d(ct.getName() + "-" + ct.getUnreadCount());
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return null;
	}

	/**
	 * Loads every non-hidden msgs row from all conversations. It does not filter by user.
	 */
	public List<Message2> loadAllMessages() {

		List<Message2> messages = new ArrayList<Message2>();
		Message2 message = null;
		long lastTime = 0;
		Cursor cursor = null;
		try {
			String sql = "select * from msgs where ishide = 0 order by time desc ";
			cursor = rawQuery(sql);
			while (cursor.moveToNext()) {
				message = new Message2();
				message.setId(getString(cursor, "id"));
				message.setName(getString(cursor, "name"));
				message.setSender(getString(cursor, "sender_id"));
				message.setType(getString(cursor, "type"));
				message.setAvatar(getString(cursor, "avatar"));
				message.localFilePath = getString(cursor, "localFilePath");
				try {
					// Stored content is URL-decoded as UTF-8. A malformed escape throws
					// IllegalArgumentException, which the outer catch handles, so the loop stops
					// and the rows read so far are returned.
					message.setContent(URLDecoder.decode(
							getString(cursor, "content"), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Loaded rows are given fixed display state: not selected, treated as uploaded,
				// and shown.
				message.selected = false;
				message.isUpLoadSucess = true;
				message.isShowing = true;
				long msgTime = getLong(cursor, "time");
				// Rows come newest first and are shown oldest first. A row shows its time only when
				// it is more than 120,000 ms (2 minutes) after the older row read next. For example,
				// with a next time of 1,000,000, a time of 1,130,000 gives 130,000 and is shown. The
				// oldest row always shows its time.
				message.isShowTime = true;
				if (messages.size() > 0 && lastTime - msgTime <= 2 * 60 * 1000) {// 2 minutes displays
															// once
					messages.get(messages.size() - 1).isShowTime = false;
				}
				message.setTime(DateUtils.formatTime(msgTime));
				message.setVoicelength(getString(cursor, "voicelength"));
				messages.add(message);
				// lastTime holds the newer row's time, so on the next pass it can be compared with
				// the older row's time.
				lastTime = msgTime;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}

		return messages;

	}

	/**
	 * Pages backwards through one user's conversation. A timeStamp of 0 means no upper bound and
	 * returns the newest page. For example, timeStamp 1,000,000 with number 20 returns up to 20
	 * visible rows whose time is below 1,000,000, newest first. A caller can pass the oldest time
	 * it has loaded to get the next page.
	 */
	public List<Message2> loadMessagesBefore(String usrid,
			long timeStamp, int number) {
		List<Message2> messages = new ArrayList<Message2>();
		Message2 message = null;
		long lastTime = 0;
		Cursor cursor = null;
		try {
			String sql = null;
			String[] params = null;
			if (timeStamp != 0) {
				sql = "select * from msgs where \t(sender_id = ?  or receiver_id = ? ) and time < ? and ishide = 0 order by time desc limit ?";
				params = new String[] { usrid + "", usrid + "",
						timeStamp + "", number + "" };
			} else {
				sql = "select * from msgs where \t(sender_id = ? or receiver_id = ?) and ishide = 0 order by time desc limit ?";
				params = new String[] { usrid + "", usrid + "", number + "" };
			}

			cursor = rawQuery(sql, params);

			while (cursor.moveToNext()) {
				message = new Message2();
				message.setId(getString(cursor, "id"));
				message.setName(getString(cursor, "name"));
				message.setSender(getString(cursor, "sender_id"));
				message.setType(getString(cursor, "type"));
				message.setAvatar(getString(cursor, "avatar"));
				message.localFilePath = getString(cursor, "localFilePath");
				try {
					message.setContent(URLDecoder.decode(
							getString(cursor, "content"), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				message.selected = false;
				message.isUpLoadSucess = true;
				message.isShowing = true;
				long msgTime = getLong(cursor, "time");
				message.isShowTime = true;
				// Uses the same two-minute time grouping as loadAllMessages. Because grouping
				// restarts with each page, the oldest row of each page always shows its time.
				if (messages.size() > 0 && lastTime - msgTime <= 2 * 60 * 1000) {// 2 minutes displays
															// once
					messages.get(messages.size() - 1).isShowTime = false;
				}
				message.setTime(DateUtils.formatTime(msgTime));
				message.setVoicelength(getString(cursor, "voicelength"));
				messages.add(message);
				lastTime = msgTime;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}

		return messages;
	}

	/**
	 * Matches senderId on either the sender or the receiver column of msgs_private. Unlike msgs,
	 * no ishide filter is applied here, so soft-hidden rows are included too.
	 */
	public List<Message2> loadPrivateMessages(String localUserId,
			String senderId) {

		List<Message2> messages = new ArrayList<Message2>();
		Message2 message = null;
		long lastTime = 0;
		Cursor cursor = null;
		try {
			String sql = "select * from msgs_private where \t(sender_id = ?  or receiver_id = ? ) order by time desc ";

			cursor = rawQuery(sql, new String[] { senderId + "",
					senderId + "" });

			while (cursor.moveToNext()) {
				message = new Message2();
				message.setId(getString(cursor, "id"));
				message.setName(getString(cursor, "name"));
				message.setSender(getString(cursor, "sender_id"));
				message.setType(getString(cursor, "type"));
				message.setAvatar(getString(cursor, "avatar"));
				message.localFilePath = getString(cursor, "localFilePath");
				try {
					message.setContent(URLDecoder.decode(
							getString(cursor, "content"), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				message.selected = false;
				message.isUpLoadSucess = true;
				message.isShowing = true;
				long msgTime = getLong(cursor, "time");
				message.isShowTime = true;
				if (messages.size() > 0 && lastTime - msgTime <= 2 * 60 * 1000) {// 2 minutes displays
															// once
					messages.get(messages.size() - 1).isShowTime = false;
				}
				message.setTime(DateUtils.formatTime(msgTime));
				message.setVoicelength(getString(cursor, "voicelength"));
				messages.add(message);
				lastTime = msgTime;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}

		return messages;

	}

	/**
	 * Same mapping as loadContacts but only rows with ishide 0, under the same lock. Returns null
	 * if the query throws.
	 */
	public synchronized List<Sender> loadVisibleContacts(String localUserId) {
		List<Sender> list = new ArrayList<Sender>();
		Cursor cursor = null;
		try {
			cursor = rawQuery(
					"select * from msglist where localuserid = ? and ishide=0",
					new String[] { localUserId });
			Sender ct;
			while (cursor.moveToNext()) {
				ct = new Sender();
				ct.setAvatar(getString(cursor, "avatar"));
				ct.setLocation(getString(cursor, "location"));
				ct.setNoread(getString(cursor, "noread"));
				ct.setName(getString(cursor, "sendername"));
				ct.setSenderId(getString(cursor, "senderid"));
				L.d(ct.getSenderId() + "--" + ct.getName());
				ct.setTime(getString(cursor, "time"));
				ct.setUnreadCount(getString(cursor, "ishide"));
				list.add(ct);
				L.d(ct.getName() + "-" + ct.getUnreadCount());
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return null;
	}

	/**
	 * Compares the unread value stored in the database with the one held in contact. When there is
	 * no stored row, getNoread returns null and the result is false, not true.
	 */
	public boolean hasNoreadChanged(String localUserId, Sender contact) {
		String noread = getNoread(localUserId, contact.getSenderId());
		L.i(contact.getName() + "-" + contact.getNoread() + "-" + noread);
		return noread != null && !noread.equals(contact.getNoread());
	}

	public boolean hasMessage(int id) {
		Cursor cursor = null;
		try {
			cursor = rawQuery("select id from msgs where id = ?", new String[] { id + "" });
			if (cursor.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return false;
	}

	/**
	 * Always returns a Sender object. When no row matches, it is a fresh Sender with no fields
	 * set, so callers cannot use a null check to find a missing contact; contactExists answers
	 * that question.
	 */
	public Sender getContact(String localUserId, String senderId) {
		Cursor cursor = null;
		Sender sender = null;
		try {
			cursor = rawQuery(
					"select * from msglist where senderid = ? and localuserid = ?",
					new String[] { senderId, localUserId });
			sender = new Sender();
			if (cursor != null && cursor.moveToFirst()) {
				sender.setAvatar(getString(cursor, "avatar"));
				sender.setLocation(getString(cursor, "location"));
				sender.setNoread(getString(cursor, "noread"));
				sender.setName(getString(cursor, "sendername"));
				sender.setSenderId(getString(cursor, "senderid"));

				sender.setTime(getString(cursor, "time"));
				sender.setUnreadCount(getString(cursor, "ishide"));
				sender.setStatus(getString(cursor, "ishistory"));
			}

			return sender;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return sender;
	}

	/**
	 * Adds up the noread values of all this user's contacts whose noread is not '0'. For example,
	 * rows of 3, 0 and 2 give 5. Any query error returns 0.
	 */
	public int countUnread(String localUid) {
		Cursor cursor = null;
		try {
			int count = 0;
			cursor = rawQuery("select noread from msglist where localuserid = ? and noread <> '0'",
					new String[] { localUid });
			while (cursor.moveToNext()) {
				int noread = getInt(cursor, "noread");
				count += noread;
			}

			return count;
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return 0;
	}

	/**
	 * Returns the raw stored text, or null when there is no row or the query throws.
	 */
	public String getNoread(String localUserId, String senderId) {
		String noread = null;
		Cursor cursor = null;
		try {
			cursor = rawQuery(
					"select noread from msglist where senderid = ? and localuserid = ?",
					new String[] { senderId, localUserId });

			if (cursor.moveToFirst()) {
				noread = getString(cursor, "noread");
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}
		return noread;
	}

	public boolean isHidden(String localUserId, String senderId) {
		String isHidden = null;
		Cursor cursor = null;
		try {
			cursor = rawQuery(
					"select ishide from msglist where senderid = ? and localuserid = ?",
					new String[] { senderId, localUserId });

			if (cursor.moveToFirst()) {
				isHidden = getString(cursor, "ishide");
			}
			// Only the exact value "1" counts as hidden. A missing row or any other value gives
			// false.
			return isHidden != null && "1".equals(isHidden) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}
		return false;
	}

	public boolean isHistory(String localUserId, String senderId) {
		String isHistory = null;
		Cursor cursor = null;
		try {
			cursor = rawQuery(
					"select ishistory from msglist where senderid = ? and localuserid = ?",
					new String[] { senderId, localUserId });

			if (cursor.moveToFirst()) {
				isHistory = getString(cursor, "ishistory");
			}
			// Same rule as isHidden, applied to the ishistory flag set by markHistory.
			return isHistory != null && "1".equals(isHistory) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			closeDatabase();
		}
		return false;
	}

	/**
	 * Finds the row by receiver_id = getUserId, sender_id = getSender and localFilePath, which are
	 * the values insertPrivateMessage wrote. localFilePath is both set and matched, so its value
	 * never changes through this method. If the path has changed, no row matches and the method
	 * still returns true.
	 */
	public boolean updatePrivateMessage(Message2 msg, String senderId) {
		try {
			String sql = "update  msgs_private"
					+ " set avatar= ? , type = ?, content = ? , time = ? , "
					+ "ishide =? , issuccess =?"
					+ " ,voicelength = ?  ,"
					+ "user_id = ? ,name = ? ,receiver_type = ?,ptype = ? ,"
					+ "read = ? ,localFilePath = ? " + " where receiver_id ="
					+ " ? and sender_id = ? and localFilePath = ?";
			execSQL(sql, new String[] { msg.getAvatar(),
					msg.getType() + "",
					msg.getContent() + "",
					DateUtils.parseTime(msg.getTime()) + "", "0",
					(msg.isSuccuss ? 1 : 0) + "", msg.getVoicelength() + "",
					msg.getUserId() + "", msg.getName() + "",
					msg.getReceiverType() + "", msg.getPtype() + "",
					msg.getRead() + "",
					msg.localFilePath, msg.getUserId() + "", msg.getSender() + "", msg.localFilePath });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Rewrites every contact column except ishistory. ishide takes getUnreadCount, which matches
	 * how the load methods fill that property. If no row exists, nothing is inserted;
	 * contactExists and insertContact cover that case.
	 */
	public boolean updateContact(String localUserId, Sender contact) {
		String sql = "update msglist set "
				+ "senderName = ?,avatar = ? , location = ? , time = ? ,"
				+ "noread = ? ,ishide = ? where localuserid = ? and senderid = ?";
		String[] bindArgs = new String[] { contact.getName() + "",
				contact.getAvatar() + "", contact.getLocation() + "",
				contact.getTime() + "", contact.getNoread() + "",
				contact.getUnreadCount() + "", localUserId + "", contact.getSenderId() + "" };
		execSQL(sql, bindArgs);
		return true;
	}

	public boolean contactExists(String localUserId, String senderId) {
		Cursor cursor = null;
		try {
			cursor = rawQuery(
					"select senderid from msglist where senderid = ? and localuserid = ?",
					new String[] { senderId, localUserId });

			if (cursor.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}
		return false;
	}

	/**
	 * Soft delete: the row stays in msgs, but loadAllMessages and loadMessagesBefore skip it.
	 * Returns false without touching the database when the message or its id is null.
	 */
	public boolean hideMessage(Message2 msg) {
		if (msg != null && msg.getId() != null) {
			String sql = "update msgs set ishide = ? where id = ? ";
			execSQL(sql, new String[] { "1", msg.getId() + "" }

			);
			return true;
		}
		return false;
	}

	/**
	 * Deletes every private message where userId is either the sender or the receiver. Returns
	 * false if running the statement throws.
	 */
	private boolean deletePrivateMessages(String userId) {
		String sql = "delete from msgs_private where (sender_id =? or receiver_id =? )";
		try {
			execSQL(sql, new String[] { userId, userId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
