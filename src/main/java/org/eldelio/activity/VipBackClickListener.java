/*
 * Finishes VipActivity when its back view is clicked, with nothing saved or cancelled first.
 */
package org.eldelio.activity;

import android.view.View;

class VipBackClickListener implements View.OnClickListener {
	/**
	 * 点击返回按钮退出
	 */
	final VipActivity activity;
	VipBackClickListener(VipActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
