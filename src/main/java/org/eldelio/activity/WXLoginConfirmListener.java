/*
 * Submits the social login choice. With bindRadio checked, it opens BindActivity with socialId as
 * "id" and username as "name", then finishes. With unbindRadio checked, it calls submitSocialLogin
 * and finishes. With neither checked, the click does nothing.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;

/**
 * 提交登录
 */
class WXLoginConfirmListener implements View.OnClickListener{

	final WXLogin_Activity activity;
	WXLoginConfirmListener(WXLogin_Activity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.bindRadio.isChecked()){
			// 跳转到绑定页
			Intent intent=new Intent(activity,BindActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("id", activity.socialId);
			bundle.putString("name", activity.username);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			// 设置页面切换效果
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
			activity.finish();
		} else if(activity.unbindRadio.isChecked()){
			// 直接登陆
			activity.submitSocialLogin();
			activity.finish();
			// The transition override must come right after finish() for the exit animation to
			// apply.
			activity.overridePendingTransition(0, R.anim.right_back);
		}
	}
}
