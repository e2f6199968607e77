/*
 * Reacts to the reply of a request that removes a word on the word detail screen, showing the
 * activity's progress dialog at start and cancelling it on failure and in onFinish. Every
 * successful reply sets the activity's changed flag. The collect button is deselected on failure
 * and on the replies "1" and "0".
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class DeleteWordListener extends AbStringHttpResponseListener {
	final ShengciDetailActivity activity;

	DeleteWordListener(final ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	@Override
	public void onFailure(final int statusCode, final String content, final Throwable error) {
		activity.progressDialog.cancel();
		Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
		activity.collectButton.setSelected(false);
	}

	@Override
	public void onSuccess(final int statusCode, final String result) {
		activity.changed = true;
		// Only "1" and "0" are handled; any other body leaves the button as it is and shows no
		// toast.
		if (result.equals("1")) {
			Toast.makeText(activity.context, "删除成功", Toast.LENGTH_SHORT).show();
			activity.collectButton.setSelected(false);
		}
		else if (result.equals("0")){
			activity.collectButton.setSelected(false);
			Toast.makeText(activity.context, "该单词可能已从生词本删除", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
		activity.progressDialog.cancel();
	}

}
