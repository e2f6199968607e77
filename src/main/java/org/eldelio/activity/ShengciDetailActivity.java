/*
 * Shows the dictionary entry for one French word passed in by the launching Intent and lets a
 * logged-in user add it to or remove it from a remote vocabulary list. onCreate reads the word,
 * then checks list membership and fetches the definition over HTTP, filling the header views and a
 * WebView with the returned HTML. Add, delete and lookup requests share one ProgressDialog, which
 * is titled before a request and shown or cancelled from the response callbacks. A text-to-speech
 * engine is created only after the system voice-data check reports success. Leaving with Back
 * returns whether a delete happened.
 */
package org.eldelio.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;

public class ShengciDetailActivity extends RedBaseActivity implements
		View.OnClickListener {

	private TextView word, pron, btn_refresh;
	private Button conjugate;
	private String iword, conju;
	private ImageView sc, voice;
	private WebView wv;
	/**
	 * Preferences holding the login flag and user id that searchSC, addSc and deleteSc send to the
	 * server.
	 */
	private SharedPreferences spf;
	/**
	 * Shared request params; searchSC and addSc replace this field, while getLoadWord and deleteSc
	 * build local ones.
	 */
	private AbRequestParams params;
	private ProgressDialog pd;
	/**
	 * Assigned only inside searchSC, so every request method depends on searchSC having run at
	 * least once.
	 */
	private AbHttpUtil util;
	private Context context;
	/**
	 * Set to true after any delete response, reported to the caller in onKeyDown as the string
	 * "true" or "false".
	 */
	private boolean ischange;
	private LinearLayout ll;
	/**
	 * Stays null until onActivityResult gets CHECK_VOICE_DATA_PASS; the voice click, onPause and
	 * onDestroy all test for null.
	 */
	private TextToSpeech tts;
	/**
	 * Request code that ties the voice-data check started in init to its answer in
	 * onActivityResult.
	 */
	private int REQ_TTS_STATUS_CHECK = 10089;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shengci_detail);
		// Must run first so iword is set before both requests below use it.
		getIntentData();
		initActionBar();
		init();
		// searchSC has to come before getLoadWord because it is what assigns util, which
		// getLoadWord posts through.
		searchSC(iword);
		getLoadWord(iword);
		btn_Lis();
	}

	private void initActionBar() {
		getTv_tile().setText("法语生词本");
	}

	// 查询单词释义
	private void getLoadWord(String spell) {
		// Sends the spelling as "mot"; the reply is one JSON object with conju, spell,
		// pronounciation and explaination fields.
		AbRequestParams params = new AbRequestParams();
		params.put("mot", spell);
		pd.setTitle(R.string.loading);
		util.post("http://dict.example/dict/asearch", params, new AbStringHttpResponseListener() {
			// 数据请求错误
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				pd.cancel();
				Toast.makeText(context, R.string.nointernet,
						Toast.LENGTH_SHORT).show();
				// On failure the WebView is hidden and the refresh row shown, whose click repeats
				// searchSC and getLoadWord.
				ll.setVisibility(View.VISIBLE);
				wv.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				pd.cancel();
			}

			@Override
			public void onStart() {
				pd.show();
			}

			// 数据请求成功
			@Override
			public void onSuccess(int statusCode, String result) {
				// The bookmark and speaker icons are hidden here and made visible again by
				// searchSC at the end of the try block, so if parsing throws before that they stay
				// hidden.
				sc.setVisibility(View.GONE);
				voice.setVisibility(View.GONE);
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					conju = jsobj.getString("conju");
					word.setText(jsobj.getString("spell"));
					pron.setText(jsobj.getString("pronounciation"));
					wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					// Loading empty HTML first clears the previous page before the new explanation
					// HTML is shown with no base URL.
					wv.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
					wv.loadDataWithBaseURL(null,
							jsobj.getString("explaination"), "text/html",
							"UTF-8", null);
					wv.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
					wv.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					wv.getSettings().setSupportZoom(true);// 设置是否支持缩放
					wv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
					ll.setVisibility(View.GONE);
					wv.setVisibility(View.VISIBLE);
					// Rechecks list membership with the server's spelling, which may differ from
					// the word that was sent.
					searchSC(jsobj.getString("spell"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If parsing failed conju keeps its earlier value (null on first load), so neither
				// branch runs and the button keeps its state; "0" hides it, "1" shows it.
				if ("0".equals(conju)) {
					conjugate.setVisibility(View.INVISIBLE);
				} else if ("1".equals(conju)) {
					conjugate.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	// 按拼写加载单词
	private void loadWord(String spell) {
		params = new AbRequestParams();
		params.put("spell", spell);
		pd.setTitle(R.string.loading);
		util.post("http://dict.example/dict/anword", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				pd.show();
			}

			@Override
			public void onFinish() {
				pd.cancel();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				pd.cancel();
				Toast.makeText(context, R.string.nointernet,
						Toast.LENGTH_SHORT).show();
				ll.setVisibility(View.VISIBLE);
				wv.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, String result) {
				JSONObject jsobj;
				try {
					jsobj = new JSONArray(result).getJSONObject(0);
					conju = jsobj.getString("conju");
					word.setText(jsobj.getString("spell"));
					pron.setText(jsobj.getString("pronounciation"));
					wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					wv.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
					wv.loadDataWithBaseURL(null,
							jsobj.getString("explaination"), "text/html",
							"UTF-8", null);
					wv.setBackgroundColor(Color.TRANSPARENT);
					wv.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					wv.getSettings().setSupportZoom(true);
					wv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
					ll.setVisibility(View.GONE);
					wv.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 获取跳转页面传过来的数据
	private void getIntentData() {
		Intent intent = getIntent();
		// The launching Intent must carry extras with a "word" string; getExtras() returns null
		// when there are none, and this line would then throw.
		iword = intent.getExtras().getString("word");
	}

	private void init() {
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		word = (TextView) findViewById(R.id.dict_word);
		conjugate = (Button) findViewById(R.id.btn_conj);
		pron = (TextView) findViewById(R.id.dict_pro);
		voice = (ImageView) findViewById(R.id.dict_icon);
		wv = (WebView) findViewById(R.id.dict_wv);
		sc = (ImageView) findViewById(R.id.dict_sc);
		conjugate.setOnClickListener(this);
		// Sets the WebView to skip its cache and starts it blank until the definition arrives.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		// context is set here, so the ProgressDialog and all later toasts depend on init having
		// run.
		context = this;
		pd = new ProgressDialog(context);
		ischange = false;
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		Intent checkIntent = new Intent();
		checkIntent
				.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// Asks whether any activity handles the voice-data check; if none does, the speaker is
		// disabled and tts is never created.
		ResolveInfo resolveInfo = getPackageManager().resolveActivity(
				checkIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo == null) {
			Toast.makeText(context, "缺少需要语言的发音数据",
					Toast.LENGTH_LONG).show();
			voice.setEnabled(false);
		} else {
			// The answer arrives in onActivityResult under REQ_TTS_STATUS_CHECK.
			startActivityForResult(checkIntent, REQ_TTS_STATUS_CHECK);
		}
	}

	// 检查生词本是否存在词
	@SuppressLint("NewApi")
	private void searchSC(String spell) {
		util = AbHttpUtil.getInstance(context);
		// Both icons are made visible on every call, even when the user is not logged in and no
		// request is sent.
		sc.setVisibility(View.VISIBLE);
		voice.setVisibility(View.VISIBLE);
		// Only a logged-in user with a stored id gets a membership check; otherwise the bookmark
		// keeps its current selected state.
		if (spf.getBoolean("isLogin", false)) {
			params = new AbRequestParams();
			params.put("spell", spell);
			params.put("user_id", spf.getString("id", ""));
			util.post("http://dict.example//dict/nwexist", params,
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
						}

						@Override
						public void onSuccess(int statusCode, String result) {
							// Reply "1" marks the word as saved and "2" as not saved; any other
							// reply or a failure leaves the icon unchanged.
							if (result.equals("2")) {
								sc.setSelected(false);
							} else if (result.equals("1")) {
								sc.setSelected(true);
							}
						}
					});
		}
	}

	private void btn_Lis() {
		voice.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (tts != null) {
					// Speaks the word from the Intent, not the spelling shown; QUEUE_FLUSH drops
					// anything still being spoken.
					tts.speak(iword, TextToSpeech.QUEUE_FLUSH, null);
				} else {
					Toast.makeText(context, "请先选择语音系统", Toast.LENGTH_SHORT).show();
				}
			}
		});
		sc.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The selected state of the bookmark is the only record of whether the word is in
				// the list.
				if (sc.isSelected()) {
					pd.setTitle("正在删除...");
					deleteSc();
				} else {
					pd.setTitle("正在添加...");
					// Selection is set before the add request; addSc clears it again only if the
					// request fails.
					sc.setSelected(true);
					addSc();
				}
			}
		});
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries both requests in the same order as onCreate.
				searchSC(iword);
				getLoadWord(iword);
			}
		});
	}

	// 删除生词本
	@SuppressLint("NewApi")
	private void deleteSc() {
		AbRequestParams params = new AbRequestParams();
		params.put("spell", iword);
		params.put("user_id", spf.getString("id", ""));
		util.post("http://dict.example/dict/nwdelete", params, new AbStringHttpResponseListener() {
			// 数据请求错误
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				pd.cancel();
				Toast.makeText(context, R.string.nointernet,
						Toast.LENGTH_SHORT).show();
				// A failed delete clears the selection, so the bookmark shows the word as not
				// saved.
				sc.setSelected(false);
			}

			@Override
			public void onFinish() {
				pd.cancel();
			}

			@Override
			public void onStart() {
				pd.show();
			}

			// 数据请求成功
			@Override
			public void onSuccess(int statusCode, String result) {
				// Set before the reply is checked, so any successful delete response reports a
				// change back to the caller.
				ischange = true;
				// "1" means deleted and "0" means the word was not in the list; both leave the
				// bookmark unselected, and other replies change nothing.
				if (result.equals("1")) {
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					sc.setSelected(false);
				} else if (result.equals("0")) {
					sc.setSelected(false);
					Toast.makeText(context, "该单词可能已从生词本删除",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 添加生词本
	private void addSc() {
		params = new AbRequestParams();
		params.put("spell", iword);
		params.put("user_id", spf.getString("id", ""));
		util.post("http://dict.example/dict/nwadd", params, new AbStringHttpResponseListener() {
			// 数据请求错误
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				pd.cancel();
				Toast.makeText(context, R.string.nointernet,
						Toast.LENGTH_SHORT).show();
				sc.setSelected(false);
			}

			@Override
			public void onFinish() {
				pd.cancel();
			}

			@Override
			public void onStart() {
				pd.show();
			}

			// 数据请求成功
			@Override
			public void onSuccess(int statusCode, String result) {
				ischange = false;
				// "1" means added and "0" means already present; the selection set in the click
				// handler stays in both cases.
				if (result.equals("1")) {
					Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					Toast.makeText(context, "该单词可能已加入生词本",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (tts != null) {
			// Cuts off speech when the screen loses focus; the engine is kept for reuse.
			tts.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tts != null) {
			tts.stop();
			// Releases the engine, since a created TextToSpeech holds a connection to the speech
			// service until shut down.
			tts.shutdown();
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(final int requestCode,final int resultCode, final Intent data) {
		if (requestCode == REQ_TTS_STATUS_CHECK) {
			switch (resultCode) {
			case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
				Toast.makeText(context, "需要的语音数据已损坏", Toast.LENGTH_LONG)
						.show();
			case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
				Toast.makeText(context, "缺少需要语言的语音数据",
						Toast.LENGTH_LONG).show();
			case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
				Toast.makeText(context, "缺少需要语言的发音数据",
						Toast.LENGTH_LONG).show();
				Toast.makeText(context, "正在安装发音工具", Toast.LENGTH_LONG).show();
				Intent dataIntent = new Intent();
				dataIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(dataIntent);
				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
				// 成功，创建TextToSpeech引擎
				tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							int result = tts.setLanguage(Locale.FRANCE);
							if ((result == TextToSpeech.LANG_MISSING_DATA)
									|| (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
								Toast.makeText(context, "需要的语音数据已损坏,无法发音",
										Toast.LENGTH_LONG).show();
								voice.setEnabled(false);
							} else {
								voice.setEnabled(true);
							}
						}
					}
				});
				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
				Toast.makeText(context, "检查失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// The caller receives result code 40 and ischange as a string, for example "true"
			// after a delete.
			intent.putExtra("ischange", ischange + "");
			setResult(40, intent);
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_conj:
			Intent intent = new Intent(this, ConjugateActivity.class);
			// Passes the spelling currently shown, which comes from the server reply, trimmed of
			// surrounding spaces.
			intent.putExtra("word", word.getText().toString().trim());
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
