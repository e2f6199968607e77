/*
 * Main-thread handler for the recording screen. Message 11 carries the elapsed seconds as a
 * string, 22 stops recording at the maximum length, and 33 follows a voice-file upload whose reply
 * is in the static VoiceUploader.response. After a good upload it posts the returned path, theme
 * and size, and Record2UploadResponse handles that reply.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.VoiceUploader;

class Record2MessageHandler extends Handler {
	final Record2Activity activity;

	Record2MessageHandler(Record2Activity activity) {
		this.activity = activity;
	}

	/**
	 * Stores a fresh http util and request params on the activity; size is sent with "kb" appended
	 * to the text it is given.
	 */
	private void uploadRecord(String userId, String themeId, String voice,
			String size) {
		activity.httpUtil = AbHttpUtil.getInstance(activity);
		activity.requestParams = new AbRequestParams();
		activity.requestParams.put("user_id", userId);
		activity.requestParams.put("ptheme_id", themeId);
		activity.requestParams.put("voix", voice);
		activity.requestParams.put("size", size + "kb");
		activity.httpUtil.post("http://app.example/parlons/arecord",
				activity.requestParams, new Record2UploadResponse(
						this));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 11:
			String time = (String) msg.obj;

			// At second "1", the start of a recording, any running animator is cancelled and
			// replaced by the recording animator; later ticks only update the seconds text.
			if (time.equals("1")) {
				if (activity.currentAnimator != null) {
					activity.currentAnimator.cancel();
				}
				activity.currentAnimator = activity
						.buildRecordingAnimator();
				activity.currentAnimator.start();
				activity.infoView.setText(time + "秒");
			} else {
				activity.infoView.setText(time + "秒");
			}
			break;
		case 22:
			Toast.makeText(activity, "已达到最大时长停止录音", Toast.LENGTH_SHORT).show();
			// Runs only when there is a current file. The pulse is built from elapsedCounter
			// before it is reset to 0, so the reset does not affect it.
			if (activity.currentFile != null) {
				activity.recordTimer.cancel();
				activity.recorder.stop();
				activity.isUploading = true;
				activity.tipView.setText("点击试听");
				activity.infoView.setText("录音完成， 点击试听");
				activity.currentAnimator.cancel();
				activity.currentAnimator = activity
						.buildPulseAnimator(activity.elapsedCounter);
				activity.elapsedCounter = 0;
				activity.sendButton.setEnabled(true);
				activity.cancelButton.setEnabled(true);
				activity.currentAnimator.start();
				// The listener is added after start(); its end callback sets the playing ring once
				// the pulse stops.
				activity.currentAnimator
				.addListener(new Record2AnimationListener(
						this));
			}
			break;
		case 33:
			Log.e("ss", VoiceUploader.response);
			// A "0" reply means the voice upload failed, so the dialog closes and send and cancel
			// are enabled again for a retry; an empty reply does nothing here.
			if (VoiceUploader.response.equals("0")) {
				activity.uploadDialog.cancel();
				Toast.makeText(activity, "音频上传失败,请重新提交", 1).show();
				activity.sendButton.setEnabled(true);
				activity.cancelButton.setEnabled(true);
			} else if (!VoiceUploader.response.equals("")) {
				if (activity.currentFile != null) {
					String size = CommonUtils
							.formatDuration(activity.currentFile
									.length());
					try {
						JSONObject json = new JSONObject(
								VoiceUploader.response);
						// If parsing fails, the record is not sent and the buttons are enabled again.
						activity.unusedText = json.getString("path");
					} catch (JSONException e) {
						e.printStackTrace();
						activity.uploadDialog.cancel();
						Toast.makeText(activity, "音频上传失败,请重新提交", 1).show();
						activity.sendButton.setEnabled(true);
						activity.cancelButton.setEnabled(true);
						return;
					}
					uploadRecord(activity.preferences.getString("id",
							""), activity.themeId, activity.unusedText,
							size);
				}
			}
			break;
		}
	}
}
