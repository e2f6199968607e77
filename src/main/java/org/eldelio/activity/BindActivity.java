/*
 * Links a social login id, passed in the "id" extra, to an existing email/password account. A
 * click on bind POSTs the three values. The server answers with a status code ("0", "1", "2") or a
 * JSON user record. A record is saved into the "lcf_User" preferences, and UPDATE_ACTION2 is then
 * broadcast so that screens such as AdActivity refresh their avatar; after that the activity
 * finishes. Both the on-screen back button and the hardware back key ask for confirmation before
 * leaving.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

public class BindActivity extends Activity {
	private ImageView back;
	private EditText et_name;
	private EditText et_pwd;
	private TextView bind;
	private String wechat_id;
	private String name;
	private Context context;
	private AbHttpUtil util;
	private AbRequestParams params;
	private ProgressDialog pd;
	private SharedPreferences.Editor editor;
	private SharedPreferences spf;
	/**
	 * AdActivity's receiver filters on this same string.
	 */
	public static final String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (android.os.Build.VERSION.SDK_INT >= 19){
			setTitle("");
		}else{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		// getData and init must run before the listeners below, which use wechat_id, util, pd and
		// the text fields.
		getData();
		init();
		bind.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty; text made only of spaces still passes.
				if (!et_name.getText().toString().equals("")&& !et_pwd.getText().toString().equals("")) {
					params = new AbRequestParams();
					params.put("social_id", wechat_id);
					params.put("email", et_name.getText().toString());
					params.put("password", et_pwd.getText().toString());
					util.post("http://app-host.example/site/asocial_bind", params, new AbStringHttpResponseListener() {
						@Override
						public void onStart() {
							// The progress dialog opens on start and is cancelled in both
							// onFailure and onSuccess, because onFinish does nothing.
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
							Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
							// A network failure closes the screen, so the user has to start the
							// social login again.
							finish();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							if (pd != null) {
								pd.cancel();
							}
							// The reply is sorted in this order: empty gives an unknown error, "2"
							// means no such account, "1" means already bound, "0" means a wrong
							// email or password, and anything else is parsed as a JSON user
							// record. For example, a reply of "1" shows a toast and keeps the
							// screen open for another try.
							if(!content.equals("")){
								if(content.equals("2")){
									Toast.makeText(context, "该账号不存在", Toast.LENGTH_LONG).show();
									
								}else if(content.equals("1")){
									Toast.makeText(context, "该账号已绑定社交账号", Toast.LENGTH_LONG).show();
								}else if(content.equals("0")){
									Toast.makeText(context, "邮箱或密码错误", Toast.LENGTH_LONG).show();
								}else{
									// This toast appears before parsing. If the JSON is invalid,
									// nothing is saved and the activity stays open.
									Toast.makeText(context, "用户已经绑定成功", Toast.LENGTH_LONG).show();
									try {
										JSONObject jobj = new JSONObject(content);
										String id = jobj.getString("id");
										String nicheng = jobj.getString("username");
										String avatar=jobj.getString("avatar");
										String signature=jobj.getString("signature");
										// Only the background gets the host prefixed; the avatar
										// is stored as a bare name and AdActivity adds the path.
										String bg ="http://app-host.example"+jobj.getString("bg");
										editor.putBoolean("isLogin",
												true);
										editor.putBoolean("autoLogin",
												true);
										editor.putString("id", id);
										editor.putString("nicheng", nicheng);
										editor.putString("name",jobj.getString("email"));
										editor.putString("head", avatar);
										editor.putBoolean(
												"isRemember", false);
										editor.putString("QM", signature);
										editor.putString("background", bg);
										// commit() writes synchronously before the broadcast is
										// sent, so a receiver that reads isLogin and head sees the
										// new values.
										editor.commit();

										Toast.makeText(context, "微信登录成功", Toast.LENGTH_LONG)
												.show();
										Intent sendIntent = new Intent(
												UPDATE_ACTION2);
										sendIntent.putExtra("current", "good");
										sendBroadcast(sendIntent);
										finish();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}else{
								Toast.makeText(context, "未知错误", Toast.LENGTH_LONG).show();
							}
						}
					});
				} else {
					Toast.makeText(BindActivity.this, "用户名或密码为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// This dialog matches the one in onKeyDown; only the positive button closes the
				// activity.
				AlertDialog.Builder lc_dialog = new AlertDialog.Builder(BindActivity.this);
				lc_dialog.setMessage("如果退出将无法完成微信登陆");
				lc_dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {//退出按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						finish();
						overridePendingTransition(0, R.anim.right_back);
					}
				});
				lc_dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按键
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				
				lc_dialog.create().show();
			}
		});
	}

	private void getData() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		wechat_id = bundle.getString("id");
		name = bundle.getString("name");
	}

	private void init() {
		context = this;
		spf = this.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		editor = spf.edit();
		// A single dialog is created per activity and reused for every bind attempt.
		pd = new ProgressDialog(context);
		pd.setTitle("正在绑定...");
		back = (ImageView) findViewById(R.id.back);
		et_name = (EditText) findViewById(R.id.et_email_login);
		et_pwd = (EditText) findViewById(R.id.et_password_login);
		bind = (TextView) findViewById(R.id.bind);
		util = AbHttpUtil.getInstance(context);
	}
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so leaving is decided only by the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder lc_dialog = new AlertDialog.Builder(BindActivity.this);
			lc_dialog.setMessage("如果退出将无法完成微信登陆");
			lc_dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {//退出按钮
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					finish();
					overridePendingTransition(0, R.anim.right_back);
				}
			});
			lc_dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按键
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			
			lc_dialog.create().show();
			// 由对话框决定是否退出
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the progress dialog from outliving its window if the activity is
		// destroyed during a request.
		if(pd!=null){
			pd.cancel();
			pd=null;
		}
	}
	
}
