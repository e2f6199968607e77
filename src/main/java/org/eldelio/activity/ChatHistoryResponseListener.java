/*
 * Handles the chat history response: each friend message is saved locally through the activity's
 * saveMessage, and the on-screen list is then rebuilt from chatDao. onStart hides the list and
 * shows the progress dialog. The end of onSuccess and onFinish both cancel the dialog and show the
 * list again. Parsed entries become Message2 objects, each with a type code chosen by the kind of
 * message. After a non-empty response the activity's messages list is cleared and refilled, so the
 * adapter shows what chatDao returns after saving.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Message2;

class ChatHistoryResponseListener extends AbStringHttpResponseListener {
    final ChattingActivity activity;

    ChatHistoryResponseListener(ChattingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The list stays hidden until the end of onSuccess or onFinish makes it visible again.
        this.activity.listView.setVisibility(View.GONE);
        this.activity.progressDialog.show();
    }

    /**
     * Nothing happens here; in this class only onFinish restores the dialog and the list after an
     * ignored response.
     */
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Null, empty, "9" and "0" bodies are dropped with no UI change here. Any other body is
        // parsed as history JSON.
        if(content != null && !"".equals(content) && !"9".equals(content) && !"0".equals(content)) {
            // The current user's id is recorded under hasGetChatHistory and committed before
            // parsing, so it is stored even if the JSON then fails to parse.
            this.activity.prefsEditor.putString("hasGetChatHistory", this.activity.prefs.getString("id", ""));
            this.activity.prefsEditor.commit();

            try {
                JSONObject root = new JSONObject(content);
                JSONArray history = root.getJSONArray("history");

                // Each entry holds a msg object and a user object. getString throws JSONException
                // on a missing key, which ends the whole loop and keeps only the entries saved
                // before it.
                for(int i = 0; i < history.length(); ++i) {
                    JSONObject item = (JSONObject)history.get(i);
                    JSONObject msg = item.getJSONObject("msg");
                    // These values are read and discarded, but the calls still require channal and
                    // cmd to be present, or the entry throws.
                    msg.getString("channal");
                    msg.getString("cmd");
                    String data = msg.getString("data");
                    String fromId = msg.getString("fuid");
                    String type = msg.getString("type");
                    String pType = msg.getString("ptype");
                    String time = msg.getString("time");
                    JSONObject user = item.getJSONObject("user");
                    String name = user.getString("name");
                    String avatar = user.getString("avatar");
                    // Only entries whose ptype is fr are saved. Other ptype values and type
                    // strings other than text, image and audio are skipped without error.
                    if("fr".equals(pType)) {
                        JSONObject audioData;
                        Message2 audioMessage;
                        switch(type) {
                        case "text":
                            Message2 textMessage = new Message2();
                            textMessage.setContent(data);
                            textMessage.setFromUserId(fromId);
                            textMessage.setUserName(name);
                            textMessage.setAvatar(avatar);
                            textMessage.setFromSelf(fromId.equals(this.activity.prefs.getString("id", "")));
                            textMessage.setTime(time);
                            textMessage.setType("1");
                            textMessage.setOwnerId(this.activity.prefs.getString("id", ""));
                            textMessage.setSenderType("U");
                            textMessage.setReceiverType("U");
                            textMessage.setExtra("");
                            textMessage.setRemark("");
                            this.activity.saveMessage(fromId, textMessage);
                            break;
                        case "image":
                            String imageJson = msg.getString("data");
                            JSONObject imageData = new JSONObject(imageJson);
                            String imageRes = imageData.getString("res");
                            Message2 imageMessage = new Message2();
                            imageMessage.setContent("http://chat.example" + imageRes);
                            imageMessage.setFromUserId(fromId);
                            imageMessage.setUserName(name);
                            imageMessage.setAvatar(avatar);
                            imageMessage.setTime(time);
                            imageMessage.setType("2");
                            imageMessage.setOwnerId(this.activity.prefs.getString("id", ""));
                            imageMessage.setSenderType("U");
                            imageMessage.setReceiverType("U");
                            imageMessage.setFromSelf(fromId.equals(this.activity.prefs.getString("id", "")));
                            imageMessage.setExtra("");
                            imageMessage.setRemark("");
                            // History images are stored with isUpLoadSucess set to true; text and
                            // audio entries do not set it.
                            imageMessage.isUpLoadSucess = true;
                            this.activity.saveMessage(fromId, imageMessage);
                            break;
                        case "audio":
                            String audioJson = msg.getString("data");
                            audioData = new JSONObject(audioJson);
                            String audioRes = audioData.getString("res");
                            // Duration is kept as the string the server sent, with no parsing.
                            String duration = audioData.getString("duration");
                            audioMessage = new Message2();
                            audioMessage.setContent("http://chat.example" + audioRes);
                            audioMessage.setFromUserId(fromId);
                            audioMessage.setUserName(name);
                            audioMessage.setAvatar(avatar);
                            audioMessage.setTime(time);
                            audioMessage.setType("4");
                            audioMessage.setDuration(duration);
                            audioMessage.setFromSelf(fromId.equals(this.activity.prefs.getString("id", "")));
                            audioMessage.setOwnerId(this.activity.prefs.getString("id", ""));
                            audioMessage.setSenderType("U");
                            audioMessage.setReceiverType("U");
                            audioMessage.setExtra("");
                            audioMessage.setRemark("");
                            this.activity.saveMessage(fromId, audioMessage);
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error is only logged. Entries saved before it stay, and the list rebuild
                // below still runs.
                e.printStackTrace();
            }

            if(this.activity.progressDialog != null) {
                this.activity.progressDialog.cancel();
            }

            this.activity.listView.setVisibility(View.VISIBLE);
            // The in-memory list is rebuilt from storage rather than from the parsed entries, so
            // it also holds anything chatDao already had.
            this.activity.messages.clear();
            List<Message2> stored = this.activity.chatDao.queryAll();

            for(int i = 0; i < stored.size(); ++i) {
                // Inserting each row at index 0 reverses chatDao's order: stored [A, B, C] becomes
                // [C, B, A].
                this.activity.messages.add(0, stored.get(i));
            }

            this.activity.messageAdapter.notifyDataSetChanged();
            // Selects the last row so the list opens at its end; with n messages this is index n -
            // 1.
            this.activity.listView.setSelection(this.activity.messages.size() - 1);
        } else {
            return;
        }

    }

    @Override
    public void onFinish() {
        // Repeats the dialog cancel and list restore from onSuccess. In this class it is the only
        // place that does this for responses that onSuccess drops.
        if(this.activity.progressDialog != null) {
            this.activity.progressDialog.cancel();
        }

        this.activity.listView.setVisibility(View.VISIBLE);
    }
}
