/*
 * Sends a recorded voice message of ChattingActivity in the background. It uploads
 * activity.tempFile, reads the resource from the upload response, then sends an audio SendMessage
 * over activity.chatConnection and stores the message locally. Failures at each step are reported
 * by toasts posted to the UI thread. A closed connection is replaced by a new default one, but
 * this recording is not resent.
 */
package org.eldelio.activity;

import android.widget.Toast;

import java.io.File;
import java.nio.channels.NotYetConnectedException;

import org.a.e_2;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.chat.ChatSocket;
import org.eldelio.chat.mode.send.ContentType;
import org.eldelio.chat.mode.send.SendMessage;
import org.eldelio.chat.mode.send.TargetType;
import org.eldelio.model.Message2;
import org.eldelio.util.FormUploader;

class VoiceUploadThread extends Thread {

    private final Message2 voiceMessage;

    final ChattingActivity activity;

    VoiceUploadThread(ChattingActivity activity, Message2 voiceMessage) {
        this.activity = activity;
        this.voiceMessage = voiceMessage;
    }

    @Override
    public void run() {
        // The uploader reports through a static field: under the lock all chat uploads share, it is
        // cleared first to avoid reading an earlier upload's response, and copied before another
        // upload can change it.
        String response;
        synchronized (FormUploader.class) {
            FormUploader.response = "";
            FormUploader.getInstance().postFile(new File(activity.tempFile.getAbsolutePath()), "http://app.example//comm/file_upload/", "file");
            response = FormUploader.response;
        }
        try {
            // A response of five characters or fewer counts as a failed upload, including the
            // empty string set above when the uploader wrote nothing.
            if (response.length() > 5) {
                JSONObject jsonObject = new JSONObject(response);
                String resource = jsonObject.getString("res");
                // An empty "res" or one equal to "9" is treated as a failed send, and nothing is
                // stored.
                if (resource == null || "".equals(resource) || "9".equals(resource)) {
                    showToastOnUiThread("语音发送失败");
                    return;
                }
                String length = new StringBuilder(String.valueOf(activity.voiceSeconds)).toString();
                // The payload carries the uploaded resource and the recording length taken from
                // activity.voiceSeconds as a string.
                String sendContent = new VoiceSendPayload(resource, length).toString();
                e_2 state = activity.chatConnection.getState();
                if (state == e_2.OPEN) {
                    // A currentTuid of "0" sends with final flag "0" and saves through
                    // saveChatMessage, keyed by the sender id and the target id. Any other target
                    // sends with flag "1", stamps that id on the message and saves it through both
                    // saveMessage and saveMessageToDb.
                    if (ChattingActivity.currentTuid.equals("0")) {
                        activity.chatConnection.send(new SendMessage(this.activity.prefs
                                .getString("id", ""), ChattingActivity.currentTuid, TargetType.S, sendContent,
                                ContentType.audio, "0").toString());
                        activity.chatDao.saveChatMessage(this.activity.prefs
                                .getString("id", ""), ChattingActivity.currentTuid, this.voiceMessage);
                    } else {
                        activity.chatConnection.send(new SendMessage(this.activity.prefs
                                .getString("id", ""), ChattingActivity.currentTuid, TargetType.S, sendContent,
                                ContentType.audio, "1").toString());
                        this.voiceMessage.setUserId(ChattingActivity.currentTuid);
                        activity.chatDao.saveMessage(this.voiceMessage);
                        activity.saveMessageToDb(this.voiceMessage);
                    }
                } else if (state == e_2.CLOSED) {
                    // Only the connection is renewed; this recording is dropped, and the toast is
                    // all the user sees.
                    activity.chatConnection = ChatSocket.connectDefault();
                    showToastOnUiThread("未能连接到服务器");
                }
            } else {
                showToastOnUiThread("上传录音失败！");
            }
        } catch (NotYetConnectedException e) {
            e.printStackTrace();
            showToastOnUiThread("未连接到服务器");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    // Toasts must be created on the main thread, not on this worker thread.
    private void showToastOnUiThread(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, text, 0).show();
            }
        });
    }
}
