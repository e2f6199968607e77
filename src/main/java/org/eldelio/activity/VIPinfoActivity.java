/*
 * Shows the membership info screen. On creation it loads the layout, paints the login avatar from
 * the lcf_User preferences, registers a receiver that repaints the avatar on login updates, and
 * sends every clickable view to one onClick switch. Actions that need an account read the isLogin
 * flag on each click, so a login made elsewhere takes effect without recreating the screen.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.views.CircleImageView;

public class VIPinfoActivity extends Activity implements View.OnClickListener {
	private TextView vipInfoText;
	private TextView toVipText;
	private Context context;
	private ImageView homePageButton;
	private View rootView;
	/**
	 * Package-private, like preferences and updateAction, because VIPinfoActivity$MyBR reads them
	 * when a broadcast arrives.
	 */
	CircleImageView loginIcon;
	SharedPreferences preferences;
	private VIPinfoActivity$MyBR receiver;
	String updateAction = "org.eldelio.action.login.UPDATE_ACTION";

	private void initViews() {
		context = this;
		toVipText = (TextView) findViewById(R.id.tovip);
		vipInfoText = (TextView) findViewById(R.id.vipinfo);
		homePageButton = (ImageView) findViewById(R.id.main_homePageBtn);

		loginIcon = (CircleImageView) findViewById(R.id.login_icon);
		preferences = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		if (preferences.getBoolean("isLogin", false)) {
			AvatarImageLoader.display("http://service.example/uploads/avatar/"
					+ preferences.getString("head",""),
                    loginIcon);
		} else {
			loginIcon
					.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
		// 注册广播
		receiver = new VIPinfoActivity$MyBR(this);
		// Registration comes only after preferences and loginIcon are assigned, since the receiver
		// dereferences both as soon as a matching broadcast arrives.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(updateAction);
		registerReceiver(receiver, intentFilter);
	}

	private void setupClickListeners() {
		toVipText.setOnClickListener(this);
		vipInfoText.setOnClickListener(this);
		homePageButton.setOnClickListener(this);

		loginIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vipinfo:
			// Both account pages are gated the same way: a logged-out user gets a long toast and
			// no navigation.
			if (!preferences.getBoolean("isLogin", false)) {
				Toast.makeText(context, "请先登录法语角", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(context, MyAccountActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;

		case R.id.main_homePageBtn:
			finish();
			overridePendingTransition(0, R.anim.right_back);
			break;

		case R.id.tovip:
			if (!preferences.getBoolean("isLogin", false)) {
				Toast.makeText(context, "请先登录法语角", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(context, VipActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		case R.id.login_icon:
			// The avatar is an entry point in both states: it opens the login screen when logged
			// out and the user info settings when logged in.
			if (!preferences.getBoolean("isLogin", false)) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			} else {
				Intent intent = new Intent(context, userInfosetActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// API 19 and later just clears the title; older versions request no title bar, which must
		// happen before setContentView and is done here even before super.onCreate.
		if (Build.VERSION.SDK_INT >= 19) {
			setTitle("");
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		initViews();
		setupClickListeners();

	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in initViews; without it the activity would
		// leak its receiver.
		super.onDestroy();
		// 注销广播
		unregisterReceiver(receiver);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same slide-out animation as the home button, and the key
		// is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

}
