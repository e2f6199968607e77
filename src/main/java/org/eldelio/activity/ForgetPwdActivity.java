/*
 * Shows the password-change layout under the base activity's title bar, setting the title text and
 * detaching the login icon from its parent view.
 */
package org.eldelio.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;

public class ForgetPwdActivity extends RedBaseActivity {

	private ImageView back;
	private TextView version;
	
	public static PackageInfo info = null;
	public static PackageManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		getTv_tile().setText("修改密码");
		// Removing the icon from its parent, rather than hiding it, means it takes no space in the
		// title bar's layout.
		ViewGroup parent = (ViewGroup) getLogin_icon().getParent();
		parent.removeView(getLogin_icon());

	}
}
