/*
 * Shows another user's profile page. onCreate reads the avatar URL, nickname and user id from the
 * launching intent, binds views, wires click handlers, then posts the user id to the profile
 * endpoint; the response callback fills in nickname, gender icon, signature, avatar, VIP badge,
 * location, background and French skill text. The raw skill JSON is kept in a field so that
 * tapping the skill label can show it as a dialog. A receiver registered in init and unregistered
 * in onDestroy refreshes the top-right login avatar from the same shared preferences that the
 * click handler reads.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.OtherPeopleAdapter;
import org.eldelio.entities.Talk;
import org.eldelio.utils.LoadBusinessBG;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.PullScrollView;

/**
 * 他人详情页面
 */
public class OtherPeopleActivity extends Activity implements View.OnClickListener {

	private AbHttpUtil util;
	private AbRequestParams params;
	private PullScrollView mScrollView;
	private ImageView big_bg;
	private CircleImageView head_circle;
	private String head_url;
	private String nicheng;
	private String user_id;
	private TextView user_title_tv;
	private TextView user_tv;
	private TextView location_tv;
	private TextView signature_tv;
	private TextView skill_tv;
	private ProgressDialog pd;
	private ImageView img_flag;
	private ImageView back;
	private CircleImageView toRight;
	private SharedPreferences spf;
	private LinearLayout Refresh_ll;
	private TextView btn_refresh;
	private ImageView vip_flag;
	private ArrayList<Talk> talklist = new ArrayList<Talk>();
	private String[] adapterData;
	private OtherPeopleAdapter adp;
	private Context context;
	private MyBR myBr;
	/**
	 * The receiver filters on this action, so it must match the action broadcast when the login
	 * state changes.
	 */
	private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	/**
	 * Raw skill JSON from the last successful response; it stays null until then, and the skill
	 * click treats null or empty as no skills.
	 */
	private String french;
	private TextView signature_content_tv;
	private TextView skill_content_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, which is why this branch comes
		// before the layout is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTitle("");
		} else {// 不让标题出现
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherpeople);
		// Order matters: getData fills head_url and nicheng, which init uses, and init creates
		// util, params, pd and the views that getUserInfo and btn_lis need.
		getData();
		init();
		btn_lis();
		getUserInfo();
	}

	/**
	 * 获取传过来的数据
	 */
	private void getData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launcher must supply the extras "head", "nicheng" and "user_id".
		head_url = bundle.getString("head");
		nicheng = bundle.getString("nicheng");
		user_id = bundle.getString("user_id");
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		context = this;
		toRight = (CircleImageView) findViewById(R.id.login_icon);
		big_bg = (ImageView) findViewById(R.id.big_bg);
		user_title_tv = (TextView) findViewById(R.id.title);
		user_title_tv.setText(nicheng);
		user_tv = (TextView) findViewById(R.id.username);
		user_tv.setText(nicheng);
		location_tv = (TextView) findViewById(R.id.location);
		head_circle = (CircleImageView) findViewById(R.id.head_circle);
		signature_tv = (TextView) findViewById(R.id.signature_tv);
		skill_tv = (TextView) findViewById(R.id.skill);
		vip_flag = (ImageView) findViewById(R.id.vip_flag);
		back = (ImageView) findViewById(R.id.main_homePageBtn);
		mScrollView = (PullScrollView) findViewById(R.id.scroll_view);
		mScrollView.setHeader(big_bg);
		// Shows the avatar passed in right away; the response may replace it if the server's
		// avatar differs.
		LoaderBusinessHead.loadImage(head_url, head_circle);
		util = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		pd = new ProgressDialog(this);
		pd.setTitle("正在加载相关内容...");
		img_flag = (ImageView) findViewById(R.id.img_flag);
		// This store holds the current user's login flag and avatar file name; the receiver and
		// onClick read the same keys.
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		if (spf.getBoolean("isLogin", false)) {
			LoaderBusinessHead.loadImage("http://site.example/uploads/avatar/"
					+ spf.getString("head", ""), toRight);
		} else {
			toRight.setBackgroundResource(R.drawable.base_main_action_personal_normal);
		}
		myBr = new MyBR();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION2);
		// Unregistered in onDestroy.
		registerReceiver(myBr, filter);
		Refresh_ll = (LinearLayout) findViewById(R.id.refresh_ll);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		signature_content_tv = (TextView) findViewById(R.id.signature_tv_content);
		skill_content_tv = (TextView) findViewById(R.id.skill_conent);
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// The same params object is reused each time the refresh button retries.
		params.put("user_id", user_id);
		util.post("http://site.example/user/aview", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Refresh_ll.setVisibility(View.GONE);
				pd.cancel();
				JSONObject jobj1 = null;
				try {
					jobj1 = new JSONObject(content);
					String info = jobj1.getString("info");
					JSONObject jobj2 = new JSONObject(info);
					// The title gets the suffix "的动态" only when the server name differs from the
					// one passed in.
					if (!jobj2.getString("username").equals(nicheng)) {
						nicheng = jobj2.getString("username");
						user_title_tv.setText(nicheng + "的动态");
						user_tv.setText(nicheng);
					}
					// "1" shows the male icon, "2" the female icon, and any other value hides the
					// icon.
					if (jobj2.getString("gender").equals("1")) {
						img_flag.setVisibility(View.VISIBLE);
						img_flag.setBackgroundResource(R.drawable.userinfo_icon_male);
					} else if (jobj2.getString("gender").equals("2")) {
						img_flag.setVisibility(View.VISIBLE);
						img_flag.setBackgroundResource(R.drawable.userinfo_icon_female);
					} else {
						img_flag.setVisibility(View.GONE);
					}
					signature_tv.setText("个性签名：");
					signature_content_tv.setText(jobj2.getString("signature"));
					// Builds the full avatar URL from the response and reloads the image only when
					// it differs from the current one.
					if (!("http://site.example/uploads/avatar/" + jobj2.getString("avatar"))
							.equals(head_url)) {
						head_url = "http://site.example/uploads/avatar/"
								+ jobj2.getString("avatar");
						LoaderBusinessHead.loadImage(head_url, head_circle);
					}
					// An empty vip value leaves the badge's visibility as it was.
					if (!TextUtils.isEmpty(jobj2.getString("vip")))
						vip_flag.setVisibility(View.VISIBLE);
					// Example: district empty, province "A", city "B" gives "当前位置：A-B". If
					// province or city is empty, only the label is shown. A non-empty district "C"
					// gives "A-B-C" without checking province or city.
					if (jobj2.getString("district").equals("")) {
						if (!jobj2.getString("province").equals("")
								&& !jobj2.getString("city").equals(""))
							location_tv.setText("当前位置：" + jobj2.getString("province") + "-"
									+ jobj2.getString("city") + jobj2.getString("district"));
						else
							location_tv.setText("当前位置：");
					} else {
						location_tv
								.setText("当前位置：" + jobj2.getString("province") + "-"
										+ jobj2.getString("city") + "-"
										+ jobj2.getString("district"));
					}
					LoadBusinessBG.loadImage("http://site.example" + jobj2.getString("bg"),
							big_bg);
					// Read from the outer object, not from info. A JSONException earlier in this
					// block skips this, so french keeps its previous value.
					french = jobj1.getString("french");
					skill_tv.setText("法语技能：");
					if (!TextUtils.isEmpty(french)) {
						JSONObject jobj_skill = new JSONObject(french);
						// One rating per line, in the same order as the dialog in onClick.
						skill_content_tv.setText("口语-" + jobj_skill.getString("oral") + "\n"
								+ "听力-" + jobj_skill.getString("listen") + "\n" + "阅读-"
								+ jobj_skill.getString("reading") + "\n" + "写作-"
								+ jobj_skill.getString("writing") + "\n" + "综合-"
								+ jobj_skill.getString("total") + "\n" + "其他-"
								+ jobj_skill.getString("other"));
					}
				} catch (JSONException e) {
					// Fields set before the failing key stay shown, and the retry bar stays
					// hidden.
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				// The progress dialog shows here and is dismissed in onFinish whether the request
				// succeeds or fails.
				pd.show();
				talklist.clear();
			}

			@Override
			public void onFinish() {
				pd.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// The retry bar's button calls getUserInfo again.
				Refresh_ll.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 设置按钮监听
	 */
	private void btn_lis() {
		back.setOnClickListener(this);
		skill_tv.setOnClickListener(this);
		toRight.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_icon:// 个人信息设置
			// Logged out opens the login screen; logged in opens user settings. Both use the same
			// entry animation.
			if (!spf.getBoolean("isLogin", false)) {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			} else {
				startActivity(new Intent(context, userInfosetActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		case R.id.btn_refresh:// 加载网络数据
			getUserInfo();
			break;
		case R.id.main_homePageBtn:// 回退
			this.finish();
			overridePendingTransition(0, R.anim.right_back);
			break;
		case R.id.skill:
			// Parses french again on each tap; without skills, all six entries show "无".
			if (!TextUtils.isEmpty(french)) {
				try {
					JSONObject jobj_skill = new JSONObject(french);
					new AlertDialog.Builder(this).setTitle("法语技能")
							.setItems(new String[] { "口语：" + jobj_skill.getString("oral"),
									"听力：" + jobj_skill.getString("listen"),
									"阅读：" + jobj_skill.getString("reading"),
									"写作：" + jobj_skill.getString("writing"),
									"综合：" + jobj_skill.getString("total"),
									"其他：" + jobj_skill.getString("other") }, null)
							.setNegativeButton("确定", null).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				new AlertDialog.Builder(this).setTitle("法语技能")
						.setItems(new String[] { "口语：无", "听力：无", "阅读：无", "写作：无", "综合：无", "其他：无" }, null)
						.setNegativeButton("确定", null).show();
			}
			break;
		}
	}

	public class MyBR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UPDATE_ACTION2)) {
				if (spf.getBoolean("isLogin", false)) {
					LoaderBusinessHead.loadImage("http://site.example/uploads/avatar/"
							+ spf.getString("head", ""), toRight);
				} else {
					// On logout, an empty URL plus the default drawable resets the icon.
					LoaderBusinessHead.loadImage("", toRight,
							R.drawable.base_main_action_personal_normal);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myBr != null) {
			unregisterReceiver(myBr);
		}
	}
}
