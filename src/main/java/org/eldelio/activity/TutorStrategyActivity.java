/*
 * Shows one fixed discussion topic as an article page. onCreate binds the views from the layout,
 * blanks the WebView and then calls getTaolun. getTaolun posts the topic id and, on success, fills
 * in the title, author, time, HTML body and author avatar from the JSON reply. The failure and
 * lifecycle callbacks are empty, so a failed request leaves the page blank. The back image
 * finishes the activity.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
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
import org.eldelio.utils.LoaderBusinessHead;
import org.eldelio.views.CircleImageView;
import org.eldelio.views.MarqueeText;

/**
 *法语家教攻略内页 
 */
public class TutorStrategyActivity extends Activity {
	
	WebView webview;
	private TextView main_title;
	private ImageView back;
	CircleImageView headimg;
	MarqueeText title;
	TextView others;
	TextView others1;
	Typeface typeface;
	private AbHttpUtil mAbHttpUtil;
	AbRequestParams params;

	String url;

	private ImageView mQuickReturnFooterImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pager_list);
		webview = (WebView) findViewById(R.id.webview);
		main_title = (TextView) findViewById(R.id.tv_weather_city);
		title = (MarqueeText) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		headimg = (CircleImageView) findViewById(R.id.headimg);
		others = (TextView) findViewById(R.id.others);
		others1 = (TextView) findViewById(R.id.others1);
		mQuickReturnFooterImageView = (ImageView) findViewById(R.id.quick_return_footer_iv);
		// The quick-return footer in this shared layout is hidden on this screen.
		mQuickReturnFooterImageView.setVisibility(View.GONE);
		
		// Loaded once here; it is applied to the title only after the response arrives.
		typeface = Typeface.createFromAsset(getAssets(), "font/segoeui.ttf");
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		
		main_title.setText("认证攻略");
	
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Loads an empty document so the WebView stays blank until the article content arrives.
		webview.loadDataWithBaseURL(null, "","text/html","UTF-8", null);
		getTaolun();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	private void getTaolun() {

		// Builds its own params object on each call, separate from the params field.
		AbRequestParams params = new AbRequestParams();
		params.put("topic_id", "834");
		// The timeout is given in milliseconds, so requests here time out after five seconds.
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("http://api.example/topic/aview", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}


					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Prints the raw response to standard output.
						System.out.println("content:" + content);
						try {

							// Expects the keys "title", "username", "time", "content" and
							// "useravatar". A missing key throws partway through, so fields set
							// before it keep their new values. For example, if "time" is missing,
							// the title and author are shown but the WebView stays blank.
							JSONObject jobj = new JSONObject(content);
							title.setTypeface(typeface);
							title.setText(jobj.getString("title"));// title
							others.setText(jobj.getString("username"));

							title.getPaint().setFakeBoldText(true);// 加粗字体

							others1.setText("发表于："+ jobj.getString("time")); // 发表时间
							webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
							// The body is treated as HTML with no base URL.
							webview.loadDataWithBaseURL(null, jobj.getString("content"), "text/html","UTF-8", null);

							// These settings are applied to this WebView after the content load
							// has been started.
							webview.getSettings().setJavaScriptEnabled(false);
							webview.getSettings().setAllowFileAccess(false);
							webview.getSettings().setPluginState(WebSettings.PluginState.ON);
							webview.getSettings().setLoadWithOverviewMode(true);
							webview.getSettings().setDefaultTextEncodingName("UTF-8");
							webview.getSettings().setLayoutAlgorithm(
									WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
							webview.getSettings().setSupportZoom(true);
							webview.getSettings().setTextZoom(100);

							// The avatar address is built by appending the file name from the
							// server to the uploads path.
							url = "http://api.example/uploads/avatar/" + jobj.getString("useravatar");
							LoaderBusinessHead.loadImage(url, headimg);

							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
}
