/*
 * Response callbacks for the request that adds the detail screen's word to the word list. The
 * shared progress dialog is shown on start and cancelled on finish or failure, a failure also
 * shows the no-internet toast, and on success the reply body picks which toast appears.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class AddWordListener extends AbStringHttpResponseListener {

	final ShengciDetailActivity activity;

	AddWordListener(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		this.activity.progressDialog.cancel();
		Toast.makeText(this.activity.context, R.string.nointernet,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		this.activity.progressDialog.cancel();
	}

	@Override
	public void onStart() {
		this.activity.progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The changed flag is cleared on every success, before the body is read; a body other than
		// "1" or "0" clears it but shows no toast.
		this.activity.changed = false;
		if (content.equals("1")) {
			Toast.makeText(this.activity.context, "添加成功", Toast.LENGTH_SHORT)
			.show();
		} else if (content.equals("0")) {
			Toast.makeText(this.activity.context, "该单词可能已加入生词本",
					Toast.LENGTH_SHORT).show();
		}
	}

}
