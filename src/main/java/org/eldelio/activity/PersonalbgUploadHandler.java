/*
 * Main-thread handler for message 3020, which PersonalbgUploadTask sends after the image upload.
 * It reads the static ImageUploader2.response that the upload writes and, on a reply other than
 * "0", saves the returned picture as the user's background.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.ImageUploader2;

class PersonalbgUploadHandler extends Handler {
	final PersonalbgActivity activity;

	PersonalbgUploadHandler(PersonalbgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3020:
			// "0" marks a failed upload. Any other non-empty reply is parsed for its "picture"
			// field before savePersonalBackground runs with the stored user id.
			if (ImageUploader2.response.equals("0")) {
				activity.uploadDialog.dismiss();
				Toast.makeText(activity, "头像上传失败", 1).show();
			} else if (!ImageUploader2.response.equals("")) {
				try {
					JSONObject json = new JSONObject(ImageUploader2.response);
					activity.pictureUrl = json.getString("picture");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.savePersonalBackground(activity.preferences
						.getString("id", ""), activity.pictureUrl);
			}
			break;
		}
	}
}
