/*
 * Shows one study-abroad item. The id from the launching intent is posted to the server, and the
 * JSON reply's title and HTML content fill a TextView and a WebView. With no network or a failed
 * request, the content area is hidden and a retry bar is shown, whose button repeats the same
 * request. The call button dials a fixed number and the apply button opens ApplyActivity.
 */
package org.eldelio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.entities.LiuXueDetial;

@SuppressWarnings("deprecation")
public class LiuXueDetailsActivity extends RedBaseActivity {

	private LinearLayout ll;// 刷新重试
	private TextView btn_refresh;// 刷新重试
	private LiuXueDetial detial;

	private String id;
	private TextView tv_title;
	private WebView wv_content;

	private LinearLayout ll_content;

	private AbHttpUtil utils;
	private ProgressDialog pd;// 提示

	private TextView tv_call;
	private TextView tv_apply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_liu_xue_details);

		getTv_tile().setText("留学详情");
		// The id is read from the intent extras under "id", the key LiuxueActivity's row click
		// puts it under.
		id = getIntent().getStringExtra("id");

		utils = AbHttpUtil.getInstance(this);

		// The dialog is created once and reused by every getData call, including retries from the
		// refresh button.
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载数据...");

		// detial holds the parsed reply, so the runnables posted in onSuccess can read it after
		// that callback has returned.
		detial = new LiuXueDetial();

		initView();

		getData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		wv_content = (WebView) findViewById(R.id.wv_content);
		// The WebView only renders HTML strings handed to it in getData. These settings fit that
		// content to the screen width and hide its scrollbars and fading edges.
		wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_content.getSettings().setJavaScriptEnabled(true);
		wv_content.getSettings().setAllowFileAccess(true);
		wv_content.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv_content.getSettings().setLoadWithOverviewMode(true);// 设置内容适应屏幕
		wv_content.getSettings().setDefaultTextEncodingName("UTF-8");
		wv_content.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应手机屏幕大小
		wv_content.getSettings().setSupportZoom(true);// 设置是否支持缩放
		wv_content.getSettings().setTextZoom(100);
		wv_content.setHorizontalScrollBarEnabled(false);
		wv_content.setVerticalScrollBarEnabled(false);
		wv_content.setHorizontalFadingEdgeEnabled(false);
		wv_content.setVerticalFadingEdgeEnabled(false);
		wv_content
				.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});

		tv_call = (TextView) findViewById(R.id.tv_call);

		tv_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
				Uri uri = Uri.parse("tel:000-00000000");
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			}
		});

		tv_apply = (TextView) findViewById(R.id.tv_apply);

		tv_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(LiuXueDetailsActivity.this,
						ApplyActivity.class);

				startActivity(intent);
			}
		});
	}

	private void getData() {
		// Offline devices get the retry bar at once, without starting a request or showing the
		// progress dialog.
		if (!AbAppUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			ll.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
		} else {
			AbRequestParams param = new AbRequestParams();
			param.put("abroad_id", id);
			utils.post("http://app-host.example/abroad/aview", param, new AbStringHttpResponseListener() {

				@Override
				public void onStart() {
					pd.show();
				}

				@Override
				public void onFinish() {
					// onFinish also cancels the dialog, so it closes whichever of onSuccess or
					// onFailure ran.
					pd.cancel();
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					pd.cancel();
					ll.setVisibility(View.VISIBLE);
					ll_content.setVisibility(View.GONE);
					Toast.makeText(LiuXueDetailsActivity.this, R.string.nointernet,
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, String content) {

					pd.cancel();

					try {
						// optString returns an empty string for a missing key, so a reply without
						// title or content shows blanks instead of failing. Only malformed JSON
						// reaches the catch, which leaves the views as they were.
						JSONObject jobj = new JSONObject(content);

						detial.setTitle(jobj.optString("title"));
						detial.setContent(jobj.optString("content"));

						// Each update is posted to its view's queue, so it runs on the UI thread
						// after this callback.
						tv_title.post(new Runnable() {

							@Override
							public void run() {
								tv_title.setText(detial.getTitle());
							}
						});

						wv_content.post(new Runnable() {

							@Override
							public void run() {
								// With a null base URL and a null history URL, the content string
								// is rendered directly as UTF-8 HTML.
								wv_content.loadDataWithBaseURL(null,
										detial.getContent(), "text/html",
										"UTF-8", null);
							}
						});

						// Showing the content and hiding the retry bar undoes the state left by an
						// earlier failed attempt.
						ll_content.setVisibility(View.VISIBLE);
						ll.setVisibility(View.GONE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
