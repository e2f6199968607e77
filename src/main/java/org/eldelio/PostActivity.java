/*
 * Posts a new forum topic. onClick checks that title and content are non-empty, then sends them
 * with the user id and session read from the base activity's preferences. The progress dialog is
 * shown when the request starts and cancelled when it finishes. The screen closes only when the
 * response JSON's code is "200".
 */
package org.eldelio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表帖子：标题和内容，提交到 topic/anew
 */
public class PostActivity extends RedBaseActivity implements View.OnClickListener {

	private EditText et_title, et_content;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		getTv_tile().setText("发表帖子");
		removeLoginBtn();
		et_title = (EditText) findViewById(R.id.et_post_title);
		et_content = (EditText) findViewById(R.id.et_post_content);
		findViewById(R.id.btn_post).setOnClickListener(this);
		// Created once and reused for every submit; onStart shows it and onFinish cancels it.
		pd = new ProgressDialog(this);
		pd.setMessage("正在发表...");
	}

	@Override
	public void onClick(View v) {
		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces also counts as empty and no
		// request is sent.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			Toast.makeText(this, "标题和内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", spf.getString("id", ""));
		params.put("session", spf.getString("session", ""));
		params.put("title", title);
		params.put("content", content);
		AbHttpUtil.getInstance(this).post("http://forum-site.example/topic/anew", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						pd.show();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Stays empty when the body is not JSON, which leads to the failure toast
						// below.
						String code = "";
						try {
							code = new JSONObject(content).optString("code");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if ("200".equals(code)) {
							Toast.makeText(PostActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
							onBack();
						} else {
							Toast.makeText(PostActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(PostActivity.this, R.string.nointernet, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						pd.cancel();
					}
				});
	}
}
