/*
 * Turns the chat history reply into Message2 objects and hands them to the owning
 * ChattingActivity. The list view is hidden and the progress dialog shown while the request runs,
 * and onFinish restores both. A body is parsed as an object whose "history" array holds entries
 * with a "msg" part (data, fuid, tuid, type, time) and a "user" part (name, avatar). Entries are
 * passed to addMessage in array order, and markAsRead and refreshMessages are then called once.
 */
package org.eldelio.activity;

import android.util.Log;
import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Message2;

class ChatHistoryResponseListener2 extends AbStringHttpResponseListener {

   final ChattingActivity owner;

   ChatHistoryResponseListener2(ChattingActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onFailure(int statusCode, String content, Throwable error) {
   }

   @Override
   public void onFinish() {
      // The null check lets onFinish run when no dialog exists, while onStart calls show without
      // such a check.
      if (owner.progressDialog != null)
         owner.progressDialog.cancel();
      owner.listView.setVisibility(View.VISIBLE);
   }

   @Override
   public void onStart() {
      owner.listView.setVisibility(View.GONE);
      owner.progressDialog.show();
   }

   @Override
   public void onSuccess(int statusCode, String content) {
      Log.i("123", "content----->" + content);
      String sender;
      String receiver;
      String type;
      String time;
      String name;
      String avatar;
      // Bodies that are null, empty, "9" or "0" skip parsing and also skip markAsRead and
      // refreshMessages, leaving the list as it was.
      if (content != null && !"".equals(content) && !"9".equals(content)
            && !"0".equals(content)) {
         try {
            JSONObject allJson = new JSONObject(content);
            JSONArray array = allJson.getJSONArray("history");
            for (int i = 0; i < array.length(); i++) {
               // A non-object entry or a missing "msg" or "user" object throws and ends the loop;
               // messages added before it stay, and the read and refresh calls below still run.
               JSONObject item = (JSONObject) array.get(i);
               JSONObject jsonObject = item.getJSONObject("msg");
               String data = jsonObject.optString("data");
               sender = jsonObject.optString("fuid");
               receiver = jsonObject.optString("tuid");
               type = jsonObject.optString("type");
               time = jsonObject.optString("time");
               JSONObject jsonObject2 = item.getJSONObject("user");
               name = jsonObject2.optString("name");
               avatar = jsonObject2.optString("avatar");
               // Types other than text, image and audio match no case and are dropped; the three
               // kept kinds get type codes "1", "2" and "4".
               switch (type) {
                  case "text":
                     Message2 message = new Message2();
                     message.setContent(
                           data.replaceAll("&nbsp;", " "));
                     message.setSender(sender);
                     message.setName(name);
                     message.setAvatar(avatar);
                     // A message counts as sent when its fuid equals the stored id; with no stored
                     // id the default is empty, so only an empty fuid would match.
                     message.setSend(sender.equals(owner.prefs.getString(
                           "id", "")));
                     message.setTime(time);
                     message.setType("1");
                     message.setUserId(receiver);
                     message.setSenderType("U");
                     message.setReceiverType("U");
                     message.setPtype("");
                     message.setRead("");
                     owner.addMessage(message);
                     break;
                  case "image":
                     // For media the "data" field is itself a JSON string, and its "res" path is
                     // appended to the media host prefix; for example "/a.jpg" becomes that prefix
                     // followed by "/a.jpg".
                     String data1 = jsonObject.getString("data");
                     JSONObject json01 = new JSONObject(data1);
                     String res = json01.getString("res");
                     Message2 message1 = new Message2();
                     message1.setContent(
                           "http://media.example" + res);
                     message1.setSender(sender);
                     message1.setName(name);
                     message1.setAvatar(avatar);
                     message1.setTime(time);
                     message1.setType("2");
                     message1.setUserId(receiver);
                     message1.setSenderType("U");
                     message1.setReceiverType("U");
                     message1.setSend(sender.equals(owner.prefs.getString("id", "")));
                     message1.setPtype("");
                     message1.setRead("");
                     // Image messages from history are flagged as uploaded before they are added.
                     message1.isUpLoadSucess = true;
                     owner.addMessage(message1);
                     break;
                  case "audio":
                     String data2 = jsonObject.getString("data");
                     JSONObject json02 = new JSONObject(data2);
                     String res2 = json02.getString("res");
                     // The duration is read as text; getString throws if it is absent, which ends
                     // the loop like any other JSONException.
                     String du = json02.getString("duration");
                     Double duration = 0d;
                     try {
                        duration = Double.valueOf(du);
                     } catch (NumberFormatException e) {
                        e.printStackTrace();
                     }
                     int len = (int) duration.doubleValue();
                     Message2 message2 = new Message2();
                     message2.setContent("http://media.example"
                           + res2);
                     message2.setSender(sender);
                     message2.setName(name);
                     message2.setAvatar(avatar);
                     message2.setTime(time);
                     message2.setType("4");
                     // The voice length stored is the raw duration text.
                     message2.setVoicelength(du);
                     message2.setSend(sender.equals(owner.prefs.getString("id", "")));
                     message2.setUserId(receiver);
                     message2.setSenderType("U");
                     message2.setReceiverType("U");
                     message2.setPtype("");
                     message2.setRead("");
                     owner.addMessage(message2);
                     break;
               }
            }
         } catch (JSONException e1) {
            e1.printStackTrace();
         }
         // The dialog is also cancelled here, before the read and refresh calls, instead of
         // waiting for onFinish.
         if (owner.progressDialog != null)
            owner.progressDialog.cancel();
         owner.markAsRead();
         owner.refreshMessages();
      }
   }
}
