/*
 * Shows the login screen and signs the user in with an email address or mobile number, first
 * against the app server and then against the chat client. onCreate binds the views and creates
 * the progress dialog, the WeChat API and the 'lcf_User' preferences editor before any click
 * handler can use them. A login click checks the input and posts it. A reply other than '0' is
 * parsed as the profile JSON, stored in the preferences and in Constant.SSON, and followed by the
 * chat login, the VIP query and the UPDATE_ACTION2 broadcast. The 'isfinish' extra decides whether
 * leaving returns to the caller or opens MainActivity.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.activity.ForgetPwdActivity;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.entities.Constant;
import org.eldelio.service.MsgService;

public class LoginActivity extends RedBaseActivity {

	private TextView register;
	private TextView tv_forgfet_pwd;
	/**
	 * These are static, so they always hold the views of the most recently created LoginActivity,
	 * because init() reassigns them on every onCreate.
	 */
	public static EditText et_username;
	public static EditText et_password; //用户名密码
	/**
	 * When true, leaving just finishes back to the caller; when false, MainActivity is started
	 * first. The WeChat click, a successful login and Back all check this.
	 */
	private boolean isFinish = true;
	private ProgressDialog pd;
	private SharedPreferences spf;
	private SharedPreferences.Editor editor;
	private Context context;
	private AbHttpUtil util;
	private AbRequestParams params;
	private String picture, signature, bg, location, session, hx_name, hx_pass;
	private String nicheng;
	/**
	 * login() sets this to true for an email and false for a mobile number; getLoginPost sends the
	 * user name under the 'email' key in both cases.
	 */
	private Boolean isMailOrTel = true;
	private String userId;
	private ImageView wx_login;
	/**
	 * Action of the broadcast sent after a successful login, with the extra 'current' set to
	 * 'good'.
	 */
	public static final String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
	private IWXAPI api;  //for wechat login
	private DisplayMetrics metrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		// If the extra is missing it defaults to true, so a plain launch simply finishes on exit.
		isFinish = getIntent().getBooleanExtra("isfinish", true);
		initActionBar();
		// init() must run before the calls below, because spf_Settings, i_Register, wx_login and
		// forgetPwd all dereference the views, dialog and api that it assigns.
		init();
		spf_Settings();
		i_Register();
		wx_login();
		forgetPwd();
	}

	private void forgetPwd() {
		tv_forgfet_pwd.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this,ForgetPwdActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	private void initActionBar(){
		getTv_tile().setText("登录法语角");
		getTv_register().setVisibility(View.VISIBLE); //用户注册
		ViewGroup parent=(ViewGroup) getLogin_icon().getParent();
		// Detaches the base activity's login icon from its parent, so the bar shows only the title
		// and the register link.
		parent.removeView(getLogin_icon());
	}

	private void wx_login() {
		wx_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the WeChat app is missing, only a toast is shown and the screen stays open.
				if (api.isWXAppInstalled()) {
					pd.show();
					final SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					// The dialog is shown and cancelled around sendReq, and the screen then closes
					// according to isFinish without waiting for any reply.
					req.state = "wechat_sdk_demo";
					api.sendReq(req);
					pd.cancel();
					if(isFinish){
						finish();	
					}else{
						Intent intent = new Intent(LoginActivity.this,MainActivity.class);
						startActivity(intent);
						finish();
					}
				}else {
					Toast.makeText(context, "对不起您还没有安装微信", Toast.LENGTH_SHORT).show();
				}	
			}
		});
	}

	private void init() {
		context = this;
		util = AbHttpUtil.getInstance(context);
		
		et_username = (EditText) findViewById(R.id.et_email_login);
		et_password = (EditText) findViewById(R.id.et_password_login);
		tv_forgfet_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		register = getTv_register();

		pd = new ProgressDialog(context); 
		pd.setMessage("正在登录...");
		
		wx_login = (ImageView) findViewById(R.id.wx_login);
		// The same app id goes to createWXAPI and registerApp; the app has to be registered before
		// sendReq is called in wx_login.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		
		metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int iScreenWidth = metrics.widthPixels;
		int iScreenHeight = metrics.heightPixels;
		
	}

	private void spf_Settings() {
		// 'lcf_User' is also read by MessageAlertActivity and MyAccountActivity. The editor kept
		// here is reused later by getLoginPost and isVip.
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		editor = spf.edit();		
		// Only the stored user name is restored; the password box is always cleared, even though a
		// successful login saves 'pwd'.
		et_username.setText(spf.getString("name", ""));
		et_password.setText("");

	}
	

	private void i_Register() {
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
		});

	}
	
	

	/**
	 * Login onclick event
	 * @param v
	 */
	public void login(View v) {
		// Stops a touch outside the window from finishing this activity.
		setFinishOnTouchOutside(false);
	    String password = et_password.getText().toString();
		// Only the password is checked for emptiness here. The user name must pass isEmail or
		// isMobileNO, or no request is sent.
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.login_not_null, Toast.LENGTH_SHORT)
					.show();
		} else {
				if (isEmail(et_username.getText().toString())) {
					isMailOrTel = true;
					getLoginPost(et_username.getText().toString(), et_password.getText().toString());
				} else if (isMobileNO(et_username.getText().toString())) {
					isMailOrTel = false;
					getLoginPost(et_username.getText().toString(), et_password.getText().toString());
				} else {
					Toast.makeText(this, R.string.login_correct, Toast.LENGTH_LONG).show();
				}
		}

	}
	
	
	/**
	 * judge the email
	 * @param semail
	 * @return
	 */
	private boolean isEmail(String semail) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";     
		Pattern p2 = Pattern.compile(str);        
		Matcher m2 = p2.matcher(semail);        
		return m2.matches();  
	}
	
	/**
	 * judge the mobileNO
	 * @param mobiles
	 * @return
	 */
	public boolean isMobileNO(String mobiles){   
		// Matches exactly 11 digits that start with 1: '13812345678' passes, while the 10-digit
		// '1381234567' and anything with a leading '+' fail.
		Pattern p = Pattern
				.compile("^((1[0-9][0-9]))\\d{8}$");   
		Matcher m = p.matcher(mobiles);   
		boolean b=m.matches();   
		return b;   
	}  
	
	/**
	 * Posts the login request
	 * @param email
	 * @param pwd
	 */
	private void getLoginPost(String email, String pwd){
			params = new AbRequestParams();
			params.put("email", email);
			params.put("password", pwd);
			util.post("http://app-server.example/site/alogin", params,new AbStringHttpResponseListener() {
						@Override
						public void onStart() {
							pd.show();
						}
						
						@Override
						public void onFinish() {
						}
						
						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
							if (pd != null)	pd.cancel();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							if (pd != null)	pd.cancel();
							// A body of '0' means the login was rejected; any other body is
							// treated as the profile JSON. A body that is not valid JSON hits the
							// catch and returns before anything is stored or sent.
							if (!content.equals("0")) {
								JSONObject jobj = null;
								try {
									jobj = new JSONObject(content);
									nicheng = jobj.optString("username");
									picture = jobj.optString("avatar");
									userId = jobj.optString("id");
									signature = jobj.optString("signature");
									// Only the background path gets the server prefix here; the
									// avatar is stored raw, and MyAccountActivity adds its own
									// upload path.
									bg = "http://app-server.example"+jobj.optString("bg");
									location = jobj.optString("location");
									session = jobj.optString("session");
									hx_name = jobj.optString("hx_name");
									hx_pass = jobj.optString("hx_pass");
								} catch (JSONException e1) {
									e1.printStackTrace();
									Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
									return;
								}
								// Everything is committed in one batch before LoginHX and isVip,
								// because isVip reads 'id' back through spf and would otherwise
								// send an old or empty id.
								editor.putBoolean("isLogin", true);
								editor.putBoolean("autoLogin", true);
								editor.putString("id", userId);
								editor.putString("hx_name", hx_name);
								editor.putString("nicheng", nicheng);
								editor.putString("head", picture); //save datas into SP
								editor.putString("name", et_username.getText().toString());
								editor.putString("pwd", et_password.getText().toString());
								editor.putString("QM", signature);
								editor.putString("background", bg);
								editor.putString("location", location);
								editor.putString("session",session);
								// The session is also copied into the static Constant.SSON, not
								// only into the preferences.
								Constant.SSON=session;
								editor.commit();
								// The chat login and the VIP query are both asynchronous, so the
								// activity may already be finished when their callbacks run.
								LoginHX(hx_name, hx_pass);
								isVip();
								Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
								Intent a = new Intent(UPDATE_ACTION2);
								a.putExtra("current", "good");
								sendBroadcast(a);
								if(isFinish){
									finish();	//finish current activity
								}else{
									Intent intent = new Intent(LoginActivity.this, MainActivity.class);
									startActivity(intent);
									finish();
								}
							} else {
								Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT)
										.show();
							}

						}
					
		
			private void LoginHX(String userName, String password) {
			// Skipped when the server sent no hx_name or hx_pass, which leaves the user signed in
			// to the app but not to chat.
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
				Log.i("123", "userName---->"+userName);
				EMClient.getInstance()
				.login(userName, password, new EMCallBack() {//回调
					@Override
					public void onSuccess() {
						// runOnUiThread moves the group loading onto the main thread whatever
						// thread the callback arrives on. The nickname update is then pushed back
						// off that thread with an AsyncTask.
						runOnUiThread(new Runnable() {
							public void run() {
								EMClient.getInstance().groupManager().loadAllGroups();
								Log.d("123", "登陆聊天服务器成功！");
									new AsyncTask<String, Void, String>() {
										
										@Override
										protected String doInBackground(String... params) {
											// Uses the 'nicheng' value committed before LoginHX
											// was called, trimmed of surrounding spaces.
											EMClient.getInstance().updateCurrentUserNick(spf.getString("nicheng", "").trim());
											return "";
										}
									}.execute("");
							}
						});
					}
					
					@Override
					public void onProgress(int progress, String status) {
						
					}
					
					@Override
					public void onError(int code, String message) {
						// A chat login failure is only logged; the app login stays in place.
						Log.d("main", "登陆聊天服务器失败！");
					}
				});
			}
			
			
		
		}   
	});
	
}
	
	/**
	 * Needs 'id' to be committed to spf already. A body of '0' stores vip=false and any other body
	 * stores true. On failure nothing is written, so the earlier 'vip' value remains.
	 */
	private void isVip(){
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", spf.getString("id", ""));
		util.post("http://app-server.example/vip/verify", params,new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}
					
					@Override
					public void onFinish() {
					}
					
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if(content.equals("0")){
							editor.putBoolean("vip", false);
						}else{
							editor.putBoolean("vip", true);
						}
						editor.commit();
					}
		});
	}
	
	private void startService(){
		System.out.println("登录开启服务");
		startService(new Intent(this, MsgService.class));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen according to isFinish and plays the slide-out animation, then the
		// key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isFinish){
				finish();	
			}else{
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, the onFailure and onSuccess callbacks see null and skip cancelling the
		// dialog.
		if (pd != null) {
			pd.cancel();
			pd = null;
		}
	}

}
