/*
 * Collects free-text feedback and posts it as form parameters to a feedback endpoint, with a
 * progress dialog shown while the request runs. A click trims the input, rejects empty text,
 * checks connectivity, disables the submit button and calls sendFeedBack. sendFeedBack fills the
 * request params with the user id, OS release, device model, the text and a fixed source code. The
 * response listener re-enables the button on failure or on a reply other than "1", and closes the
 * screen on "1".
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;

public class FeedBackActivity extends RedBaseActivity {

	private AbHttpUtil util;
	private AbRequestParams params;
	Button submitbtn;
	private EditText feenbackcontent;
	private SharedPreferences spf;
	private ProgressDialog pd;
	private String content = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initActionBar();
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在提交反馈...");
		util = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		// The "isLogin" and "id" entries of this preferences file decide which user id
		// sendFeedBack sends.
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		submitbtn = (Button) findViewById(R.id.feedback_submit);
		feenbackcontent = (EditText) findViewById(R.id.feedback_content);
		if (content != null) {
			feenbackcontent.setText(content);
		}
		submitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text is kept in the field because sendFeedBack reads it from there
				// rather than taking an argument.
				content = feenbackcontent.getText().toString().trim();
				if (content.length() < 1) {
					Toast.makeText(FeedBackActivity.this, "对不起，您还未输入任何内容！", Toast.LENGTH_LONG)
							.show();
				} else {

					if (AbAppUtil.isNetworkAvailable(FeedBackActivity.this)) {
						// Disabling the button stops a second submit while this one is in flight;
						// onFailure and a non-"1" reply turn it back on.
						submitbtn.setEnabled(false);
						sendFeedBack();
					} else {
						Toast.makeText(FeedBackActivity.this,
								R.string.nointernet, Toast.LENGTH_LONG).show();
					}

				}
			}
		});

	}

	private void initActionBar() {

		getTv_tile().setText("信息反馈");
		removeLoginBtn();
	}

	private void sendFeedBack() {
		// A logged-out user is sent as user_id "0"; a logged-in user with no stored id is sent as
		// an empty string.
		if (spf.getBoolean("isLogin", false)) {
			params.put("user_id", spf.getString("id", ""));
			params.put("phone_code", "" + android.os.Build.VERSION.RELEASE);
			params.put("phone_type", "" + android.os.Build.MODEL);
		} else {
			params.put("user_id", "0");
			params.put("phone_code", "" + android.os.Build.VERSION.RELEASE);
			params.put("phone_type", "" + android.os.Build.MODEL);
		}
		params.put("content", content);
		params.put("source", "A");
		util.post("http://app-server.example/feedback/new", params,
				new AbStringHttpResponseListener() {

					// 开始执行前
					@Override
					public void onStart() {
						pd.show();
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						pd.cancel();
						submitbtn.setEnabled(true);
						Toast.makeText(FeedBackActivity.this, "反馈提交失败，请重新提交！",
								Toast.LENGTH_SHORT).show();
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						pd.cancel();
						// Only a body of exactly "1" counts as accepted; any other non-empty body
						// keeps the screen open for another try.
						if (!TextUtils.isEmpty(content)) {
							if (content.equals("1")) {
								Toast.makeText(FeedBackActivity.this, "反馈提交成功！",
										Toast.LENGTH_SHORT).show();
								finish();
							} else {
								submitbtn.setEnabled(true);
								Toast.makeText(FeedBackActivity.this,
										"反馈提交失败，请重新提交！", Toast.LENGTH_SHORT).show();
							}
						}

					}

				});

	}

	/**
	 * Maps msg.what 0 to a failure toast and 1 to a thanks toast plus finish, re-enabling the
	 * submit button first in either case; other codes only re-enable it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			submitbtn.setEnabled(true);
			switch (msg.what) {
			case 0:
				Toast.makeText(FeedBackActivity.this, "信息反馈失败，请重试！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(FeedBackActivity.this,
						"信息反馈成功，感谢您的宝贵意见，我们会尽快处理或采纳！", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};
}
