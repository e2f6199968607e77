/*
 * When the description fade ends, checks whether the old app package is installed. If it is, it
 * shows a dialog with a do-nothing negative button and an uninstall positive button. Otherwise it
 * calls checkVersion on the welcome activity.
 */
package org.eldelio.activity;

import android.app.AlertDialog.Builder;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class WelcomeOldVersionDialogListener implements AnimationListener {
	final WelcomeOldVersionCheckListener parent;

	WelcomeOldVersionDialogListener(WelcomeOldVersionCheckListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// checkVersion runs only when the package is absent; neither dialog button starts it.
		if (parent.isPackageInstalled("org.eldelio.dictionnaire")) {
			Builder builder = new Builder(parent.activity);
			builder.setTitle("您的手机上存在法语角旧版本，请删除后再打开，谢谢！");
			builder.setNegativeButton("取消", new OldVersionCancelListener(this));
			builder.setPositiveButton("确定", new OldVersionDeleteListener(this));
			builder.create();
			builder.show();
		} else {
			/**
			 * Check upgrade
			 */
			parent.activity.checkVersion();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// unused
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// unused
	}
}
