/*
 * Screen shown after a WeChat sign-in, letting the user either link that identity to an account
 * through BindActivity or send the WeChat profile to the server. onCreate reads the profile fields
 * from the launching Intent, looks up the views, and wires the "next" and back handlers. When the
 * server accepts the profile, the reply is saved to the "lcf_User" preferences and announced with
 * a broadcast on UPDATE_ACTION2. Both the on-screen back arrow and the hardware back key ask for
 * confirmation before closing.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

public class WXLogin_Activity extends Activity {
	private String username, wechat_id, gender, avatar, source, province, city;
	public final static String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private TextView next;
	private RadioButton ra, rb;
	private ImageView back;
	private Dialog dialog;
	private SharedPreferences spf;
	SharedPreferences.Editor editor;
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// From API 19 only the title text is cleared; on older versions the title bar is removed,
		// which has to happen before setContentView.
		if (Build.VERSION.SDK_INT >= 19) {
			setTitle("");
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_login);
		// getData and init must run before the listeners below, because the handlers read the
		// profile fields and next would be null without init.
		getData();
		init();
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ra starts checked in init; if neither radio button is checked, the click does
				// nothing.
				if (ra.isChecked()) {
					Intent intent_send = new Intent(WXLogin_Activity.this,
							BindActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", wechat_id);
					bundle.putString("name", username);
					intent_send.putExtras(bundle);
					startActivity(intent_send);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
					// Finishing here keeps the back key in BindActivity from returning to this
					// screen.
					finish();
				} else if (rb.isChecked()) {
					// The post is asynchronous, so finish runs without waiting for the server's
					// reply.
					postWXINFO();
					finish();
					overridePendingTransition(0, R.anim.right_back);
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder lc_dialog = new AlertDialog.Builder(
						WXLogin_Activity.this);
				lc_dialog.setMessage("如果退出将无法完成微信登录");
				lc_dialog.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								// pd is null once onDestroy has run, hence the check.
								if (pd != null) {
									pd.cancel();
								}
								finish();
								overridePendingTransition(0, R.anim.right_back);
							}
						});
				lc_dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				lc_dialog.create().show();
			}
		});
	}

	/**
	 * The launching Intent must carry extras, otherwise bundle is null and the first getString
	 * throws NullPointerException.
	 */
	private void getData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		username = bundle.getString("username");
		wechat_id = bundle.getString("social_id");
		gender = bundle.getString("gender");
		avatar = bundle.getString("avatar");
		source = bundle.getString("source");
		province = bundle.getString("province");
		city = bundle.getString("city");
	}

	private void init() { 
		next = (TextView) findViewById(R.id.next);
		ra = (RadioButton) findViewById(R.id.radioBind);
		ra.setChecked(true);
		rb = (RadioButton) findViewById(R.id.radioUnBind);
		back = (ImageView) findViewById(R.id.back);
		// editor is kept as a field so the success callback in postWXINFO can write the login
		// state into these preferences.
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		editor = spf.edit();
		pd = new ProgressDialog(this);
		pd.setTitle("正在绑定...");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; returning true consumes it so the confirmation dialog
		// decides whether to close, while other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder lc_dialog = new AlertDialog.Builder(
					WXLogin_Activity.this);
			lc_dialog.setMessage("如果退出将无法完成微信登录");
			lc_dialog.setPositiveButton("退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							finish();
							overridePendingTransition(0, R.anim.right_back);
						}
					});
			lc_dialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			lc_dialog.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 微信绑定
	 */ 
	private void postWXINFO() {
		AbRequestParams params = new AbRequestParams();
		params.put("username", username);
		params.put("social_id", wechat_id);
		params.put("gender", gender);
		params.put("avatar", avatar);
		params.put("source", "C");
		params.put("province", province);
		params.put("city", city);
		// The listener's callbacks run in order: onStart shows the progress dialog, then onSuccess
		// or onFailure cancels it.
		AbHttpUtil.getInstance(this).post(
				"http://app-server.example/site/asocial_login", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						pd.show();
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (pd != null) {
							pd.cancel();
						}
						Toast.makeText(WXLogin_Activity.this,
								R.string.nointernet, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (pd != null) {
							pd.cancel();
						}
						// The server answers "0" when the profile is not accepted; any other body
						// is parsed as a JSON object that needs id, username, avatar, signature,
						// bg and email. If one is missing, getString throws before commit, so
						// nothing is committed and no broadcast is sent.
						if (!content.equals("0")) {
							try {
								JSONObject jobj = new JSONObject(content);
								String id = jobj.getString("id");
								String nicheng = jobj.getString("username");
								String avatar = jobj.getString("avatar");
								String signature = jobj.getString("signature");
								// bg comes back as a path, so it is prefixed with the server host;
								// for example "/img/b.png" becomes the host followed by
								// "/img/b.png".
								String bg = "http://app-server.example"
										+ jobj.getString("bg");
								editor.putBoolean("isLogin", true);
								editor.putBoolean("autoLogin", true);
								editor.putString("id", id);
								editor.putString("nicheng", nicheng);
								editor.putString("name", jobj.getString("email"));
								editor.putString("head", avatar);
								editor.putBoolean("isRemember", false);
								editor.putString("QM", signature);
								editor.putString("background", bg);
								editor.commit();
								Toast.makeText(WXLogin_Activity.this, "微信登录成功",Toast.LENGTH_LONG).show();
								// 发送广播，刷新更新
								Intent sendIntent = new Intent(UPDATE_ACTION2);
								sendIntent.putExtra("current", "good");
								sendBroadcast(sendIntent);
								finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(WXLogin_Activity.this,
								"微信绑定失败",Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * Cancelling and dropping pd stops the progress dialog from outliving the window; the
	 * callbacks that cancel it check for null first.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (pd != null) {
			pd.cancel();
			pd = null;
		}
	}
}
