/*
 * Receives the chat user list for ChattingActivity. Each entry of the users array becomes a Sender
 * that is appended to userList. Unless it is already stored, the Sender is also inserted into
 * chatDao under the logged-in user's id from prefs. onFinish sets the ListHistory preference to
 * true, and that write does not check whether parsing succeeded.
 */
package org.eldelio.activity;

import android.util.Log;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Sender;

class ChatUsersLoadListener extends AbStringHttpResponseListener {
	final ChattingActivity activity;

	ChatUsersLoadListener(ChattingActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Log.i("123", "msgList------>" + content);
		try {
			JSONObject jsonResp = new JSONObject(content);
			JSONArray jsonArray = jsonResp.getJSONArray("users");
			// A JSONException ends the loop, so users handled before the bad entry stay in
			// userList and the table while later ones are skipped.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject chatUser = (JSONObject) jsonArray.get(i);
				// optString gives an empty string for a missing key instead of throwing, so
				// incomplete entries are still stored.
				String senderId = chatUser.optString("id");
				String chatUserAvatar = chatUser.optString("avatar");
				String chatUserName = chatUser.optString("username");
				Sender item = new Sender();
				item.setAvatar(chatUserAvatar);
				item.setName(chatUserName);
				item.setSenderId(senderId);

				activity.userList.add(item);

				// 数据库中没有该用户时保存
				boolean isInSenderTable = activity.chatDao.containsSender(activity.prefs.getString("id", ""), senderId);
				if (!isInSenderTable) {
					activity.chatDao.insertSender(activity.prefs.getString("id", ""), item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// 更新缓存开关位
		activity.prefs.edit().putBoolean("ListHistory", true).commit();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}
}
