/*
 * Runnable that posts the current recording to "parlons/aupload" through VoiceUploader. It signals
 * the activity's handler only when a response came back.
 */
package org.eldelio.activity;

import android.os.Message;

import org.eldelio.util.VoiceUploader;

class Record2UploadTask implements Runnable {
  Record2UploadTask(Record2Activity activity) {
    this.activity = activity;
  }

  final Record2Activity activity;

  public void run() {
    // The shared static response is cleared first, so a reply left over from an earlier upload
    // cannot be mistaken for this one's.
    VoiceUploader.response = "";

    if (activity.currentFile == null)
      return;
    VoiceUploader.getInstance().postVoice(activity.currentFile, "parlons/aupload");

    Message localMessage = Message.obtain();
    // An empty response sends no message at all. Only a non-empty one sends message 33 to the
    // handler.
    if (!VoiceUploader.response.equals("")) {
      localMessage.what = 33;
      activity.handler.sendEmptyMessage(33);
    }
  }
}
