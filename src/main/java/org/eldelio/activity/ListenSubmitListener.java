/*
 * Handles the reply to the listening-level post. It shows the loading dialog on start and cancels
 * it on failure or success. On a body of exactly "1" it reloads through loadProfileDetails, not
 * loadAccountInfo as the text-field handlers do; other bodies show a failure toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class ListenSubmitListener extends AbStringHttpResponseListener {
	final ListenOptionListener holder;

	ListenSubmitListener(final ListenOptionListener listenOptionListener) {
		holder = listenOptionListener;
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		Toast.makeText(holder.activity, R.string.nointernet,
				Toast.LENGTH_LONG)
				.show();
		holder.activity.loadingDialog.cancel();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
		holder.activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		holder.activity.loadingDialog.cancel();
		if (arg1.equals("1")) {
			Toast.makeText(holder.activity, "提交成功",
					Toast.LENGTH_LONG).show();
			holder.activity.loadProfileDetails();
		} else {
			Toast.makeText(holder.activity, "提交失败", Toast.LENGTH_LONG).show();
		}
	}
}
