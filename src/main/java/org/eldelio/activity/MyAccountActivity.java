/*
 * Shows the signed-in user's account screen. Name and avatar come from the "lcf_User" preferences,
 * and VIP status comes from a POST to the server keyed by the stored user id. getVipinfo runs once
 * from onCreate, then again from the refresh icon or from a tap after a failure; its callbacks set
 * vipflag and fill the date, days-left and badge views. The tovip button reads vipflag to choose
 * between retrying and opening VipActivity. The avatar opens the profile editor with request code
 * 4000, and onActivityResult rebuilds the avatar URL when that screen returns.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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

public class MyAccountActivity extends Activity {
	private ImageView back;
	private CircleImageView head;
	TextView tovip, st_tv, end_tv, lf_tv;
	TextView username1;
	String url_path;
	private SharedPreferences spf;
	private AbHttpUtil util;
	private AbRequestParams params;
	int red, black;
	String starttime, endtime, left, vipname, vipinfo;
	/**
	 * Starts at 2, a value no tovip branch handles, so taps before the first response arrives do
	 * nothing.
	 */
	int vipflag = 2;
	ImageView refresh, huiyuan;
	// 1:already vip ;0:not vip; -1:getVipinfo failed
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuichu);

		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		red = getResources().getColor(R.color.hualin_red);
		black = getResources().getColor(R.color.black);
		back = (ImageView) findViewById(R.id.back);
		head = (CircleImageView) findViewById(R.id.headimg);
		tovip = (TextView) findViewById(R.id.tovip);
		username1 = (TextView) findViewById(R.id.username1);
		util = AbHttpUtil.getInstance(this);
		st_tv = (TextView) findViewById(R.id.starttime);
		end_tv = (TextView) findViewById(R.id.endtime);
		lf_tv = (TextView) findViewById(R.id.remaintime);
		refresh = (ImageView) findViewById(R.id.xunhuan);
		huiyuan = (ImageView)findViewById(R.id.vipflag);
		params = new AbRequestParams();

		// The avatar URL is the fixed upload folder plus the stored file name; with no stored name
		// it ends at the folder.
		url_path = "http://app-server.example/uploads/avatar/"+ spf.getString("head","");
		username1.setText(spf.getString("nicheng", ""));

		if (spf.getBoolean("isLogin", false))
			LoaderBusinessHead.loadImage(url_path, head);
		getVipinfo();

		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_set = new Intent(MyAccountActivity.this,userInfosetActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("url", url_path);
				intent_set.putExtras(bundle1);
				// Code 4000 is the one onActivityResult matches to reload the avatar.
				startActivityForResult(intent_set, 4000);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.right_back);
			}
		});
		
		tovip.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// -1 means the last request failed, so the button acts as a retry; 0 and 1 both
				// open VipActivity and differ only in the label set on success.
				if(vipflag == -1){
					getVipinfo();
				}
				else if (vipflag == 0) {
					startActivity(new Intent(getApplicationContext(),			
							VipActivity.class));
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				} else if (vipflag == 1) {					
					startActivity(new Intent(getApplicationContext(),
							VipActivity.class));
					overridePendingTransition(R.anim.otherin, R.anim.hold);				
				}
			}
		});
		
		refresh.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				getVipinfo();
			}
		});
	}
	
	void getVipinfo() {
		util.setTimeout(10000);
		// An empty id is sent when no id is stored.
		params.put("user_id", spf.getString("id", ""));
		util.post("http://app-server.example/user/vip", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Failure keeps any dates already shown and only turns the button into a
						// retry.
						Toast.makeText(MyAccountActivity.this, R.string.nointernet, 1).show();
						tovip.setText("点击重试");
						vipflag = -1;
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// The server answers the plain string "0" for a non-member; any other
							// body is parsed as a JSON object with start_date, end_date and left.
							if (content.equals("0")) {
								tovip.setText("法语角 VIP 升级");
								vipflag = 0;
								username1.setTextColor(black);
								huiyuan.setVisibility(View.GONE);
							} else {
								// The colour is set before parsing, so a malformed body leaves the
								// name red while the flag and labels keep their old values.
								username1.setTextColor(red);
								JSONObject jobj = new JSONObject(content);
								starttime = jobj.getString("start_date");
								endtime = jobj.getString("end_date");
								left = jobj.getString("left");
								st_tv.setText(starttime);
								end_tv.setText(endtime);
								// The day count gets a days suffix, e.g. "12" is shown as "12天".
								lf_tv.setText(left + "天");
								tovip.setText("法语角 VIP 续费");
								vipflag = 1;
								huiyuan.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the slide-out animation, then the event still goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK || requestCode==4000){	// the profile screen sets no result code
			switch(requestCode){
			case 4000:
				// Preferences are read again because the profile screen may have stored a new
				// avatar name.
				url_path = "http://app-server.example/uploads/avatar/"+ spf.getString("head","");
				if (spf.getBoolean("isLogin", false))
					LoaderBusinessHead.loadImage(url_path, head);
				break;
			default:
				break;
			}
		}
	}
}
