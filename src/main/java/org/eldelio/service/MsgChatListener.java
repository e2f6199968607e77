/*
 * Handles chat socket events for MsgService. It parses each incoming JSON frame, keeps only
 * fromMsg frames addressed to the stored user, and turns text, audio and image payloads into
 * Message2 objects. Channel 0 saves and notifies on the calling thread. Channel 1 fills the shared
 * message field and hands it to a per-type task on a new thread. On handshake it logs in with the
 * stored user id.
 */
package org.eldelio.service;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.chat.ChatSocket;
import org.eldelio.chat.MessageListener;
import org.eldelio.chat.mode.send.Login;
import org.eldelio.model.Message2;
import org.eldelio.util.DateUtils;

class MsgChatListener extends MessageListener {

	Message2 message;
	final MsgService service;

	MsgChatListener(final MsgService service) {
		this.service = service;
	}

	@Override
	public void onError(Exception e) {
		// Errors are only printed; nothing is reconnected or reset here.
		System.out.println("onError" + e.getMessage());
	}

	@Override
	public void onMessage(String rawMessage) {
		Log.e("test10", "new Message:------------------" + rawMessage);
		try {
			JSONObject jsonObj = new JSONObject(rawMessage);
			// optString gives an empty string for a missing cmd, so the switch never sees null,
			// and unknown commands match no case and have no effect.
			String cmd = jsonObj.optString("cmd");
			String name, avatar,data, type;
			JSONObject datainfo;
			Message2 chatMessage;
			switch (cmd) {
				// offline, newUser and error are recognized but ignored.
				case "offline":

					break;
				case "newUser":

					break;
				case "fromMsg":

					// tuid is read leniently, while fuid, ptype, name, avatar and channal use
					// getString, which throws when the key is missing; the catch below then drops
					// the whole frame.
					service.currentChatId = jsonObj.optString("tuid");
					if (jsonObj.getString("ptype") != null) {
						// Both ids are written to the service before the filter, so they change
						// even for frames that are rejected.
						service.pendingChatId = jsonObj.getString("fuid");
					}
					// Accepted only when ptype is fr and fuid or tuid equals the stored id, or
					// tuid is 0; with stored id 42, a frame with fuid 7 and tuid 42 passes, while
					// fuid 7 and tuid 9 does not.
					if (jsonObj.getString("ptype").equals("fr")
							&& (service.pendingChatId.equals(service.userPrefs.getString("id", ""))
							|| service.currentChatId.equals(service.userPrefs.getString("id", ""))
							|| service.currentChatId.equals("0"))) {
						name = jsonObj.getString("name");
						avatar = jsonObj.getString("avatar");

					// A channal value other than 0 or 1 is ignored, and so is an unknown type
					// value inside either channel.
					if ("0".equals(jsonObj.getString("channal"))) {
						type = jsonObj.getString("type");
						switch (type) {
							case "text":
								// Only this path turns &nbsp; into spaces.
								data = jsonObj.getString("data").replaceAll("&nbsp;", " ");
								chatMessage = new Message2();

								chatMessage.setContent(data);
								chatMessage.setSender(service.pendingChatId);
								chatMessage.setName(name);
								chatMessage.setAvatar(avatar);
								chatMessage.setSend(false);
								chatMessage.setTime(DateUtils.getCurrentTime());
								chatMessage.setType("1");//text
								chatMessage.setUserId(service.currentChatId);
								chatMessage.setSenderType("U");
								chatMessage.setReceiverType("U");
								chatMessage.setPtype("");
								chatMessage.setRead("");
								// saveMessage runs before showNotification, and both are keyed by
								// the sender id taken from fuid.
								service.saveMessage(service.pendingChatId, chatMessage);
								service.showNotification(chatMessage, service.pendingChatId);
								break;
							case "audio":
								// For audio, data is an object: res is appended to the media
								// prefix with no separator added, and duration is kept as a string
								// voice length.
								datainfo = jsonObj.getJSONObject("data");
								data = datainfo.getString("res");
								String time = datainfo.getString("duration");
								chatMessage = new Message2();

								chatMessage.setContent("http://media.example" + data);
								chatMessage.setSender(service.pendingChatId);
								chatMessage.setName(name);
								chatMessage.setAvatar(avatar);
								chatMessage.setTime(DateUtils.getCurrentTime());
								chatMessage.setType("4");//voice
								chatMessage.setVoicelength(time);
								chatMessage.setSend(false);
								chatMessage.setUserId(service.currentChatId);
								chatMessage.setSenderType("U");
								chatMessage.setReceiverType("U");
								chatMessage.setPtype("");
								chatMessage.setRead("");
								service.saveMessage(service.pendingChatId, chatMessage);
								service.showNotification(chatMessage, service.pendingChatId);
								break;
							case "image":
								datainfo = jsonObj.getJSONObject("data");
								data = datainfo.getString("res");
								chatMessage = new Message2();

								chatMessage.setContent("http://media.example" + data);
								chatMessage.setSender(service.pendingChatId);
								chatMessage.setName(name);
								chatMessage.setAvatar(avatar);
								chatMessage.setTime(DateUtils.getCurrentTime());
								chatMessage.setType("2");//image
								chatMessage.setUserId(service.currentChatId);
								chatMessage.setSenderType("U");
								chatMessage.setReceiverType("U");
								chatMessage.setSend(false);
								chatMessage.setPtype("");
								chatMessage.setRead("");
								chatMessage.isUpLoadSucess = true;

								service.saveMessage(service.pendingChatId, chatMessage);
								service.showNotification(chatMessage, service.pendingChatId);
								break;
						}
					}else if ("1".equals(jsonObj.getString("channal"))) {
						// Channel 1 builds the same fields but skips the &nbsp; conversion, and a
						// new thread stores the message through updateConversation and
						// storeIncomingMessage instead of saveMessage.
						handleTypedMessage(jsonObj, service.pendingChatId, service.currentChatId, name, avatar);
					}
					}
					break;
				case "error":
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds into the shared message field, then starts a task that takes that message when it is
	 * created.
	 */
	private void handleTypedMessage(JSONObject um, String fuid, String id, String name, String avatar) throws JSONException {
		JSONObject datainfo;
		String data;
		switch(um.getString("type")){
			case "text":
				data =  um.getString("data");
				// message is reassigned on every call and the task constructor copies it, so all
				// setters must run before the task is built.
				message = new Message2();

				message.setContent(data);
				message.setSender(fuid);
				message.setName(name);
				message.setAvatar(avatar);
				message.setSend(false);
				message.setTime(DateUtils.getCurrentTime());
				message.setType("1");//text
				message.setUserId(id);
				message.setSenderType("U");
				message.setReceiverType("U");
				message.setPtype("");
				message.setRead("");
				// Text on this channel keeps &nbsp; as received.
				new Thread(new TextSendTask(this, fuid, name, avatar)).start();
				break;
			case "audio":
				datainfo = um.getJSONObject("data");
				data = datainfo.getString("res");
				String time = datainfo.getString("duration");

				message = new Message2();

				message.setContent("http://media.example" + data);
				message.setSender(fuid);
				message.setName(name);
				message.setAvatar(avatar);
				message.setTime(DateUtils.getCurrentTime());
				message.setType("4");//voice
				message.setVoicelength(time);
				message.setSend(false);
				message.setUserId(id);
				message.setSenderType("U");
				message.setReceiverType("U");
				message.setPtype("");
				message.setRead("");
				// The task is built on this thread, so it captures message before this listener's
				// next call replaces it.
				new Thread(new AudioSendTask(this, fuid, name, avatar)).start();
				break;
			case "image":
				datainfo = um.getJSONObject("data");
				data = datainfo.getString("res");
				message = new Message2();

				message.setContent("http://media.example" + data);
				message.setSender(fuid);
				message.setName(name);
				message.setAvatar(avatar);
				message.setTime(DateUtils.getCurrentTime());
				message.setType("2");//image
				message.setUserId(id);
				message.setSenderType("U");
				message.setReceiverType("U");
				message.setSend(false);
				message.setPtype("");
				message.setRead("");
				message.isUpLoadSucess = true;
				new Thread(new ImageSendTask(this, fuid, name, avatar)).start();
				break;
		}

	}

	@Override
	public void onHandshake(org.a.e.h handshake) {
		// Each handshake sends the toString text of a Login for the stored id through
		// ChatSocket.connectDefault().
		if(service.userPrefs.getString("id", "")!=null){
			Login login = new Login(service.userPrefs.getString("id", ""));
			String test = login.toString();
			ChatSocket.connectDefault().send(test);
		}
	}
}
