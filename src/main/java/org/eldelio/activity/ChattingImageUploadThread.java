/*
 * Uploads one image file on a background thread and, when the upload gives a usable response,
 * passes the chat message on to the activity. run() holds the FormUploader class lock while it
 * uploads and reads the static FormUploader.response, then parses its "res" field into the
 * callback's content. It then branches on the value returned by activity.chatSocket.k(): for
 * e_2.OPEN it sends a SendMessage string through chatSocket.a and records the message, and for
 * e_2.CLOSED it replaces the socket. Each toast is posted through runOnUiThread because run()
 * executes off the UI thread.
 */
package org.eldelio.activity;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import org.a.e_2;
import org.json.JSONObject;
import org.eldelio.chat.ChatSocket;
import org.eldelio.chat.mode.send.ContentType;
import org.eldelio.chat.mode.send.SendMessage;
import org.eldelio.chat.mode.send.TargetType;
import org.eldelio.model.Message2;
import org.eldelio.util.FormUploader;
import org.eldelio.util.ToastUtil;

class ChattingImageUploadThread extends Thread {
    final ChattingActivity activity;
    private final File imageFile;
    /**
     * The Message2 whose content is set from the upload result and which is then stored or
     * appended to the chat.
     */
    private final Message2 callback;

    ChattingImageUploadThread(ChattingActivity activity, File file, Message2 message2) {
        this.activity = activity;
        imageFile = file;
        callback = message2;
    }

    @Override
    public void run() {
        // Under the lock all chat uploads share, cleared first so a result left over from an earlier
        // upload is never read, and copied before another upload can change it.
        String response;
        synchronized (FormUploader.class) {
            FormUploader.response = "";
            FormUploader.getInstance().postFile(imageFile, "http://api-host.example//comm/file_upload/", "file");
            response = FormUploader.response;
        }
        try {
            // A response of five characters or fewer counts as a failed upload; this also covers
            // the empty string written before postFile when the upload yields nothing.
            if (response.length() > 5) {
                // A malformed response or a missing "res" key throws JSONException, which is
                // handled by the catch below and shows its toast.
                String avatarId = new JSONObject(response).getString("res");
                // The stored content is the fixed file-host prefix followed directly by the "res"
                // value.
                callback.setContent("http://files-host.example" + avatarId);
                // A "res" of "9" posts message 13 to the activity handler and sends nothing.
                if ("9".equals(avatarId)) {
                    Message message = Message.obtain();
                    message.what = 13;
                    activity.handler.sendMessage(message);
                    return;
                }
                // Any value other than e_2.OPEN or e_2.CLOSED falls through, so nothing is sent
                // and no toast is shown.
                e_2 state = activity.chatSocket.k();
                if (state == e_2.OPEN) {
                    // Both branches send the whole raw response as the body; they differ only in
                    // the last SendMessage argument ("0" or "1") and in how the message is
                    // recorded locally.
                    if (ChattingActivity.targetId.equals("0")) {
                        activity.chatSocket.a(new SendMessage(activity.preferences.getString("id", ""), ChattingActivity.targetId, TargetType.U, response, ContentType.image, "0").toString());
                        activity.messageManager.addMessage(activity.preferences.getString("id", ""), ChattingActivity.targetId, callback);
                    } else {
                        activity.chatSocket.a(new SendMessage(activity.preferences.getString("id", ""), ChattingActivity.targetId, TargetType.U, response, ContentType.image, "1").toString());
                        activity.messageManager.saveMessage(callback, ChattingActivity.targetId);
                        activity.appendMessage(callback);
                    }
                } else if (state == e_2.CLOSED) {
                    // The socket is replaced, but this upload's message is not sent on it; the
                    // user only gets a toast.
                    activity.chatSocket = ChatSocket.connectDefault();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "\u672a\u80fd\u8fde\u63a5\u5230\u670d\u52a1\u5668", 0).show();
                        }
                    });
                }
            } else {
                Log.e("test", "MyUploadHead.result.length() >5 :\u56fe\u7247\u53d1\u9001\u5931\u8d25");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(activity, "\u56fe\u7247\u53d1\u9001\u5931\u8d25");
                    }
                });
            }
        } catch (Exception exception) {
            // Any exception from parsing or sending ends here, after the callback content may
            // already have been set.
            exception.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "\u672a\u8fde\u63a5\u5230\u670d\u52a1\u5668", 0).show();
                }
            });
        }
    }
}
