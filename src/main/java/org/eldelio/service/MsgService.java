/*
 * Runs a background Android service that keeps the shared chat WebSocket connected while the user
 * is logged in, and turns incoming "fromMsg" frames into stored messages, in-app broadcasts and
 * status-bar notifications. The listener parses each frame and keeps only those for this user or
 * for the group. Channel "0" (group) messages are handled on the socket's callback thread, while
 * channel "1" (private) messages are handled on a new thread per message. The fields fuid and tuid
 * are written by the listener and then read by ToBroadcast, so ToBroadcast always sees the sender
 * and target of the latest parsed frame.
 */
package org.eldelio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.activity.MessageAlertActivity;
import org.eldelio.chat.MWebSocket;
import org.eldelio.chat.SocketLitern;
import org.eldelio.chat.mode.send.Login;
import org.eldelio.dao.MsgDao;
import org.eldelio.entities.MessageListSender;
import org.eldelio.entities.Msg;
import org.eldelio.utils.TimeUtil;

public class MsgService extends Service {
	private SharedPreferences spf;
	private SharedPreferences.Editor editor;

	/**
	 * Both start as "0"; a tuid of "0" is treated throughout as a group message, both when
	 * filtering and when building the notification target.
	 */
	private String fuid = "0";
	private String tuid = "0";

	private MsgDao md;
	private MWebSocket socket;
	SocketLitern litern = new SocketLitern() {
		// Holds the message being built by PrivateMessage; each worker Runnable copies it into its
		// own final field when constructed, so a later frame that reassigns this field cannot
		// change a message a thread is still handling.
		private Msg msg;

		@Override
		public void onOpen(ServerHandshake handshakedata) {
			// Logs in with the stored user id each time the socket opens, including after
			// reconnects started by isConnected.
			if (spf.getString("id", "") != null) {
				String str = new Login(spf.getString("id", "")).toString();
				MWebSocket.installce().send(str);
			}
		}

		@Override
		public void onMessage(String message) {
			Log.e("test10", "new Message:------------------" + message);
			try {
				// A missing key read with getString throws JSONException, which drops the whole
				// frame at the catch below; optString only covers the "cmd" lookup.
				JSONObject jsonMsg = new JSONObject(message);
				String cmd = jsonMsg.optString("cmd");
				switch (cmd) {
				case "newUser":
					break;
				case "fromMsg":
					// 服务器传来msg信息
					tuid = jsonMsg.optString("tuid");
					if (jsonMsg.getString("ptype") != null) {
						fuid = jsonMsg.getString("fuid");
					}
					// Accepts only ptype "fr" frames that are sent by this user, addressed to this
					// user, or addressed to the group (tuid "0"); everything else is ignored.
					if (jsonMsg.getString("ptype").equals("fr")
							&& (fuid.equals(spf.getString("id", ""))
									|| tuid.equals(spf.getString("id", ""))
									|| tuid.equals("0"))) {
						String name = jsonMsg.getString("name");
						String avatar = jsonMsg.getString("avatar");
						// Group messages get fixed type codes: text "1", image "2", audio "4",
						// matching the private path.
						if ("0".equals(jsonMsg.getString("channal"))) {
							String type = jsonMsg.getString("type");
							switch (type) {
							case "text":
								String word = jsonMsg.getString("data");
								word = word.replaceAll("&nbsp;", " ");
								Msg msg = new Msg();
								msg.setContent(word);
								msg.setSender(fuid);
								msg.setName(name);
								msg.setAvatar(avatar);
								msg.setSend(false);
								msg.setTime(TimeUtil.getDate());
								msg.setType("1");
								msg.setUser_id(tuid);
								msg.setSender_type("U");
								msg.setReceiver_type("U");
								msg.setPtype("");
								msg.setRead("");
								// Saving happens before broadcasting, so screens reacting to the
								// broadcast can already read the message from storage.
								savemsg(fuid, msg);
								ToBroadcast(msg, fuid);
								break;
							case "image":
								JSONObject data = jsonMsg.getJSONObject("data");
								String imageRes = data.getString("res");
								Msg msg1 = new Msg();
								msg1.setContent("http://files.example" + imageRes);
								msg1.setSender(fuid);
								msg1.setName(name);
								msg1.setAvatar(avatar);
								msg1.setTime(TimeUtil.getDate());
								msg1.setType("2");
								msg1.setUser_id(tuid);
								msg1.setSender_type("U");
								msg1.setReceiver_type("U");
								msg1.setSend(false);
								msg1.setPtype("");
								msg1.setRead("");
								msg1.isUpLoadSucess = true;
								savemsg(fuid, msg1);
								ToBroadcast(msg1, fuid);
								break;
							case "audio":
								JSONObject datas = jsonMsg.getJSONObject("data");
								String res = datas.getString("res");
								String duration = datas.getString("duration");
								Msg msg2 = new Msg();
								msg2.setContent("http://files.example" + res);
								msg2.setSender(fuid);
								msg2.setName(name);
								msg2.setAvatar(avatar);
								msg2.setTime(TimeUtil.getDate());
								msg2.setType("4");
								msg2.setVoicelength(duration);
								msg2.setSend(false);

								msg2.setUser_id(tuid);
								msg2.setSender_type("U");
								msg2.setReceiver_type("U");
								msg2.setPtype("");
								msg2.setRead("");
								savemsg(fuid, msg2);
								ToBroadcast(msg2, fuid);
								break;
							}
						} else if ("1".equals(jsonMsg.getString("channal"))) {// 私聊
							// Private messages leave the switch at once; their storage and
							// notification run later on worker threads.
							PrivateMessage(jsonMsg, fuid, tuid, name, avatar);
						}
					}
					break;
				case "offline":
					break;
				case "error":
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		private void PrivateMessage(JSONObject jsonMsg, final String fuid,
				final String tuid, final String name,final String avatar)
				throws JSONException {
			String type = jsonMsg.getString("type");
			switch (type) {
			case "text":
				String word = jsonMsg.getString("data");
				msg = new Msg();
				msg.setContent(word);
				msg.setSender(fuid);
				msg.setName(name);
				msg.setAvatar(avatar);
				msg.setSend(false);
				msg.setTime(TimeUtil.getDate());
				msg.setType("1");
				msg.setUser_id(tuid);
				msg.setSender_type("U");
				msg.setReceiver_type("U");
				msg.setPtype("");
				msg.setRead("");
				// Order matters: updateMsgList may create the sender row with isHistory "1", and
				// savemsg(Msg) only stores the message when that row exists with isHistory "1".
				new Thread(new Runnable() {
					private final Msg m = msg;
					
					@Override
					public void run() {
						updateMsgList(fuid,name,avatar);
						savemsg(m);
						ToBroadcast(m, fuid);
					}
				}).start();
				break;
			case "image":
				JSONObject data = jsonMsg.getJSONObject("data");
				String imageRes = data.getString("res");
				msg = new Msg();
				msg.setContent("http://files.example" + imageRes);
				msg.setSender(fuid);
				msg.setName(name);
				msg.setAvatar(avatar);
				msg.setTime(TimeUtil.getDate());
				msg.setType("2");
				msg.setUser_id(tuid);
				msg.setSender_type("U");
				msg.setReceiver_type("U");
				msg.setSend(false);
				msg.setPtype("");
				msg.setRead("");
				msg.isUpLoadSucess = true;
				new Thread(new Runnable() {
					private final Msg m = msg;
					
					@Override
					public void run() {
						updateMsgList(fuid,name,avatar);
						savemsg(m);
						ToBroadcast(m, fuid);
					}
				}).start();
				break;
			case "audio":
				JSONObject datas = jsonMsg.getJSONObject("data");
				String res = datas.getString("res");
				String duration = datas.getString("duration");
				msg = new Msg();
				msg.setContent("http://files.example" + res);
				msg.setSender(fuid);
				msg.setName(name);
				msg.setAvatar(avatar);
				msg.setTime(TimeUtil.getDate());
				msg.setType("4");
				msg.setVoicelength(duration);
				msg.setSend(false);

				msg.setUser_id(tuid);
				msg.setSender_type("U");
				msg.setReceiver_type("U");
				msg.setPtype("");
				msg.setRead("");
				new Thread(new Runnable() {
					private final Msg m = msg;
					
					@Override
					public void run() {
						updateMsgList(fuid,name,avatar);
						savemsg(m);
						ToBroadcast(m, fuid);
					}
				}).start();
				break;
			}
		}

		@Override
		public void onError(Exception ex) {
			System.out.println("onError" + ex.getMessage());
		}
	};

	public MsgService() {
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		// Preferences supply the user id, login flag and history flags read by every save and
		// reconnect step.
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		editor = spf.edit();
		// The listener is registered under this class's simple name; isConnected and onDestroy use
		// the same key.
		MWebSocket.addListener(getClass().getSimpleName(), litern);
		ConnectSocket();
		md = new MsgDao(getApplicationContext());
		socket = MWebSocket.installce();
		// Already open (MyApplication connects first): onOpen has passed, so log in now.
		if (socket.getReadyState() == WebSocket.READYSTATE.OPEN)
			socket.send((new Login(spf.getString("id", ""))).toString());
	}

	private void savemsg(String fuid, Msg msg) {
		// Group messages are only stored once "hasGetChatHistory" holds a non-empty value; before
		// that they are broadcast but not saved.
		if(!"".equals(spf.getString("hasGetChatHistory", ""))){
			md.saveMsg(spf.getString("id", ""), fuid, msg);
		}
	}
	private void savemsg(Msg msg) {
		// Private messages are stored only when the sender's list row exists and has isHistory
		// "1".
		MessageListSender ms=md.getMsgSender(spf.getString("id", ""),msg.getSender());
		if(ms!=null&&"1".equals(ms.getIsHistory())){
			md.savePrivateMsg(msg);
		}
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reconnect polling starts only for a logged-in user; START_STICKY asks the system to
		// restart the service if it is killed.
		if (spf.getBoolean("isLogin",false)) {
			// 连接socket
			isConnected();
		}
		return START_STICKY;
	}

	private void isConnected() {
		// A connection that is not OPEN is closed and rebuilt, and the new instance is fetched
		// again because ConnectSocket may replace it.
		if (socket.getReadyState() != WebSocket.READYSTATE.OPEN) {
			Log.i("test10", "当前连接状态:" + socket.getReadyState()
					+ ",尝试连接。。。");
			socket.close();
			socket.closeConnection(org.java_websocket.framing.CloseFrame.ABNORMAL_CLOSE, "");
			ConnectSocket();
			socket = MWebSocket.installce();
			MWebSocket.addListener(getClass().getSimpleName(), litern);
		}
		// Reschedules itself every 2000 ms and stops only when "isLogin" turns false or onDestroy
		// clears the handler.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (spf.getBoolean("isLogin",false)) {
					isConnected();
				}
			}
		}, 2000);
	}

	// 发送广播
	public void ToBroadcast(Msg msg, String fuid) {
		// The broadcast carries a one-element List of Msg under "msgList"; it is skipped for a
		// null message.
		Intent intent = new Intent();
		intent.setAction("org.hualin.eldelio.brodcast.newmsg");
		if (msg != null) {
			List<Msg> msgList = new ArrayList<Msg>();
			msgList.add(msg);
			intent.putExtra("msgList", (Serializable) msgList);
			sendBroadcast(intent);
		}
		// 创建通知栏通知
		Intent goChatintent = new Intent(this, ChattingActivity.class);
		goChatintent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The tap target uses the tuid field, not a parameter: group messages open the group chat,
		// private ones open the chat with the sender.
		if (tuid.equals("0")) {
			goChatintent.putExtra("tuid", "0");
			goChatintent.putExtra("mSender", "法语角群聊");
		} else {
			goChatintent.putExtra("tuid", fuid);
			goChatintent.putExtra("mSender", msg.getName());
		}
		// Request code 1 with FLAG_CANCEL_CURRENT means each notification replaces the tap intent
		// of the previous one.
		PendingIntent pIntent = PendingIntent.getActivity(this, 1, goChatintent, PendingIntent.FLAG_CANCEL_CURRENT);
		// The test below notifies when no chat screen is open, or when the open chat is a
		// different conversation. Since && binds tighter than ||, with muser_id "7" a private
		// message from fuid "12" notifies, while one from fuid "7" does not.
		NotificationManager nm = (NotificationManager) MsgService.this.getSystemService(NOTIFICATION_SERVICE);
		// 当前账号不处于微聊界面，或者处于其他人的微聊界面，发送通知到通知栏
		if (ChattingActivity.instance == false
				|| (!tuid.equals("0") || !ChattingActivity.muser_id.equals("0"))
				&& !fuid.equals(ChattingActivity.muser_id)
				&& ChattingActivity.muser_id != null) {
			Notification noti = new NotificationCompat.Builder(this)
					.setLargeIcon(BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher)).setTicker("新消息")
					.setContentTitle("您有新短消息").setContentText("点击查看")
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentIntent(pIntent).build();
			noti.flags = Notification.FLAG_AUTO_CANCEL;
			noti.defaults = MessageAlertActivity.Msg_Notification;
			// The notification id is the parsed sender id, so fuid must be numeric, and each
			// sender keeps at most one notification.
			nm.notify(Integer.parseInt(fuid), noti);
		}
	}

	private Handler handler = new Handler();

	public void ConnectSocket() {
		try {
			// The server address can be overridden through the "eldelio.chat" system property;
			// connection failures are printed and swallowed, and the polling loop retries later.
			MWebSocket socket = MWebSocket.installce(System.getProperty("eldelio.chat", "ws://203.0.113.10:9505"));
			socket.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MWebSocket.removeListener(getClass().getSimpleName());
		// Cancels any pending isConnected callback so polling stops with the service.
		handler.removeCallbacksAndMessages(null);
		MWebSocket use = MWebSocket.get();
		if (use != null)
			use.close();
		Log.e("test10", "MsgService OnDestroy!");
	}
	//私聊消息列表
		public void updateMsgList(final String fuid,String name,String avatar) {
			// Runs on the worker thread started by PrivateMessage, with its own MsgDao.
			MsgDao md=new MsgDao(MsgService.this);
			List<MessageListSender> msglist = md.getAllChatUsers(spf.getString("id", ""));
			// With an empty list, or when no row matches the sender, a new row is created with one
			// unread message, visible, with history enabled.
			if(msglist==null||msglist.size()==0){
				MessageListSender ms=new MessageListSender();
				ms.setAvatar(avatar);
				ms.setSender_id(fuid);
				ms.setSender(name);
				ms.setNoread("1");
				ms.setIsHide("0");
				ms.setIsHistory("1");
				AddMsgList(md, ms);
			}else{
				//更新数据
				for(int i=0;i <msglist.size();i++){
					MessageListSender msgsender = msglist.get(i);
					String msUser_id=msgsender.getSender_id();
					if (msUser_id.equals(fuid)) {
						//更新未读消息
						int num = Integer.parseInt(msgsender.getNoread())+1;
						// Unread counts are stored as numeric strings, for example "3" becomes
						// "4", and the row is unhidden; only the first row with this sender id is
						// updated.
						msgsender.setNoread(num+"");
						msgsender.setIsHide("0");
						md.updateMsgSender(spf.getString("id", ""),msgsender);
						return;
					}
				}
				// 数据库不存在发送人信息，新创建一条数据
				MessageListSender ms=new MessageListSender();
				ms.setAvatar(avatar);
				ms.setSender_id(fuid);
				ms.setSender(name);
				ms.setIsHide("0");
				ms.setIsHistory("1");
				ms.setNoread("1");
				AddMsgList(md, ms);
			}
		}

		private void AddMsgList(MsgDao md, MessageListSender ms) {
			// New sender rows are written only when "ListHistory" is true; otherwise the row is
			// not saved, and savemsg(Msg) then finds no row and skips storing the message.
			if(spf.getBoolean("ListHistory", false)){
				md.saveMsgSender(spf.getString("id", ""),ms);
			}
		}
}
