/*
 * Opens TopRightDialog with a "hint" extra that lists the registration rules: the email is used as
 * the login, the password length, the repeat must match, and the allowed nickname characters.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

class RegisterHintClickListener implements View.OnClickListener {
	RegisterHintClickListener(RegisterActivity activity) {
	    this.activity = activity;
	  }

	  final RegisterActivity activity;

	  public void onClick(View v) {
	    Intent intent = new Intent(activity, TopRightDialog.class);
	    intent.putExtra("hint", "1. 使用邮箱注册并作为登录名\n2. 密码为6到16位字母和数字的组合\n3. 重复输入密码必须一致才能注册\n4. 输入的昵称可以为汉字、数字和字母的组合；昵称可以使用字符“_”但不能放在最后一位");
	    activity.startActivity(intent);
	  }
}
