/*
 * Receives new-message broadcasts for an open ChattingActivity and uses only the first message of
 * the serialized list. The static currentTuid decides whether the conversation is marked read,
 * whether onNewMessage is called and whether the message is appended. The list view is then
 * refreshed and scrolled to its last row.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.eldelio.model.Message2;

import java.util.List;

class NewMessageReceiver extends BroadcastReceiver {
final ChattingActivity activity;
NewMessageReceiver(final ChattingActivity myChattingActivity){
activity=myChattingActivity;
}
@SuppressWarnings("unchecked")
@Override
public void onReceive(Context arg0, Intent intent) {
	if (intent.getAction().equals("org.example.chat.brodcast.newmsg")) {
		List<Message2> msgs = (List<Message2>) intent
				.getSerializableExtra("msgList");
		if (msgs != null) {
			// When currentTuid is "0", marking read and onNewMessage are skipped.
			if (!ChattingActivity.currentTuid.equals("0")) {
				activity.chatDao.markRead(activity.prefs.getString("id",
						""),  ChattingActivity.currentTuid);
				activity.onNewMessage(msgs.get(0));
			}
			if (msgs.get(0).getSender().equals( ChattingActivity.currentTuid)) {
				Log.i("123", "msgs.get(0).getSender().equals(muser_id)-----"
						+ msgs.get(0).getSender().equals( ChattingActivity.currentTuid));
				activity.messages.add(msgs.get(0));
			}
			// This branch can add the message only while currentTuid is "0", and it matches on the
			// message's user id rather than its sender.
			if (msgs.get(0).getUserId().equals( ChattingActivity.currentTuid)
					&& ChattingActivity.currentTuid.equals("0")){
				activity.messages.add(msgs.get(0));
			}
			activity.messageAdapter.notifyDataSetChanged();
			// Scrolling to size minus one keeps the newest message in view.
			activity.listView.setSelection(activity.messages.size() - 1);
		}
	}

}
}
