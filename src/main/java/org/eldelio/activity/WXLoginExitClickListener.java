/*
 * Asks for confirmation before leaving the social login screen. The positive button closes the
 * screen through WXLoginExitConfirmListener, and the negative button stays. Both handlers receive
 * this listener to reach the activity.
 */
package org.eldelio.activity;

import android.app.AlertDialog;
import android.view.View;

class WXLoginExitClickListener implements View.OnClickListener {
	/**
	 * 退出登录
	 */
	final WXLogin_Activity activity;
	WXLoginExitClickListener(WXLogin_Activity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// 消息框
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("如果退出将无法完成微信登录");
		builder.setPositiveButton("退出",new WXLoginExitConfirmListener(this));
		builder.setNegativeButton("取消", new WXLoginCancelListener(this));
		
		// 创建对话框
		AlertDialog dialog = builder.create();
		dialog.show();

	}
}
