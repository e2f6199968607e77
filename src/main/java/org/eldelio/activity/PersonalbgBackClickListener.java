/*
 * Handles back on the background screen. While uploadState is "1" or "2" it shows a dialog with
 * return and exit listeners attached; any other state, such as "3" after a successful save, leaves
 * at once.
 */
package org.eldelio.activity;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.eldelio.R;

class PersonalbgBackClickListener implements View.OnClickListener {
	final PersonalbgActivity activity;

	PersonalbgBackClickListener(PersonalbgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.uploadState.equals("1")
				|| activity.uploadState.equals("2")) {
			new SweetAlertDialog(activity, 3)
			.a("您还没有提交修改")
			.d("返回提交")
			.a(true)
			.b(
					new PersonalbgReturnDialogListener(this))
					.c("退出修改")
					.a(
							new PersonalbgExitDialogListener(this))
							.show();
		} else {
			activity.finish();
			activity.overridePendingTransition(0, R.anim.right_back);
		}
	}
}
