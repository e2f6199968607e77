/*
 * Lets a signed-in user change their password. Tapping the commit button runs getParams_2, which
 * checks the three input fields. Only if every check passes does it copy the old password, the new
 * password and the stored session into fields, and commitPassword then posts those fields to the
 * server. A response code of "100" starts logout and opens LoginActivity at once. In logout's
 * success callback the login-related preferences and stored messages are cleared, an update action
 * is broadcast and all notifications are cancelled.
 */
package org.eldelio;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.activity.LoginActivity;
import org.eldelio.dao.MsgDao;

public class ResetPWActivity extends RedBaseActivity implements View.OnClickListener {

	/**
	 * Shared HTTP helper set in init; both the password change and the logout request are posted
	 * through it.
	 */
	private AbHttpUtil utils;

	private RelativeLayout rl_new_pw;
	private RelativeLayout rl_old_pw;
	private RelativeLayout rl_ensure_pw;
	private EditText et_new_pw;
	private EditText et_old_pw;
	private EditText et_ensure_pw;
	private TextView tv_commit_pw;

	/**
	 * Written only by getParams_2 after all checks pass, and read by commitPassword, so
	 * commitPassword must only run after a successful getParams_2.
	 */
	private String strOldPass;
	private String strNew_pass;
	private String strSession;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pw);
		initActionBar();
		// init runs before any click can happen, so utils is set before commitPassword or logout
		// use it.
		init();
		initView();
	}

	private void init() {
		utils = AbHttpUtil.getInstance(getApplicationContext());
	}
	
	private void initActionBar() {
		getTv_tile().setText("修改密码");
	}

	private void initView() {
		rl_new_pw = (RelativeLayout) findViewById(R.id.rl_new_pw);
		rl_old_pw = (RelativeLayout) findViewById(R.id.rl_old_pw);
		rl_ensure_pw = (RelativeLayout) findViewById(R.id.rl_ensure_pw);
		et_new_pw = (EditText) findViewById(R.id.et_new_pw);
		et_old_pw = (EditText) findViewById(R.id.et_old_pw);
		et_ensure_pw = (EditText) findViewById(R.id.et_ensure_pw);
		tv_commit_pw = (TextView) findViewById(R.id.tv_commit_pw);
		// 设置监听
		rl_ensure_pw.setOnClickListener(this);
		rl_new_pw.setOnClickListener(this);
		rl_old_pw.setOnClickListener(this);
		tv_commit_pw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commit_pw:// 修改密码
			if (getParams_2()) {
				commitPassword();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/** 修改密码*/
	private void commitPassword() {
		AbRequestParams params = new AbRequestParams();
		params.put("old_pass", strOldPass);
		params.put("new_pass", strNew_pass);
		params.put("session", strSession);
		utils.post("http://api.example/account/apass", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// strCode starts empty, so unparseable JSON leaves it matching none of the codes
				// and the screen stays open.
				String strCode = "";
				try {
					JSONObject jobj = new JSONObject(content);
					String message = jobj.optString("message");
					strCode = jobj.optString("code");
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("100".equals(strCode)) {// 密码修改成功
					// logout only starts its request, so LoginActivity is opened and this screen
					// finishes without waiting for the logout response; the preferences are
					// cleared later, in logout's callback.
					logout();
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
					finish();
				} else if ("102".equals(strCode)) {

				} else if ("103".equals(strCode)) {

				}
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
			}
		});
	}
	
	
	/** 获取输入框的值 */
	private boolean getParams_2() {
		// The checks run in order (old, then new, then confirmation), and only the first failure
		// shows a toast; for example, an empty old password together with mismatched new passwords
		// shows only the empty-old message, and flag stays false.
		boolean flag = false;
		// 旧密码
		String strOld = et_old_pw.getText().toString().trim();
		if (TextUtils.isEmpty(strOld)) {
			Toast.makeText(getApplicationContext(), "初始密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!isPwd(strOld)) {
			Toast.makeText(getApplicationContext(), "初始密码格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			// 新密码
			String strNew = et_new_pw.getText().toString().trim();
			if (TextUtils.isEmpty(strNew)) {
				Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!isPwd(strNew)) {
				Toast.makeText(getApplicationContext(), "新密码格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				// 确认密码
				String strEnsure = et_ensure_pw.getText().toString().trim();
				if (TextUtils.isEmpty(strEnsure)) {
					Toast.makeText(getApplicationContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!strNew.equals(strEnsure)) {
					Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					flag = true;
					strOldPass = strOld;
					strNew_pass = strNew;
					// spf comes from the base class; a missing session is sent as an empty string.
					strSession = spf.getString("session", "");
				}
			}
		}
		return flag;

	}
	
	/** 正则表达式验证密码是否为6到16位字母或数字 */
	private boolean isPwd(String textmin) {
		// The pattern is anchored at both ends and allows 6 to 16 ASCII letters or digits: "abc12"
		// fails (5 characters), "abc123" passes, and "abc_123" fails on the underscore; callers
		// pass trimmed text.
		String str = "^[a-z0-9A-Z]{6,16}$";
		Pattern p;
		Matcher m;
		boolean b;
		p = Pattern.compile(str);
		m = p.matcher(textmin);
		b = m.matches();
		if (b) {
			return true;
		}
		return false;
	}

	private void logout() {
		AbRequestParams params = new AbRequestParams();
		// The session is read again here, at call time, not taken from strSession.
		params.put("session", spf.getString("session", ""));
		utils.post("http://api.example/site/alogout", params, new AbStringHttpResponseListener() {
					
			@Override
			public void onSuccess(int statusCode, String content) {
				// Preferences are reset only when the logout request succeeds; on failure the
				// stored login state is left as it was.
				SharedPreferences.Editor editor = spf.edit();
				editor.putBoolean("isLogin", false);
				editor.putBoolean("autoLogin", false);
				editor.putString("QM", "");
				editor.putString("background", "");
				editor.putString("id", "");
				editor.putBoolean("ListHistory", false);
				editor.putBoolean("vip", false);
				editor.putString("session", "");
				editor.commit();
				// 注销的时候清空消息
				MsgDao md = new MsgDao(getApplicationContext());
				// Both the stored messages and their senders are removed, so the next account does
				// not see them.
				md.clearMsg();
				md.clearMsgSender();
						
				// Tells any registered receiver for this action that the login state changed.
				Intent sendIntent = new Intent("org.eldelio.action.login.UPDATE_ACTION");
				sendIntent.putExtra("current", "good");
				sendBroadcast(sendIntent);
				NotificationManager manger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				manger.cancelAll();
			}
					
			@Override
			public void onStart() {
				
			}
					
			@Override
			public void onFinish() {
				
			}
					
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
			}
		});
	}
	
	
}
