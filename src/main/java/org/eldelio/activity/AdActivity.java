/*
 * Shows HTML content passed in the launching intent's extras inside a WebView, under a header
 * whose avatar icon follows the login state kept in the "lcf_User" preferences. onCreate must call
 * getdata before init, because init reads the title and content fields that getdata fills. init
 * also registers a receiver for the login update action, which reloads the avatar when that
 * broadcast arrives; onDestroy unregisters it. Clicks on the back and avatar views go through one
 * onClick handler that branches on the view id.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

public class AdActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private CircleImageView toRight;
	SharedPreferences spf;
	private MyTaolunReceiver myReceiver;
	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private String title;
	private String content;
	private TextView tv;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 19 and later only the title text is cleared; earlier versions drop the title bar
		// instead, which has to be requested before setContentView.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setTitle("");
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		getdata();
		init();
		btn_lis();
	}

	private void getdata() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		title = bundle.getString("title");
		content = bundle.getString("content");
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		toRight = (CircleImageView) findViewById(R.id.login_icon);

		// Mode 0 is MODE_PRIVATE; the login flag "isLogin" and the avatar file name "head" are
		// read from these preferences.
		spf = this.getSharedPreferences("lcf_User", 0);
		if (spf.getBoolean("isLogin", false)) {
			LoaderBusinessHead.loadImage("http://app-host.example/uploads/avatar/" + spf.getString("head", ""),
					toRight);
		} else {
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
		myReceiver = new MyTaolunReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		registerReceiver(myReceiver, filter);
		webview = (WebView) findViewById(R.id.webview);
		// Caching is turned off so the HTML string passed in below is always the content that gets
		// rendered.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 加载html代码
		webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		// 载入网页内容
		webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		// 让HTML可以自适应屏幕
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 支持缩放
		webview.getSettings().setSupportZoom(true);
		// 设置WebView文字的显示，以WebView的设定为准
		webview.getSettings().setTextZoom(100);
		tv = (TextView) findViewById(R.id.tiaozhuan);
		// Only a title of exactly "1" shows the VIP link; any other value hides it.
		if (title.equals("1")) {
			// Zero is the value of View.VISIBLE.
			tv.setVisibility(0);
			tv.setText("开通法语角年度 VIP ");
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Login is checked at click time rather than at creation, so a login made
					// after this screen opened is honoured.
					if (spf.getBoolean("isLogin", false)) {
						startActivity(new Intent(AdActivity.this, VipActivity.class));
						overridePendingTransition(R.anim.otherin, R.anim.hold);
					} else {
						Toast.makeText(AdActivity.this, "请先登录法语角", 1).show();
					}
				}
			});
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	private void btn_lis() {
		back.setOnClickListener(this);
		toRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Called after finish, this sets the exit animation; 0 means no enter animation.
			finish();
			// 设置切换动画
			overridePendingTransition(0, R.anim.right_back);
			break;
		case R.id.login_icon:
			if (!spf.getBoolean("isLogin", false)) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			} else {
				Intent intent = new Intent(this, userInfosetActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}

	public class MyTaolunReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The receiver is registered for this one action only, so this check passes for every
			// broadcast it is sent.
			if (action.equals(UPDATE_ACTION2)) {
				if (spf.getBoolean("isLogin", false)) {
					LoaderBusinessHead.loadImage(
							"http://app-host.example/uploads/avatar/" + spf.getString("head", ""), toRight);
				} else {
					// The empty URL comes with the default personal icon resource, the same image
					// init uses when the user is logged out.
					LoaderBusinessHead.loadImage("", toRight, R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}
}
