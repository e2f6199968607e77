/*
 * Shows one item's HTML content in a WebView, loaded by posting the item id to the server.
 * onCreate binds views and registers a login-update receiver in init, then wires the avatar, back
 * and refresh buttons; only an intent with a non-empty "shake" extra supplies the id and title and
 * starts the first fetch. A failed fetch hides the WebView and shows the refresh bar, whose button
 * posts the stored id again. The receiver keeps the avatar in step with login changes until
 * onDestroy unregisters it.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;

public class ShakeYufaActivity extends FragmentActivity {
	Context context;
	private TextView tv_title;
	private TextView tv_ctitle;
	private WebView wv;
	private TextView tv_level;
	private TextView btn_refresh;
	private ImageView back;
	private Typeface typeface;
	private ProgressDialog pd;
	private AbHttpUtil util;
	private LinearLayout ll;
	String id;
	private AbRequestParams params;
	SharedPreferences spf;
	CircleImageView login_icon;
	private int mNum;
	private MyBR myBr;
	String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yufa_detail);
		String yufapath = Environment.getExternalStorageDirectory().getPath() + "/hualinfor/tupian_d";
		init();
		//跳转登录
		skip_login();
		//返回与刷新
		btn_lis();
		Intent intent = getIntent();
		String shake = intent.getStringExtra("shake");
		// Without the extra, id stays null and no request is made, so the refresh button would
		// post a null id.
		if(!TextUtils.isEmpty(shake)){
			id = intent.getStringExtra("id");
			tv_ctitle.setText(intent.getStringExtra("title"));
			getDetail(id);
		}
	}

	private void init() {
		// context must be assigned first, because the HTTP helper and the progress dialog below
		// are built from it.
		context=this;
		login_icon=(CircleImageView) findViewById(R.id.login_icon);
		tv_title = (TextView) findViewById(R.id.title);
		tv_ctitle = (TextView) findViewById(R.id.ctitle);
		tv_level = (TextView) findViewById(R.id.level);
		tv_level.setVisibility(View.INVISIBLE);
		back = (ImageView) findViewById(R.id.main_homePageBtn);
		wv = (WebView) findViewById(R.id.web);
		wv.getSettings().setDefaultFontSize(14);
		util = AbHttpUtil.getInstance(context);
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		pd = new ProgressDialog(context);
		pd.setTitle(R.string.loading);
		ll=(LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh=(TextView) findViewById(R.id.btn_refresh);
		
		// Logged-in users see their avatar by the stored file name; everyone else sees the default
		// icon.
		if(spf.getBoolean("isLogin", false)){
			LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/"+spf.getString("head", ""), login_icon);
		}else{
			login_icon.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
		myBr = new MyBR();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		registerReceiver(myBr, filter);
	}

	private void skip_login() {
		login_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!spf.getBoolean("isLogin", false)){
					startActivity(new Intent(context,LoginActivity.class));				
					overridePendingTransition(R.anim.otherin,R.anim.hold);
				}else{
					startActivity(new Intent(context,userInfosetActivity.class));				
					overridePendingTransition(R.anim.otherin,R.anim.hold);
				}
			}
		});
		
	}

	/**
	 * Posts the id and, on success, renders the "content" field as HTML; a JSON error is only
	 * logged and leaves the views as they were.
	 */
	void getDetail(String id) {
		params = new AbRequestParams();
		params.put("grammaire_id", id);
		util.post("http://app.example/grammaire/aview", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(context, R.string.nointernet, Toast.LENGTH_SHORT).show();
				ll.setVisibility(View.VISIBLE);
				wv.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					String content_tv = json.getString("content");
					wv.loadDataWithBaseURL(null, content_tv, "text/html", "UTF-8", null);
					wv.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					wv.getSettings().setSupportZoom(true);
					wv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
					// Hiding the refresh bar and showing the WebView undoes the failure layout, so
					// a retry that succeeds restores the normal view.
					ll.setVisibility(View.GONE);
					wv.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void btn_lis() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		});
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDetail(id);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in init; init always runs in onCreate, so myBr is set by
		// then.
		unregisterReceiver(myBr);
	}
	public class MyBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UPDATE_ACTION2))// 判断接收的广播是不是自己定义的
			{
				if(spf.getBoolean("isLogin", false)){
					LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/"+spf.getString("head", ""), login_icon);
				}else{
					LoaderBusinessHead.loadImage("", login_icon, R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}
	
}
