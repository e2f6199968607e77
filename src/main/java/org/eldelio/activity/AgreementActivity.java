/*
 * Shows the service agreement: it POSTs type=privacy to the server, reads the "content" field from
 * the JSON reply, and loads that HTML into a WebView. The settings are applied and the header is
 * wired before the request goes out. The back button finishes the activity, and onDestroy tears
 * down the WebView.
 */
package org.eldelio.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {
	private WebView wv_agreement;
	private ImageView iv_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		wv_agreement = (WebView) findViewById(R.id.wv_agreement);
		setWebView();
	}

	/**
	 * 设置webview
	 */
	private void setWebView() {
		// These settings are set before getAgreeMent starts the request, so they already apply
		// when the reply is loaded.
		WebSettings webSettings = wv_agreement.getSettings();

		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultFontSize(12);

		iv_back = (ImageView) findViewById(R.id.main_homePageBtn);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("法语角软件许可及服务协议");
		getAgreeMent();
	}

	/**
	 * 获取用户协议
	 */
	private void getAgreeMent() {
		AbRequestParams params = new AbRequestParams();
		AbHttpUtil utile = AbHttpUtil.getInstance(this);
		// The timeout is in milliseconds, so 20000 gives the request 20 seconds.
		utile.setTimeout(20000);
		params.put("type", "privacy");
		utile.post("http://app-host.example/site/aextra", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("课程协议", content);
				try {
					JSONObject jobj = new JSONObject(content);
					// Despite the variable name, this value is HTML markup, which loadData renders
					// directly. If the JSON can't be parsed, only a stack trace is printed and the
					// WebView stays blank.
					String url = jobj.getString("content");
					wv_agreement.loadData(url, "text/html", "UTF-8");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				Log.i("my_course", "start");
			}

			@Override
			public void onFinish() {
				Log.i("my_course", "end");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failure is only logged; the user gets no message and the page stays empty.
				Log.e("my_course", "failure:" + statusCode + ":" + content + ":" + error.toString());

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_homePageBtn:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy() so the WebView lets go of its resources when
		// the screen closes.
		wv_agreement.removeAllViews();
		wv_agreement.destroy();
	}
}
