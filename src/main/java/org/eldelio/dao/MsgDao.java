/*
 * Stores and reads chat data for an Android app through three tables: msglist holds one
 * recent-contact row per local user and sender, with an unread count and hide and history flags,
 * while msgs and msgs_private hold individual messages. Writes build SQL with ? placeholders and
 * hand string arguments to exec. Reads go through query and the getString, getInt and getLong
 * column helpers, all inherited from BaseDao. Each read closes its cursor and then calls closeDB
 * in a finally block, so no cursor outlives its method. The message loaders URL-decode content and
 * decide which rows show a timestamp.
 */
package org.eldelio.dao;

import android.content.Context;
import android.database.Cursor;

import com.nostra13.universalimageloader.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.eldelio.entities.MessageListSender;
import org.eldelio.entities.Msg;
import org.eldelio.utils.TimeUtil;

/**
 * 消息的数据请求
 * 
 */
public class MsgDao extends BaseDao {

	public MsgDao(Context context) {
		super(context);
	}

	/**
	 * 
	 * 保存最近联系人
	 * 
	 * @param localuser_id
	 *            本地用户
	 * @param sender
	 *            保存消息
	 * @return 是否成功
	 */
	public boolean saveMsgSender(String localuser_id, MessageListSender sender) {
		// Inserts a new row without checking for an existing one with the same localuserid and
		// senderid; isMsgSenderExist can decide between this and updateMsgSender. ishide is always
		// stored as "0", not hidden. Appending "" turns a null getter result into the text "null".
		String sql = "insert into msglist"
				+ "(localuserid , senderid , sendername , avatar , location , time , noread , ishide, ishistory)"
				+ " values(?,?,?,?,?,?,?,?,?)";
		String[] bindArgs = { localuser_id + "", sender.getSender_id() + "",
				sender.getSender() + "", sender.getAvatar() + "",
				sender.getLocation() + "", sender.getTime() + "",
				sender.getNoread() + "", "0", sender.getIsHistory() + "" };
		exec(sql, bindArgs);
		// Returns true whenever exec returns; an exception thrown by exec is not caught here, so
		// it reaches the caller instead of yielding false.
		return true;
	}

	/**
	 * 
	 * 更新最近联系人
	 * 
	 * @param localuser_id
	 *            本地用户
	 * @param sender
	 *            消息发送者
	 * @return 是否成功
	 */
	public boolean updateMsgSender(String localuser_id, MessageListSender sender) {
		// Overwrites name, avatar, location, time, unread count and ishide from the sender object,
		// so passing an object whose isHide is "1" hides the contact; ishistory is left unchanged.
		// If no row matches the pair, nothing is written and true is still returned.
		String sql = "update msglist set "
				+ "senderName = ?,avatar = ? , location = ? , time = ? ,noread = ? ,ishide = ? "
				+ "where localuserid = ? and senderid = ?";
		String[] bindArgs = { sender.getSender() + "",
				sender.getAvatar() + "", sender.getLocation() + "",
				sender.getTime() + "", sender.getNoread() + "",
				sender.getIsHide() + "", localuser_id + "",
				sender.getSender_id() + "" };
		exec(sql, bindArgs);
		return true;
	}

	/**
	 * 把最近联系人的未读数据改为零
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param sender_id
	 *            需要改为零的联系人id
	 */
	public void readMsgSender(String localuser_id, String sender_id) {
		// Setting noread to "0" also takes the row out of getTotalNoread, whose query skips rows
		// with noread equal to '0'.
		String sql = "update msglist set noread = ? where localuserid = ? and senderid = ?";
		String[] bindArgs = { "0", localuser_id, sender_id };
		exec(sql, bindArgs);
	}

	/**
	 * 设置历史最近联系人
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param sender_id
	 *            需要设置的联系人id
	 */
	public void SetHistoryMsgSender(String localuser_id, String sender_id) {
		// Stores "1", the only value isMsgSenderHistory reports as history.
		String sql = "update msglist set ishistory = ? where localuserid = ? and senderid = ?";
		String[] bindArgs = { "1", localuser_id, sender_id };
		exec(sql, bindArgs);
	}

	/**
	 * 根据当前用户id与消息发送者id查询最近联系人
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param senderid
	 *            需要查询的联系人id
	 */
	public MessageListSender getMsgSender(String localuser_id, String senderid) {
		Cursor c = null;
		MessageListSender sender = null;
		try {
			String sql = "select * from msglist where senderid = ? and localuserid = ?";
			String[] bindArgs = { senderid, localuser_id };
			c = query(sql, bindArgs);
			// The object is created before any row is read, so a missing contact yields an empty
			// MessageListSender with unset fields rather than null; null is returned only when
			// query throws before this line.
			sender = new MessageListSender();
			if (c != null && c.moveToFirst()) {
				sender.setAvatar(getString(c, "avatar"));
				sender.setLocation(getString(c, "location"));
				sender.setNoread(getString(c, "noread"));
				sender.setSender(getString(c, "sendername"));
				sender.setSender_id(getString(c, "senderid"));
				sender.setTime(getString(c, "time"));
				sender.setIsHide(getString(c, "ishide"));
				sender.setIsHistory(getString(c, "ishistory"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return sender;
	}

	/**
	 * 查询所有未隐藏的最近联系人
	 * 
	 * @param localuser_id
	 *            当前的用户id
	 * @return 该用户所有未隐藏的最近联系人
	 */
	public synchronized List<MessageListSender> getChatUsers(String localuser_id) {
		Cursor c = null;
		List<MessageListSender> users = null;
		try {
			users = new ArrayList<MessageListSender>();
			// Only rows with ishide = 0 are listed. The method is synchronized, so two threads
			// cannot run it on the same MsgDao at once.
			String sql = "select * from msglist where localuserid = ? and ishide=0";
			String[] bindArgs = { localuser_id };
			c = query(sql, bindArgs);
			MessageListSender sender;
			// c is not null-checked here; if query returned null, the NullPointerException is
			// caught below and the method returns null. A user with no contacts gets an empty
			// list.
			while (c.moveToNext()) {
				sender = new MessageListSender();
				sender.setAvatar(getString(c, "avatar"));
				sender.setLocation(getString(c, "location"));
				sender.setNoread(getString(c, "noread"));
				sender.setSender(getString(c, "sendername"));
				sender.setSender_id(getString(c, "senderid"));
				// Logs each contact's id and name at error level through the image loader
				// library's L utility.
				L.e(sender.getSender_id()+"--"+sender.getSender());
				sender.setTime(getString(c, "time"));
				sender.setIsHide(getString(c, "ishide"));
				users.add(sender);
				L.e(sender.getSender()+"-"+sender.getIsHide());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the rows read so far, so callers see null for an error and a
			// list, possibly empty, otherwise.
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return users;
	}
	/**
	 * 查询所有的最近联系人
	 * 
	 * @param localuser_id
	 *            当前的用户id
	 * @return 该用户所有的最近联系人
	 */
	public synchronized List<MessageListSender> getAllChatUsers(String localuser_id) {
		Cursor c = null;
		List<MessageListSender> users = null;
		try {
			users = new ArrayList<MessageListSender>();
			// Same as getChatUsers but without the ishide filter, so hidden contacts are included
			// and each carries its ishide value; ishistory is not read into the objects.
			String sql = "select * from msglist where localuserid = ? ";
			String[] bindArgs = { localuser_id };
			c = query(sql, bindArgs);
			MessageListSender sender;
			while (c.moveToNext()) {
				sender = new MessageListSender();
				sender.setAvatar(getString(c, "avatar"));
				sender.setLocation(getString(c, "location"));
				sender.setNoread(getString(c, "noread"));
				sender.setSender(getString(c, "sendername"));
				sender.setSender_id(getString(c, "senderid"));
				L.e(sender.getSender_id()+"--"+sender.getSender());
				sender.setTime(getString(c, "time"));
				sender.setIsHide(getString(c, "ishide"));
				users.add(sender);
				L.e(sender.getSender()+"-"+sender.getIsHide());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return users;
	}

	/**
	 * 判断消息发送者是否存在
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param senderid
	 *            需要判断是否存在的消息发送者id
	 * @return 消息发送者是否存在
	 */
	public boolean isMsgSenderExist(String localuser_id, String senderid) {
		String sql;
		Cursor c = null;
		try {
			sql = "select senderid from msglist where senderid = ? and localuserid = ?";
			String[] bindArgs = { senderid, localuser_id };
			c = query(sql, bindArgs);
			// Any matching row means true; no row or an exception gives false.
			if (c.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return false;
	}

	/**
	 * 是否为历史联系人
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param senderid
	 *            需要判断的消息发送者id
	 * @return 是否为历史联系人
	 */
	public boolean isMsgSenderHistory(String localuser_id, String senderid) {
		String isHistory = null;
		Cursor c = null;
		boolean flag = false;
		try {
			String sql = "select ishistory from msglist where senderid = ? and localuserid = ?";
			String[] bindArgs = { senderid, localuser_id };
			c = query(sql, bindArgs);
			if (c.moveToFirst()) {
				isHistory = getString(c, "ishistory");
			}
			// Only the exact text "1" counts: a missing row leaves isHistory null, and "0" or any
			// other value also gives false.
			if (isHistory != null && "1".equals(isHistory)) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return flag;
	}

	/**
	 * 是否隐藏
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param sender_id
	 *            需要判断是否隐藏的联系人id
	 * @return 是否隐藏
	 */
	public boolean isMsgsenderHide(String localuser_id, String sender_id) {
		String isHide = null;
		Cursor c = null;
		boolean flag = false;
		try {
			String sql = "select ishide from msglist where senderid = ? and localuserid = ?";
			String[] bindArgs = { sender_id, localuser_id };
			c = query(sql, bindArgs);
			if (c.moveToFirst()) {
				isHide = getString(c, "ishide");
			}
			// As in isMsgSenderHistory, only "1" means hidden; a missing row or an exception gives
			// false.
			if (isHide != null && "1".equals(isHide)) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return flag;
	}

	/**
	 * 获取某一位联系人的未读数
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param senderid
	 *            需要查询未读数的联系人id
	 * @return 该用户的未读数
	 */
	public String getNoread(String localuser_id, String senderid) {
		Cursor c = null;
		String noread = null;
		try {
			String sql = "select noread from msglist where senderid = ? and localuserid = ?";
			String[] bindArgs = { senderid, localuser_id };
			c = query(sql, bindArgs);
			if (c.moveToFirst()) {
				// Returns the stored count as text, or null when no row matches or the query
				// fails; haveNewMsg relies on that null.
				noread = getString(c, "noread");
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return noread;
	}

	/**
	 * 判断是否有新消息
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param msgSender
	 *            消息
	 * @return 是否含有
	 */
	public boolean haveNewMsg(String localuser_id, MessageListSender msgSender) {
		// Compares the stored count with the one carried by msgSender. Example: stored "3" against
		// "2" gives true, stored "3" against "3" gives false, and no stored row gives null and so
		// false. Any difference counts, including a stored count lower than the object's.
		String noread = getNoread(localuser_id, msgSender.getSender_id());
		L.d(msgSender.getSender()+"-"+msgSender.getNoread()+"-"+noread);
		if (noread != null && !noread.equals(msgSender.getNoread())) {
			return true;
		}
		return false;
	}

	/**
	 * 隐藏某一位最近联系人
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param sender_id
	 *            需要隐藏的联系人id
	 */
	public void hideMsgSender(String localuser_id, String sender_id) {
		String sql = "update msglist set ishide = ? where localuserid = ? and senderid = ?";
		String[] bindArgs = { "1", localuser_id + "", sender_id + "" };
		exec(sql, bindArgs);
	}

	/**
	 * 获取当前用户的所有未读数
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @return 该用户的所有未读信息数
	 */
	public int getTotalNoread(String localuser_id) {
		int total = 0;
		Cursor c = null;
		try {
			// Rows with noread '0' are skipped in SQL, and the rest are summed as integers.
			// Example: rows "2" and "5" give 7. Any exception returns 0 and drops the partial sum.
			String sql = "select noread from msglist where localuserid = ? and noread <> '0'";
			String[] bindArgs = { localuser_id };
			c = query(sql, bindArgs);
			while (c.moveToNext()) {
				total += getInt(c, "noread");
			}
		} catch (Exception e) {
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return total;
	}

	/**
	 * 显示某一位最近联系人
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param senderid
	 *            需要显示的联系人id
	 */
	public void showMsgSender(String localuser_id, String senderid) {
		// Stores "0", so isMsgsenderHide no longer reports the contact as hidden.
		String sql = "update msglist set ishide = ? where localuserid = ? and senderid = ?";
		String[] bindArgs = { "0", localuser_id + "", senderid + "" };
		exec(sql, bindArgs);
	}

	/**
	 * 保存消息
	 * 
	 * @param localuser_id
	 *            当前用户id
	 * @param senderid
	 *            聊天对象id
	 */
	public boolean saveMsg(String localuser_id, String senderid, Msg msg) {
		try {
			// time is stored as the value TimeUtil.getTimeFromStr derives from the message's time
			// text. The loaders read it back with getLong and reformat it with
			// TimeUtil.getMinTime, and isMsgExist(Msg) matches on the same derived value. avatar
			// and localFilePath are bound without appending "", so they stay null rather than
			// becoming "null".
			String sql = "insert into msgs( sender_id, receiver_id,avatar, type, content, time, ishide, issuccess,voicelength ,user_id,name,receiver_type,ptype,read,localFilePath) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			String[] bindArgs = null;
			// Direction comes from msg.getSender(): if it equals the local user, the row is stored
			// as sent to senderid, otherwise as received from senderid. Example with local user
			// "7" and partner "9": a message from "7" gives sender_id 7 and receiver_id 9, and one
			// from "9" gives sender_id 9 and receiver_id 7. A null localuser_id throws here and
			// the method returns false.
			if (localuser_id.equals(msg.getSender())) {
				bindArgs = new String[] { localuser_id + "", senderid + "",
						msg.getAvatar(), msg.getType() + "",
						msg.getContent() + "", TimeUtil.getTimeFromStr(msg.getTime()) + "",
						"0", (msg.isSuccuess ? 1 : 0) + "",
						msg.getVoicelength()+"",msg.getUser_id()+"",msg.getName()+"",msg.getReceiver_type()+"",msg.getPtype()+"",msg.getRead()+"",msg.localFilePath };
			} else {
				bindArgs = new String[] { senderid + "", localuser_id + "",
						msg.getAvatar(), msg.getType() + "",
						msg.getContent() + "", TimeUtil.getTimeFromStr(msg.getTime()) + "",
						"0", (msg.isSuccuess ? 1 : 0) + "",
								msg.getVoicelength()+"",msg.getUser_id()+"",msg.getName()+"",msg.getReceiver_type()+"",msg.getPtype()+"" ,msg.getRead()+"",msg.localFilePath};
			}
			exec(sql, bindArgs);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 保存私聊消息
	 * 
	 * @param tuid
	 *            私聊的人id
	 */
	public boolean savePrivateMsg(Msg msg, String tuid) {
		boolean flag=true;
		try {
			String sql = "insert into msgs_private( sender_id, receiver_id,avatar, type, content, time, ishide, issuccess,voicelength ,user_id,name,receiver_type,ptype,read,localFilePath) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// receiver_id and user_id both receive msg.getUser_id(), and tuid is not bound;
			// getPrivateMsg later finds rows by matching an id in sender_id or receiver_id.
			String[] bindArgs = new String[] { msg.getSender() + "", msg.getUser_id()+"",
					msg.getAvatar(), msg.getType() + "",
					msg.getContent() + "", TimeUtil.getTimeFromStr(msg.getTime()) + "",
					"0", (msg.isSuccuess ? 1 : 0) + "",
					msg.getVoicelength()+"",msg.getUser_id()+"",msg.getName()+"",msg.getReceiver_type()+"",msg.getPtype()+"",msg.getRead()+"",msg.localFilePath};
			exec(sql, bindArgs);
		} catch (Exception e) {
			flag=false;
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 更新私聊消息
	 * 
	 * @param tuid
	 *            私聊的人id
	 */
	public boolean updatePrivateMsg(Msg msg, String tuid) {
		boolean flag=true;
		try {
			// The row is found by user_id, sender_id and localFilePath together, so the message
			// must carry the same file path it was saved with; user_id and localFilePath are
			// rewritten to the same values. With no match nothing changes and true is still
			// returned.
			String sql = "update msgs_private set avatar = ?, type = ?, content = ?, time = ?, ishide = ?, issuccess = ?, voicelength = ?, user_id = ?, name = ?, receiver_type = ?, ptype = ?, read = ?, localFilePath = ? where user_id = ? and sender_id = ? and localFilePath = ?";
			
			String[] bindArgs = new String[] { msg.getAvatar(), msg.getType() + "",
					msg.getContent() + "", 
					TimeUtil.getTimeFromStr(msg.getTime()) + "",
					"0", (msg.isSuccuess ? 1 : 0) + "",
					msg.getVoicelength()+"",msg.getUser_id()+"",
					msg.getName()+"",msg.getReceiver_type()+"",
					msg.getPtype()+"",msg.getRead()+"",msg.localFilePath,
					msg.getUser_id()+"",msg.getSender()+"",msg.localFilePath};
			exec(sql, bindArgs);
		} catch (Exception e) {
			flag=false;
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 保存私聊消息
	 */
	public boolean savePrivateMsg(Msg msg) {
		boolean flag=true;
		try {
			String sql = "insert into msgs_private( sender_id, receiver_id,avatar, type, content, time, ishide, issuccess,voicelength ,user_id,name,receiver_type,ptype,read,localFilePath) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Builds the same argument list as savePrivateMsg(Msg, String).
			String[] bindArgs = new String[] { msg.getSender() + "", msg.getUser_id()+"",
					msg.getAvatar(), msg.getType() + "",
					msg.getContent() + "", 
					TimeUtil.getTimeFromStr(msg.getTime()) + "",
					"0", (msg.isSuccuess ? 1 : 0) + "",
					msg.getVoicelength()+"",msg.getUser_id()+"",
					msg.getName()+"",msg.getReceiver_type()+"",
					msg.getPtype()+"",msg.getRead()+"",msg.localFilePath};
			exec(sql, bindArgs);
		} catch (Exception e) {
			flag=false;
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 删除私聊消息
	 * 
	 * @param tuid
	 *            私聊的人id
	 */
	private boolean deletePrivateMsg( String tuid) {
		boolean flag=true;
		try {
			// Deletes every msgs_private row in which tuid is either party, with no local-user
			// filter; only an exception from exec makes it return false.
			String sql = "delete from msgs_private where (sender_id =?" +
					" or receiver_id =?" +
					" )";
			
			String[] bindArgs = new String[] { tuid,tuid };
			exec(sql, bindArgs);
		} catch (Exception e) {
			flag=false;
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 查询消息
	 * 
	 * @return 当前用户的消息
	 */
	public List<Msg> getMsg() {
		Cursor c = null;
		List<Msg> msgs = new ArrayList<>();
		Msg msg;
		try {
			// Not filtered by user: every message with ishide = 0 is returned, newest first, and
			// deleteMsg hides rows so that they drop out here.
			String sql = "select * from msgs where ishide = 0 order by time desc ";
			c = query(sql);
			long lastSendTime = 0;
			while (c.moveToNext()) {
				msg = new Msg();
				msg.setId(getString(c, "id"));
				msg.setName(getString(c, "name"));
				msg.setSender(getString(c, "sender_id"));
				msg.setType(getString(c, "type"));
				msg.setAvatar(getString(c, "avatar"));
				msg.localFilePath=getString(c, "localFilePath");
				try {
					// Content is URL-decoded as UTF-8. The inner catch only covers an unsupported
					// charset, so other errors reach the outer catch and end the loop, and the
					// messages read so far are still returned.
					msg.setContent(URLDecoder.decode(getString(c, "content"),
							"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Every loaded message is marked as already uploaded and showing, with its load
				// flag cleared.
				msg.isLoadSuccess = false;
				msg.isUpLoadSucess = true;
				msg.isShowing = true;
				long tSendTime = getLong(c, "time");
				// Rows arrive newest first and are shown oldest first. A row shows its time only
				// when it is more than 120000 ms (2 × 60 × 1000, two minutes) later than the older
				// row read just after it; the oldest row always shows its time.
				msg.isShowTime = true;
				if (msgs.size() > 0 && lastSendTime - tSendTime <= 2 * 60 * 1000) {
					msgs.get(msgs.size() - 1).isShowTime = false;
				}
				lastSendTime = tSendTime;
				msg.setTime(TimeUtil.getMinTime(tSendTime));
				msg.setVoicelength(getString(c, "voicelength"));
				msgs.add(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}

		return msgs;
	}
	/**
	 * 查询私人消息
	 * 
	 * @param senderid
	 *            消息发送者id
	 * @param receiver_id
	 *            消息接收者id
	 * @return 与接收者相关的私人消息
	 */
	public List<Msg> getPrivateMsg(String senderid, String receiver_id) {
		Cursor c = null;
		List<Msg> msgs = new ArrayList<>();
		Msg msg;
		try {
			String sql = "select * from msgs_private where " +
					"\t(sender_id = ?" +
					" or receiver_id = ?" +
					" )" +
					" order by time desc ";
			// Both placeholders take receiver_id, so the result is every private message in which
			// that id is sender or receiver; senderid is not bound.
			String[] bindArgs = { receiver_id + "",
					receiver_id + ""};
			c = query(sql, bindArgs);
			long lastSendTime = 0;
			while (c.moveToNext()) {
				msg = new Msg();
				msg.setId(getString(c, "id"));
				msg.setName(getString(c, "name"));
				msg.setSender(getString(c, "sender_id"));
				msg.setType(getString(c, "type"));
				msg.setAvatar(getString(c, "avatar"));
				msg.localFilePath=getString(c, "localFilePath");
				try {
					msg.setContent(URLDecoder.decode(getString(c, "content"),
							"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				msg.isLoadSuccess = false;
				msg.isUpLoadSucess = true;
				msg.isShowing = true;
				long tSendTime = getLong(c, "time");
				msg.isShowTime = true;
				// Example with times 600000, 540000 and 300000 ms read in that order. The second
				// row is 60000 ms older, within 120000, so the first row's time is hidden. The
				// third is 240000 ms older, so the second keeps its time. The result is hidden,
				// shown, shown. msgs.size() > 0 keeps the initial lastSendTime of 0 from being
				// compared.
				if (msgs.size() > 0 && lastSendTime - tSendTime <= 2 * 60 * 1000) {
					msgs.get(msgs.size() - 1).isShowTime = false;
				}
				lastSendTime = tSendTime;
				msg.setTime(TimeUtil.getMinTime(tSendTime));
				msg.setVoicelength(getString(c, "voicelength"));
				msgs.add(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		
		return msgs;
	}

	/**
	 * 查询消息
	 * 
	 * @param senderid
	 *            当前用户id
	 * @param time
	 *            只查询此时间之前的消息，为0时不限
	 * @param page
	 *            最多返回的条数
	 * @return 当前用户的消息
	 */
	public List<Msg> getMsg(String senderid, long time, int page) {
		Cursor c = null;
		List<Msg> msgs = new ArrayList<>();
		Msg msg;
		try {
			String sql;
			String[] bindArgs;
			// A time of 0 means no upper bound; otherwise only rows strictly older than time are
			// fetched. Example: time 500000 and page 20 give at most 20 rows with time below
			// 500000, newest first.
			if (time != 0) {
				sql = "select * from msgs where " +
						"\t(sender_id = ?" +
						" or receiver_id = ?" +
						" ) and time < ? and ishide = 0 "
						+ " order by time desc " + "limit ?";
				bindArgs = new String[] { senderid + "",
						senderid + "",
						 time + "", page + "" };
			} else {
				sql = "select * from msgs where (sender_id = ? or receiver_id = ?) and ishide = 0"
						+ " order by time desc "
						+ "limit ?";
				bindArgs = new String[] { senderid + "",senderid + "", page + "" };
			}
			c = query(sql, bindArgs);
			long lastSendTime = 0;
			while (c.moveToNext()) {
				msg = new Msg();
				msg.setId(getString(c, "id"));
				msg.setName(getString(c, "name"));
				msg.setSender(getString(c, "sender_id"));
				msg.setType(getString(c, "type"));
				msg.setAvatar(getString(c, "avatar"));
				msg.localFilePath=getString(c, "localFilePath");
				try {
					msg.setContent(URLDecoder.decode(getString(c, "content"),
							"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				msg.isLoadSuccess = false;
				msg.isUpLoadSucess = true;
				msg.isShowing = true;
				long tSendTime = getLong(c, "time");
				msg.isShowTime = true;
				// The time-label rule is the same as in getMsg() but applies only within this
				// page, so the oldest message in each page always shows its time.
				if (msgs.size() > 0 && lastSendTime - tSendTime <= 2 * 60 * 1000) {
					msgs.get(msgs.size() - 1).isShowTime = false;
				}
				lastSendTime = tSendTime;
				msg.setTime(TimeUtil.getMinTime(tSendTime));
				msg.setVoicelength(getString(c, "voicelength"));
				msgs.add(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return msgs;
	}

	/**
	 * 判断消息是否存在
	 * 
	 * @param msgId
	 *            消息id
	 * @return 是否存在
	 */
	public boolean isMsgExist(int msgId) {
		Cursor c = null;
		try {
			// Returns false when no row has this id or when the lookup throws; the exception is
			// dropped without logging. Rows hidden by deleteMsg still count as existing.
			String sql = "select id from msgs where id = ?";
			String[] bindArgs = { msgId + "" };
			c = query(sql, bindArgs);
			if (c.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return false;
	}

	/**
	 * 判定是否存在该消息
	 * 
	 * @param msg
	 *            消息
	 * @return 是否存在
	 */
	public boolean isMsgExist(Msg msg) {
		Cursor c = null;
		try {
			// Not filtered by ishide or receiver, so a hidden row, or a row from another
			// conversation with the same sender and time, also counts.
			String sql = "select id from msgs where sender_id = ? " +
					" and time = ?";
			// This matches on sender and on the stored time parsed from the message time.
			String[] bindArgs = { msg.getSender() + "",
					TimeUtil.getTimeFromStr(msg.getTime()) + "" };
			c = query(sql, bindArgs);
			if (c.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
			closeDB();
		}
		return false;
	}

	public boolean clearMsg() {
		// Empties msgs_private for every user; the msgs and msglist tables are left as they are.
		String sql = "delete  from msgs_private";
		exec(sql);
		return true;
	}

	public boolean clearMsgSender() {
		// Removes the recent-contact rows of every local user, not just one.
		String sql = "delete  from msglist";
		exec(sql);
		return true;
	}

	public boolean deleteMsg(Msg msg) {
		// Returns false without touching the database for a null message or a null id.
		if (msg == null || msg.getId() == null) {
			return false;
		}
		// A soft delete: setting ishide to "1" keeps the row, so the message leaves the getMsg
		// results but isMsgExist still finds it.
		String sql = "update msgs set ishide = ? where id = ? ";
		String[] bindArgs = { "1", msg.getId() + "" };
		exec(sql, bindArgs);
		return true;
	}

}
