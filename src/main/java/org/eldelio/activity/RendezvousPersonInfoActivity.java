/*
 * Shows another user's profile, identified by the user_id extra of the launching intent. The
 * header first shows the logged-in user's own name and avatar from SharedPreferences, then
 * getUserInfo posts user_id to the server and replaces them with the response. Picture paths in
 * the response become Picture objects; a handler message then builds a strip of thumbnails, and
 * tapping one opens GalleryActivity at that index. The chat button opens ChattingActivity only
 * after login, not-self and hx_name checks pass.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.GalleryActivity;
import org.eldelio.R;
import org.eldelio.adapter.OtherPeopleAdapter;
import org.eldelio.entities.Picture;
import org.eldelio.entities.Talk;
import org.eldelio.utils.Common;
import org.eldelio.utils.Configure;
import org.eldelio.utils.LoadBusinessBG;
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.utils.LoaderUtil;
import org.eldelio.views.CircleImageView;

public class RendezvousPersonInfoActivity extends Activity implements OnClickListener {

	/**
	 * Message code sent to the handler once the pictures list has been filled from a response; the
	 * handler then calls showPictures.
	 */
	private static final int PICTURE_SHOW = 3021;
	private SharedPreferences spf;
	private AbHttpUtil util;
	private AbRequestParams params;
	private Context context;
	private ProgressDialog pd;
	private String nicheng;
	private String user_id;
	private String head_url;
	private CircleImageView head_circle;
	private String hx_name;
	private ScrollView mScrollView;
	private ImageView img_flag;
	private TextView user_tv, hobby_tv, intro_tv;
	private ImageView big_bg,vip_flag;
	private LinearLayout Refresh_ll;
	private TextView btn_refresh;
	private TextView tv_intro_detail;
	private ImageView back;
	private Button btn_tochat;
	private TextView oral_tv;
	private TextView listen_tv;
	private TextView read_tv;
	private TextView write_tv;
	private String lang;
	/**
	 * Cleared in onStart of every profile request.
	 */
	private ArrayList<Talk> talklist = new ArrayList<Talk>();
	private TextView total_tv;
	private String[] adapterData;
	private OtherPeopleAdapter adp;
	private Talk talk;
	/**
	 * Filled from the response's picture array; read by showPictures to build thumbnails.
	 */
	private List<Picture> pictures;
	/**
	 * Holds the same URLs as pictures, in the same order, and is handed whole to the gallery along
	 * with the tapped index.
	 */
	private ArrayList<String> listUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rendezvouspersoninfo);
		// Order matters: getData must come before init because init compares user_id with the
		// saved id, and init must come before initEvent and getUserInfo because they use the
		// views, util and params that init creates.
		getData();
		initActionBar();
		init();
		initEvent();
		getUserInfo();
	}

	private void initActionBar() {
	}

	/**
	 * Runs showPictures when PICTURE_SHOW arrives; other message codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PICTURE_SHOW:
				showPictures();
				break;
			}
		};
	};
	private HorizontalScrollView pictureScrollView;
	private LinearLayout picture_lLayout;

	/**
	 * Each picture becomes a centre-cropped thumbnail a quarter of the screen wide, with 2dp
	 * padding on a grey background, added to picture_lLayout in list order.
	 */
	protected void showPictures() {
		pictureScrollView.setVisibility(View.VISIBLE);
		// The URL list is built before any thumbnail, so every click listener shares the complete
		// list.
		listUrl = new ArrayList<>();
		for (int i = 0; i < pictures.size(); i++) {
			listUrl.add(pictures.get(i).getUrl());
		}
		for (int i = 0; i < pictures.size(); i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ScaleType.CENTER_CROP);
			int paddingWidth = Common.dip2px(context, 2);
			img.setPadding(paddingWidth, paddingWidth, paddingWidth,
					paddingWidth);
			img.setBackgroundColor(Color.parseColor("#ffe6e6e6"));
			LoaderUtil.loadImage(pictures.get(i).getUrl(), img);
			// Called before Configure.screenWidth is read for the thumbnail width.
			Configure.init(this);
			picture_lLayout.addView(img, new LayoutParams(
					Configure.screenWidth / 4, LayoutParams.MATCH_PARENT));
			// The view id equals the list index and is read back in onClick as the start position;
			// for example, tapping the third thumbnail sends url_position 2.
			img.setId(i);
			img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RendezvousPersonInfoActivity.this,GalleryActivity.class);
					Bundle bundle= new Bundle();
					bundle.putInt("url_position", v.getId());
					bundle.putSerializable("list_url", listUrl);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			});
		}
	}
	private void getData() {
		Intent intent = getIntent();
		// Assumes the intent carries extras with user_id; init later calls equals on this value.
		user_id = intent.getExtras().getString("user_id");


	}

	private void init() {
		// The logged-in user's id, nicheng, head and isLogin flag are read from this preferences
		// file.
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		pictures = new ArrayList<Picture>();
		context = this;
		big_bg = (ImageView) findViewById(R.id.big_bg);

		big_bg.setBackground(new BitmapDrawable());
		user_tv = (TextView) findViewById(R.id.username);
		hobby_tv = (TextView) findViewById(R.id.hobby_tv);
		intro_tv = (TextView) findViewById(R.id.intro_tv);
		oral_tv = (TextView) findViewById(R.id.oral_tv);
		listen_tv = (TextView) findViewById(R.id.listen_tv);
		read_tv = (TextView) findViewById(R.id.read_tv);
		write_tv = (TextView) findViewById(R.id.write_tv);
		total_tv = (TextView) findViewById(R.id.total_tv);
		tv_intro_detail = (TextView) findViewById(R.id.tv_intro_detail);
		head_circle = (CircleImageView) findViewById(R.id.head_circle);
		vip_flag = (ImageView) findViewById(R.id.vip_flag);
		btn_tochat = (Button) findViewById(R.id.btn_tochat);
		// The chat button is hidden when the profile shown is the user's own.
		if(user_id.equals(spf.getString("id", ""))){
			btn_tochat.setVisibility(View.GONE);
		}
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		util = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		pd = new ProgressDialog(this);

		// Shown by onStart and closed by onSuccess or onFinish.
		pd.setTitle("正在加载相关内容...");
		pd.setCanceledOnTouchOutside(false);

		img_flag = (ImageView) findViewById(R.id.img_flag);
		// 从本地个人信息中获取自己信息
		user_tv.setText(spf.getString("nicheng", ""));
		// Provisional avatar built from the stored head value; replaced once the response supplies
		// avatar.
		LoaderBusinessHead.loadImage(
				"http://app-server.example/uploads/avatar/"
						+ spf.getString("head", ""), head_circle);
		Refresh_ll = (LinearLayout) findViewById(R.id.refresh_ll);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		pictureScrollView = (HorizontalScrollView) findViewById(R.id.picture_scrollView);
		picture_lLayout = (LinearLayout) findViewById(R.id.pictures_ll);
		back = (ImageView) findViewById(R.id.main_homePageBtn);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		});
	}
//获取用户信息
	private void getUserInfo() {
		// The same params object is reused, so a refresh sends user_id again under the same key.
		params.put("user_id", user_id);
		util.post("http://app-server.example/ami/aview", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						// A success hides the retry row that onFailure shows; its button calls
						// getUserInfo again.
						Refresh_ll.setVisibility(View.GONE);
						pd.cancel();
						try {
							JSONObject jobj1 = new JSONObject(content);
							// The info field is itself a JSON string, so it is parsed a second
							// time to reach the profile fields.
							String info = jobj1.getString("info");
							JSONObject jobj2 = new JSONObject(info);
							nicheng = jobj2.getString("username");
							user_tv.setText(nicheng);
							// Gender "1" shows the male icon and "2" the female icon, each with
							// its own chat label; any other value hides the icon and leaves the
							// layout's label.
							if (jobj2.getString("gender").equals("1")) {
								img_flag.setVisibility(View.VISIBLE);
								img_flag.setBackgroundResource(R.drawable.userinfo_icon_male);
								btn_tochat.setText("和他聊天");
							} else if (jobj2.getString("gender").equals("2")) {

								img_flag.setVisibility(View.VISIBLE);
								img_flag.setBackgroundResource(R.drawable.userinfo_icon_female);
								btn_tochat.setText("和她聊天");
							} else {
								img_flag.setVisibility(View.GONE);
							}
							head_url = jobj2.getString("avatar");
							LoaderBusinessHead.loadImage(head_url,
									head_circle);
							LoadBusinessBG.loadImage(jobj2.optString("bg"), big_bg);
							String location = jobj2.optString("location");
							hobby_tv.setText(jobj2.optString("hobby"));
							intro_tv.setText(jobj2.optString("intro"));
							String bloodtype = jobj2.optString("bloodtype");
							String horoscope = jobj2.optString("horoscope");
							// Empty fields become "~" so the detail line always has three parts;
							// for example, bloodtype "A", empty horoscope and location "Paris"
							// give "A/~/Paris".
							if (location.equals("")) {
								location = "~";
							}
							if (bloodtype.equals("")) {
								bloodtype = "~";
							}
							if (horoscope.equals("")) {
								horoscope = "~";
							}
							tv_intro_detail.setText(bloodtype + "/"
									+ horoscope + "/" + location);

							// An empty hx_name makes onClick refuse to open the chat.
							hx_name = jobj2.optString("hx_name");
							// lang is reused: first it holds the top-level "french" skill object,
							// later the picture array string.
							lang = jobj1.optString("french");
							if (!TextUtils.isEmpty(lang)) {
								JSONObject jobj_skill = new JSONObject(lang);
								oral_tv.setText(jobj_skill.optString("oral"));
								listen_tv.setText(jobj_skill
										.optString("listen"));
								read_tv.setText(jobj_skill.optString("read"));
								write_tv.setText(jobj_skill.optString("write"));
								total_tv.setText(jobj_skill.optString("total"));
							}
							lang = jobj1.optString("picture");
							Log.i("999", "lang-->" + lang);
							// Each array entry is a relative path; it is prefixed with the server
							// base and wrapped in a Picture where only the URL is set.
							JSONArray pictureArray = new JSONArray(lang);

							if (!TextUtils.isEmpty(lang)) {

								for (int i = 0; i < pictureArray.length(); i++) {
									String url = (String) pictureArray
											.get(i);
									Picture picture = new Picture("", "",
											"http://app-server.example/" + url,
											"", "");
									pictures.add(picture);
								}

								// Thumbnails are built through the handler rather than inline.
								handler.sendEmptyMessage(PICTURE_SHOW);
							}

						} catch (JSONException e) {
							// On malformed JSON the fields already set before the error keep their
							// new values.
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
						pd.show();
						talklist.clear();
					}

					@Override
					public void onFinish() {
						pd.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Shows the retry row so the user can call getUserInfo again.
						Refresh_ll.setVisibility(View.VISIBLE);
					}
				});
	}

	private void initEvent() {

		btn_refresh.setOnClickListener(this);
		btn_tochat.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_refresh:
			getUserInfo();
			break;
		case R.id.btn_tochat:
			Log.i("123", "name--->" + hx_name);
			// Checks run in order: logged in, not the user's own profile, then a non-empty
			// hx_name.
			if(!spf.getBoolean("isLogin", false)){
				Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			}else{
				if (user_id.equals( spf.getString("id", ""))){
					Toast.makeText(getApplicationContext(), "不能和自己聊天", Toast.LENGTH_SHORT).show();
				}else{
					if (TextUtils.isEmpty(hx_name)) {
						Toast.makeText(getApplicationContext(), "该用户未上线，暂不能与其聊天",
								Toast.LENGTH_SHORT).show();
					} else {
						intent = new Intent(this, ChattingActivity.class);
						intent.putExtra("tuid", user_id);
						// nicheng and head_url come from the profile response and are null if no
						// response has been parsed yet.
						intent.putExtra("mSender", nicheng);
						intent.putExtra("head_url", head_url);
						startActivity(intent);
						overridePendingTransition(R.anim.otherin, R.anim.hold);
					}
				}
				
			}
			
			
			break;
		}
	}

	@Override
	protected void onDestroy() {

		if (context != null) {
			context = null;
		}
		super.onDestroy();
	}

}
