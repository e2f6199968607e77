/*
 * Shows a topic detail page: reads parlons_id, theme_id and title from the launching intent and
 * shows the title. The top-right icon shows the logged-in user's avatar and is kept current by a
 * receiver registered in init and unregistered in onDestroy. Tapping the icon opens login or user
 * settings depending on the stored login flag, and the back button finishes the page with an exit
 * animation.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.eldelio.R;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

/**
 * 他人主题详细页
 */
public class OtherPeopleDetail extends Activity implements View.OnClickListener {

	private TextView title_tv;
	private ImageView back;
	private CircleImageView toRight;
	private CircleImageView head_circle;
	private String parlons_id;
	private String theme_id;
	private String title;
	private TextView content_one;
	private SharedPreferences spf;
	private Context context;
	private MyBR myBr;
	/**
	 * Has to match the action broadcast on login or logout, or the icon will not refresh.
	 */
	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, so this branch runs first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTitle("");
		} else {// 不让标题出现
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherpeople_detail);
		// getIntentData must run before init because init shows title, and init must run before
		// btn_lis because btn_lis uses the views it binds.
		getIntentData();
		init();
		btn_lis();
	}
	/**
	 * 设置按钮监听
	 */
	private void btn_lis() {
		toRight.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	/**
	 * 获取传输过来的数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		parlons_id = bundle.getString("parlons_id");
		theme_id = bundle.getString("theme_id");
		title = bundle.getString("title");
	}

	private void init() {
		context = this;
		back = (ImageView) findViewById(R.id.main_homePageBtn);
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText(title);
		content_one = (TextView) findViewById(R.id.content_tv);
		toRight = (CircleImageView) findViewById(R.id.login_icon);
		// Holds the login flag and avatar file name that onClick and MyBR read again later.
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		toRight = (CircleImageView) findViewById(R.id.login_icon);
		// Logged in shows the stored avatar file under the uploads path; otherwise the default
		// icon is shown.
		if (spf.getBoolean("isLogin", false)) {
			LoaderBusinessHead.loadImage("http://site.example/uploads/avatar/" +
					spf.getString("head", ""), toRight);
		} else {
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);//初次
		}
		myBr = new MyBR();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		registerReceiver(myBr, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in init.
		if (myBr != null) {
			unregisterReceiver(myBr);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_icon:// 个人信息设置
			// Reads the flag on each tap, so a login made on another screen takes effect here.
			if (!spf.getBoolean("isLogin", false)) {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			} else {
				startActivity(new Intent(context, userInfosetActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		case R.id.main_homePageBtn:// 回退
			this.finish();
			overridePendingTransition(0, R.anim.right_back);
			break;
		}
	}
	
	public class MyBR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UPDATE_ACTION2)) {
				if (spf.getBoolean("isLogin", false)) {
					LoaderBusinessHead.loadImage("http://site.example/uploads/avatar/" +
							spf.getString("head", ""), toRight);
				} else {
					LoaderBusinessHead.loadImage("", toRight,//当用户退出时则换默认的头像。
							R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}
}
