/*
 * Handles the reply to a request sent by WeiboSaveClickListener and reaches the activity through
 * that listener's owner field. The loading dialog is shown on start and cancelled on either
 * outcome. Only a body of exactly "1" gives a success toast and reloads account info.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class ProfileSubmitListener extends AbStringHttpResponseListener {
	final WeiboSaveClickListener holder;

	ProfileSubmitListener(
			final WeiboSaveClickListener weiboSaveClickListener) {
		holder = weiboSaveClickListener;
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		Toast.makeText(holder.owner, R.string.nointernet, Toast.LENGTH_LONG)
				.show();
		holder.owner.loadingDialog.cancel();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
		holder.owner.loadingDialog.show();
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		holder.owner.loadingDialog.cancel();
		
		if (arg1.equals("1")) {
			Toast.makeText(holder.owner, "提交成功", Toast.LENGTH_LONG)
					.show();
			holder.owner.loadAccountInfo();
		} else {
			Toast.makeText(holder.owner, "提交失败", Toast.LENGTH_LONG).show();
		}
	}
}
