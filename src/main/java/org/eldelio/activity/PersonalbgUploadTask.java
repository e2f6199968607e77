/*
 * Background task that clears ImageUploader2.response, posts the image at imagePath, and sends
 * message 3020 to the handler only when a reply was written.
 */
package org.eldelio.activity;

import android.os.Message;
import android.text.TextUtils;

import org.eldelio.util.ImageUploader2;

class PersonalbgUploadTask implements Runnable {
	final PersonalbgActivity activity;

	PersonalbgUploadTask(PersonalbgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Clearing first keeps an earlier upload's reply from being taken as this upload's result.
		ImageUploader2.response = "";
		ImageUploader2.getInstance().postImage(
				activity.imagePath, "comm/pic_upload");
		Message msg = Message.obtain();
		if (!TextUtils.isEmpty(ImageUploader2.response)) {
			msg.what = 3020;
			activity.handler.sendEmptyMessage(3020);
		}
	}
}
