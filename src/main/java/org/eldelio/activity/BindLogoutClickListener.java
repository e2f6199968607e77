/*
 * Asks for confirmation before leaving the bind screen. A click opens a dialog warning that
 * leaving means WeChat login cannot be completed. The exit button is handled by
 * ExitDialogClickListener and the cancel button by DialogNoopClickListener.
 */
package org.eldelio.activity;

import android.app.AlertDialog;
import android.view.View;

class BindLogoutClickListener implements View.OnClickListener {

	final BindActivity activity;

	BindLogoutClickListener(BindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setMessage("如果退出将无法完成微信登陆");
		dialog.setPositiveButton("退出", new ExitDialogClickListener(this));
		dialog.setNegativeButton("取消", new DialogNoopClickListener(this));
		dialog.create().show();
	}
}
