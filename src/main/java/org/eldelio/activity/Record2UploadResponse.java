/*
 * Handles the reply to posting a recording. A body of "1" resets the screen for a new recording;
 * any other body enables send and cancel again so the user can retry. onFinish cancels the upload
 * dialog, and onFailure also cancels it after the offline toast.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class Record2UploadResponse extends
		AbStringHttpResponseListener {
	final Record2MessageHandler handler;

	Record2UploadResponse(
			Record2MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		handler.activity.uploadDialog.cancel();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (content.equals("1")) {
			Toast.makeText(handler.activity, "音频上传成功", 1).show();
			// After success, send and cancel are disabled, the uploading and recording flags are
			// cleared, and the file is deleted, so the screen holds no recording to send.
			handler.activity.sendButton.setEnabled(false);
			handler.activity.cancelButton.setEnabled(false);
			handler.activity.horizontalProgress.setVisibility(View.GONE);
			handler.activity.isUploading = false;
			handler.activity.hasRecording = false;
			if (handler.activity.currentFile != null) {
				handler.activity.currentFile.delete();
			}
			handler.activity.tipView.setText("点击录音");
			handler.activity.infoView.setText("重新录音");
			handler.activity.fetchDetail();
			handler.activity.recordToggle.setChecked(false);
			handler.activity.recordLayout
			.startAnimation(AnimationUtils.loadAnimation(
					handler.activity, R.anim.slide_up_out));
			handler.activity.recordLayout.setVisibility(View.GONE);
			handler.activity.recordButton
			.setImageDrawable(handler.activity.recordRing);
			// selectedIndex returns to 0, and any running animator is replaced by a new pulse
			// built from the current elapsedCounter.
			handler.activity.selectedIndex = 0;
			if (handler.activity.currentAnimator != null) {
				handler.activity.currentAnimator.cancel();
			}
			handler.activity.currentAnimator = handler.activity
					.buildPulseAnimator(handler.activity.elapsedCounter);
			handler.activity.currentAnimator.start();
		} else {
			Toast.makeText(handler.activity, "音频上传失败", 1).show();
			handler.activity.sendButton.setEnabled(true);
			handler.activity.cancelButton.setEnabled(true);
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(handler.activity, R.string.nointernet,
				Toast.LENGTH_SHORT).show();
		handler.activity.uploadDialog.cancel();
	}
}
