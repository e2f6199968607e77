/*
 * Handles the reply to the hobby post. It shows the activity's loading dialog on start and cancels
 * it on either outcome. A body of exactly "1" shows a success toast and reloads account info; any
 * other body shows a failure toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class HobbySubmitListener extends AbStringHttpResponseListener {
	/**
	 * The activity is reached through the dialog listener that sent the request.
	 */
	final HobbyDialogListener holder;

	HobbySubmitListener(final HobbyDialogListener hobbyDialogListener) {
		holder = hobbyDialogListener;
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		Toast.makeText(holder.activity, R.string.nointernet,
				Toast.LENGTH_LONG).show();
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
			holder.activity.loadAccountInfo();
		} else {
			Toast.makeText(holder.activity, "提交失败", Toast.LENGTH_LONG).show();
		}
	}
}
