/*
 * Shows a French dictionary lookup screen. A word that is passed in, typed, picked or submitted is
 * posted to a search service, and the JSON reply fills the headword, the pronunciation and an HTML
 * explanation in a WebView. Each edit to the input field posts to an autocomplete service, whose
 * suggestions refill the shared list behind the ListView, and the screen switches between that
 * list and the result ScrollView. When the saved preferences say the user is logged in, a second
 * request decides whether the favourite icon adds the word to the word book or removes it.
 * Text-to-speech is created only after the system data check started in init returns through
 * onActivityResult.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.DictionaryAdapter;
import org.eldelio.entities.Dict;

/**
 * The activity is also the suggestion list's item listener, so onItemClick reads positions from
 * the same list the adapter displays.
 */
public class DictionaryActivity extends Activity implements
		OnItemClickListener {
	private EditText et;
	private Button clear;
	private Button search;
	private ListView lv;
	private ImageView voice;
	private Button conjucte;
	String[] arrStr;
	private WebView wv;
	private AbHttpUtil mAbHttpUtil;
	private TextView word;
	private TextView pron;
	private ImageView back;
	private ImageView sc;
	private Typeface typeface;
	private Typeface typeface1;
	private ScrollView scroll;
	/**
	 * Verb flag from the last parsed search reply: "1" shows the conjugation button and "0" hides
	 * it. Any other value, including the empty string that optString gives for a missing key,
	 * leaves the button as it was.
	 */
	private String conju;
	DictionaryAdapter adapter;
	/**
	 * Scratch entry shared by the autocomplete parser and onItemClick; it holds whichever entry
	 * was handled last.
	 */
	private Dict dict;
	/**
	 * The adapter is built on this list in init; autocomplete results replace its contents in
	 * place, never the reference, so the adapter keeps showing them.
	 */
	ArrayList<Dict> list;
	private Context context;
	/**
	 * Preferences read for the "isLogin" flag and for the user "id" sent with every word-book
	 * request.
	 */
	private SharedPreferences spf;
	private Activity mActivity;
	// 语音
	private TextToSpeech tts;
	/**
	 * Request code that links the TTS data check started in init to the matching branch in
	 * onActivityResult.
	 */
	private int REQ_TTS_STATUS_CHECK = 10088;
	/**
	 * The word the speaker button reads aloud, which is the last searched, picked or typed text;
	 * it falls back to bonjour whenever the field is emptied.
	 */
	private String input = "bonjour";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content is set, which is why the title
		// handling comes before super.onCreate and setContentView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTitle("");
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dictionary);
		// init has to run first because every later step uses the views, adapter and HTTP helper
		// it sets up.
		this.init();
		Intent intent = getIntent();
		// A non-empty "title" extra takes priority over "conjugateword"; whichever is used fills
		// the field, the headword and input, and is searched at once. With neither, the default
		// bonjour is searched.
		String title = intent.getStringExtra("title");
		String conjugateWord = intent.getStringExtra("conjugateword");
		// 传过来的参数不为空值，设置文本框内容
		if (!TextUtils.isEmpty(title)) {
			// The text watcher is only attached further down in onCreate, so setting the field
			// here starts no autocomplete request and no empty-field reset.
			this.et.setText(title);
			this.word.setText(title);
			// Puts the cursor after the last character of the prefilled word.
			this.et.setSelection(title.length());
			this.input = title;
			this.getdownLoad(this.input);
		} else if (!TextUtils.isEmpty(conjugateWord)) {
			this.et.setText(conjugateWord);
			this.word.setText(conjugateWord);
			this.et.setSelection(conjugateWord.length());
			this.input = conjugateWord;
			this.getdownLoad(this.input);
		} else {
			this.getdownLoad(this.input);
		}
		// The listeners are attached after the first search is started, so the initial setText
		// calls above never reach them.
		this.edittexttouchListen();
		this.edittextListen();
		this.lv.setOnItemClickListener(this);
		this.voice();
		this.backtoMenu();
		this.Conjuction();
	}

	// 跳转动词变位界面
	private void Conjuction() {
		this.conjucte.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the headword from the last search reply, not the raw field text, so the
				// conjugation screen gets the spelling the service returned.
				Intent intent = new Intent(DictionaryActivity.this,
						ConjugateActivity.class);
				intent.putExtra("word", word.getText().toString().trim());
				startActivity(intent);
			}
		});
	}

	private void init() {
		// Login state and user id come from this private preferences file; searchSc reads them on
		// every search reply.
		this.spf = this.getSharedPreferences("lcf_User", MODE_PRIVATE);
		this.et = (EditText) findViewById(R.id.main_wordInput);
		this.clear = (Button) findViewById(R.id.main_deleteTextButton);
		this.search = (Button) findViewById(R.id.main_searchBtn);
		this.voice = (ImageView) findViewById(R.id.dict_icon);
		this.wv = (WebView) findViewById(R.id.dict_wv);
		// The explanation is reloaded on every search, so WebView caching is turned off and a
		// blank page is shown until the first reply arrives.
		this.wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		this.wv.setBackgroundColor(Color.TRANSPARENT);
		this.word = (TextView) findViewById(R.id.dict_word);
		this.typeface = Typeface.createFromAsset(this.getAssets(),
				"font/segoeui.ttf");
		this.pron = (TextView) findViewById(R.id.dict_pro);
		this.pron.setTypeface(this.typeface);
		this.lv = (ListView) findViewById(R.id.lv);
		this.scroll = (ScrollView) findViewById(R.id.dict_scroll);
		// One shared HTTP helper carries every request on this screen: search, autocomplete and
		// the word-book calls.
		this.mAbHttpUtil = AbHttpUtil.getInstance(DictionaryActivity.this);
		this.back = (ImageView) findViewById(R.id.main_homePageBtn);
		this.sc = (ImageView) findViewById(R.id.dict_sc);
		this.typeface1 = Typeface.createFromAsset(this.getAssets(),
				"font/LinLibertine_R.ttf");
		this.conjucte = (Button) this.findViewById(R.id.btn_conj);
		this.context = this;

		// If no activity handles the TTS data check, the speaker is disabled and tts stays null.
		// Otherwise the answer comes back in onActivityResult, which is the only place tts is
		// created.
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// 获取系统是否支持文字转语音
		PackageManager packageManager = this.getPackageManager();
		ResolveInfo resolveInfo = packageManager.resolveActivity(checkIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (null == resolveInfo) {
			Toast.makeText(this.context, "缺少需要语言的发音数据", Toast.LENGTH_LONG).show();
			this.voice.setEnabled(false);
		} else {
			startActivityForResult(checkIntent, REQ_TTS_STATUS_CHECK);
		}
		// The list and adapter must exist before the text watcher runs, because autocomplete
		// replies write into this list.
		list = new ArrayList<Dict>();
		adapter = new DictionaryAdapter(list, this.context);
		this.lv.setAdapter(adapter);
		this.search();
		this.clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DictionaryActivity.this.et.setText("");
			}
		});
		this.textsearch();
	}

	/**
	 * Posts the word as "mot" to the search service and shows the reply. The favourite and speaker
	 * icons are hidden on every successful reply and shown again only when the reply carries a
	 * non-empty id, so an unknown word leaves both hidden.
	 */
	private void getdownLoad(final String mot) {
		// 设置参数
		final AbRequestParams params = new AbRequestParams();
		params.put("mot", mot);
		final String url = "http://dict.example/dict/asearch";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String json) {
				DictionaryActivity.this.sc.setVisibility(View.GONE);
				DictionaryActivity.this.voice.setVisibility(View.GONE);
				try {
					// A reply of exactly "0" returns from the whole callback, before parsing and
					// before the conju check below, so the screen keeps whatever the earlier reply
					// showed apart from the two icons hidden above.
					if ("0".equals(json)) {
						return;
					} else {
						JSONObject jsobj = new JSONObject(json);
						// optString gives an empty string for a missing key, so the fields below
						// are blanked rather than failing when a key is absent.
						conju = jsobj.optString("conju");
						DictionaryActivity.this.word.setText(jsobj
								.optString("spell"));
						DictionaryActivity.this.pron.setText(jsobj
								.optString("pronounciation"));
						// The explanation is HTML from the reply and is loaded with no base URL,
						// so only self-contained markup renders.
						DictionaryActivity.this.wv
								.loadDataWithBaseURL(null,
										jsobj.optString("explaination"),
										"text/html", "UTF-8", null);
						DictionaryActivity.this.wv.getSettings()
								.setLayoutAlgorithm(
										LayoutAlgorithm.SINGLE_COLUMN);
						DictionaryActivity.this.wv.getSettings()
								.setSupportZoom(true);
						DictionaryActivity.this.wv.getSettings().setTextSize(
								TextSize.NORMAL);
						// getString throws when "spell" is missing, which jumps to the catch and
						// skips both the word-book check and the icon display; the conju check
						// after the catch still runs.
						searchSc(jsobj.getString("spell"));
						// 如果单词返回id则显示收藏和发音
						if (!TextUtils.isEmpty(jsobj.optString("id"))) {
							DictionaryActivity.this.sc.setVisibility(View.VISIBLE);
							DictionaryActivity.this.voice.setVisibility(View.VISIBLE);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// 根据是否为动词进行显示
				if ("0".equals(conju)) {
					DictionaryActivity.this.conjucte.setVisibility(View.INVISIBLE);
				} else if ("1".equals(conju)) {
					DictionaryActivity.this.conjucte.setVisibility(View.VISIBLE);
				}

			}

			// 查询是否登录，是否对同一状态再增加或删除
			private void searchSc(final String spell) {
				if (DictionaryActivity.this.spf.getBoolean("isLogin", false)) {
					final AbRequestParams params = new AbRequestParams();
					params.put("spell", spell);
					params.put("user_id",
							DictionaryActivity.this.spf.getString("id", ""));
					String url = "http://dict.example//dict/nwexist";
					DictionaryActivity.this.mAbHttpUtil.post(url, params,
							new AbStringHttpResponseListener() {

								@Override
								public void onSuccess(int statusCode,
										String sc_result) {
									// 不存在则向生词本增加
									if (sc_result.equals("2")) {
										DictionaryActivity.this.sc
												.setSelected(false);
										DictionaryActivity.this.sc
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														// The branch is chosen from the selected state at
														// click time, not at wiring time, so after a
														// successful add the same listener deletes on the
														// next click.
														if (DictionaryActivity.this.sc
																.isSelected()) {
															Toast.makeText(
																	DictionaryActivity.this.context,
																	"正在删除...",
																	Toast.LENGTH_SHORT)
																	.show();
															deleteSc();
														} else {
															Toast.makeText(
																	DictionaryActivity.this.context,
																	"正在添加...",
																	Toast.LENGTH_SHORT)
																	.show();
															addSc();
														}
													}

													// Success "1" clears the selection so the next click
													// adds again; "0" only shows a toast and leaves the
													// state alone. In this branch a failed request gives
													// no feedback.
													private void deleteSc() {
														final AbRequestParams params = new AbRequestParams();
														params.put("spell",
																spell);
														params.put(
																"user_id",
																DictionaryActivity.this.spf
																		.getString(
																				"id",
																				""));
														String url = "http://dict.example/dict/nwdelete";
														DictionaryActivity.this.mAbHttpUtil
																.post(url,
																		params,
																		new AbStringHttpResponseListener() {

																			@Override
																			public void onSuccess(
																					int statusCode,
																					String result) {
																				// Any reply other than "1" or "0" changes nothing
																				// and shows nothing.
																				if (result
																						.equals("1")) {
																					Toast.makeText(
																							DictionaryActivity.this.context,
																							"删除成功",
																							Toast.LENGTH_SHORT)
																							.show();
																					DictionaryActivity.this.sc
																							.setSelected(false);
																				} else if (result
																						.equals("0")) {
																					Toast.makeText(
																							DictionaryActivity.this.context,
																							"该单词可能已从生词本删除",
																							Toast.LENGTH_SHORT)
																							.show();
																				}

																			}

																			@Override
																			public void onStart() {

																			}

																			@Override
																			public void onFinish() {

																			}

																			@Override
																			public void onFailure(
																					int arg0,
																					String error,
																					Throwable arg2) {
																			}
																		});
													}

													// Mirrors deleteSc against the add service: "1"
													// selects the icon, "0" only shows a toast, and the
													// selection is never changed optimistically before
													// the reply.
													private void addSc() {
														final AbRequestParams params = new AbRequestParams();
														params.put("spell",
																spell);
														params.put(
																"user_id",
																DictionaryActivity.this.spf
																		.getString(
																				"id",
																				""));
														String url = "http://dict.example/dict/nwadd";
														DictionaryActivity.this.mAbHttpUtil
																.post(url,
																		params,
																		new AbStringHttpResponseListener() {

																			@Override
																			public void onSuccess(
																					int statusCode,
																					String result) {
																				if (result
																						.equals("1")) {
																					Toast.makeText(
																							DictionaryActivity.this.context,
																							"添加成功",
																							Toast.LENGTH_SHORT)
																							.show();
																					DictionaryActivity.this.sc
																							.setSelected(true);
																				} else if (result
																						.equals("0")) {
																					Toast.makeText(
																							DictionaryActivity.this.context,
																							"该单词可能已加入生词本",
																							Toast.LENGTH_SHORT)
																							.show();
																				}
																			}

																			@Override
																			public void onStart() {

																			}

																			@Override
																			public void onFinish() {

																			}

																			@Override
																			public void onFailure(
																					int arg0,
																					String arg1,
																					Throwable arg2) {
																			}
																		});
													}

												});
										// 存在则可删除
									} else if (sc_result.equals("1")) {
										DictionaryActivity.this.sc
												.setSelected(true);
										DictionaryActivity.this.sc
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														if (DictionaryActivity.this.sc
																.isSelected()) {
															Toast.makeText(
																	DictionaryActivity.this.context,
																	"正在删除...",
																	Toast.LENGTH_SHORT)
																	.show();
															deleteSc();
														} else {
															Toast.makeText(
																	DictionaryActivity.this.context,
																	"正在添加...",
																	Toast.LENGTH_SHORT)
																	.show();
															addSc();
														}
													}

													// Same add request and reply handling as the
													// unselected branch's addSc.
													private void addSc() {
														final AbRequestParams params = new AbRequestParams();
														params.put("spell",
																spell);
														params.put(
																"user_id",
																DictionaryActivity.this.spf
																		.getString(
																				"id",
																				""));
														String url = "http://dict.example/dict/nwadd";
														DictionaryActivity.this.mAbHttpUtil
																.post(url,
																		params,
																		new AbStringHttpResponseListener() {

																			@Override
																			public void onSuccess(
																					int statusCode,
																					String result) {
																				if (result
																						.equals("1")) {
																					Toast.makeText(
																							DictionaryActivity.this.context,
																							"添加成功",
																							Toast.LENGTH_SHORT)
																							.show();
																					DictionaryActivity.this.sc
																							.setSelected(true);
																				} else if (result
																						.equals("0")) {
																					Toast.makeText(
																							DictionaryActivity.this.context,
																							"该单词可能已加入生词本",
																							Toast.LENGTH_SHORT)
																							.show();
																				}
																			}

																			@Override
																			public void onStart() {

																			}

																			@Override
																			public void onFinish() {

																			}

																			@Override
																			public void onFailure(
																					int arg0,
																					String arg1,
																					Throwable arg2) {

																			}
																		});
													}

													// Same delete request as above, except that this
													// copy shows the no-connection message when the
													// request fails.
													private void deleteSc() {
														final AbRequestParams params = new AbRequestParams();
														params.put("spell",
																spell);
														params.put(
																"user_id",
																DictionaryActivity.this.spf
																		.getString(
																				"id",
																				""));
														String url = "http://dict.example/dict/nwdelete";
														DictionaryActivity.this.mAbHttpUtil
																.post(url,
																		params,
																		new AbStringHttpResponseListener() {

																			@Override
																			public void onSuccess(
																					int statusCode,
																					String result) {
																				if (result
																						.equals("1")) {
																					Toast.makeText(
																							DictionaryActivity.this.context,
																							"删除成功",
																							Toast.LENGTH_SHORT)
																							.show();
																					DictionaryActivity.this.sc
																							.setSelected(false);
																				} else if (result
																						.equals("0")) {
																					Toast.makeText(
																							DictionaryActivity.this.context,
																							"该单词可能已从生词本删除",
																							Toast.LENGTH_SHORT)
																							.show();
																				}
																			}

																			@Override
																			public void onStart() {

																			}

																			@Override
																			public void onFinish() {

																			}

																			@Override
																			public void onFailure(
																					int arg0,
																					String arg1,
																					Throwable arg2) {
																				Toast.makeText(
																						DictionaryActivity.this.context,
																						R.string.nointernet,
																						Toast.LENGTH_SHORT)
																						.show();
																			}
																		});
													}
												});
									}
								}

								@Override
								public void onStart() {
								}

								@Override
								public void onFinish() {
								}

								@Override
								public void onFailure(int arg0, String arg1,
										Throwable arg2) {
								}
							});

				} else {
					// Logged out: the favourite icon gets the add image, and any listener from an
					// earlier logged-in reply is replaced by the log-in prompt.
					DictionaryActivity.this.sc
							.setBackgroundResource(R.drawable.add_icon);
					DictionaryActivity.this.sc
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Toast.makeText(
											DictionaryActivity.this.context,
											"请先登录!", Toast.LENGTH_SHORT).show();
								}
							});
				}
			}

			@Override
			public void onFinish() {
			}

			// 系统等各种原因导致错误
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				// Any transport failure of the search shows the shared no-connection string and
				// leaves the screen as it was.
				Toast.makeText(DictionaryActivity.this.context,
						R.string.nointernet, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 点击输入框时若有提示词则显示提示列表
	private void edittexttouchListen() {
		// Touching the field brings the suggestion list back in front of the result, but only if
		// the adapter already holds suggestions.
		this.et.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (DictionaryActivity.this.lv.getAdapter().getCount() > 0) {
						DictionaryActivity.this.lv.setVisibility(View.VISIBLE);
						DictionaryActivity.this.scroll.setVisibility(View.GONE);
					}
				}
				// Returning false lets the EditText still handle the touch itself, so focus and
				// cursor placement work as usual.
				return false;
			}
		});

	}

	// 文本框监听
	private void edittextListen() {
		this.et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the clear button in step with the field on every change, including
				// programmatic setText calls.
				DictionaryActivity.this.clearListen();
				// Non-empty text sends an autocomplete request on every change and switches to
				// list mode. Emptying the field switches back to the result view and searches
				// bonjour again.
				if (!TextUtils.isEmpty(DictionaryActivity.this.et.getText()
						.toString())) {
					DictionaryActivity.this.input = DictionaryActivity.this.et
							.getText().toString();
					getLoginPost(DictionaryActivity.this.et.getText()
							.toString());
					// Only switches when the screen is not already showing the list with the
					// result hidden.
					if (DictionaryActivity.this.scroll.getVisibility() != View.GONE
							|| DictionaryActivity.this.lv.getVisibility() != View.VISIBLE) {
						DictionaryActivity.this.lv.setVisibility(View.VISIBLE);
						DictionaryActivity.this.scroll.setVisibility(View.GONE);
					}
				} else {
					DictionaryActivity.this.scroll.setVisibility(View.VISIBLE);
					DictionaryActivity.this.lv.setVisibility(View.GONE);
					DictionaryActivity.this.input = "bonjour";
					DictionaryActivity.this
							.getdownLoad(DictionaryActivity.this.input);
				}
			}

			// Posts the partial text as "spell" and expects a JSON array of objects that each
			// carry a "spell" key.
			private void getLoginPost(String spell) {
				// 设置参数
				final AbRequestParams params = new AbRequestParams();
				params.put("spell", spell);
				final String url = "http://dict.example/dict/acomplete";
				DictionaryActivity.this.mAbHttpUtil.post(url, params,
						new AbStringHttpResponseListener() {
							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(int statusCode, String json) {
								JSONArray ja;
								JSONObject jobj;
								// Results go into a temporary list first. A parse error midway
								// still publishes the entries parsed before it: for a reply of
								// three objects whose second lacks "spell", only the first is
								// shown. A reply that is not an array empties the list.
								ArrayList<Dict> list_temp = new ArrayList<Dict>();
								try {
									ja = new JSONArray(json);
									for (int i = 0; i < ja.length(); i++) {
										DictionaryActivity.this.dict = new Dict();
										jobj = ja.getJSONObject(i);
										DictionaryActivity.this.dict
												.setWord(jobj
														.getString("spell"));
										list_temp.add(DictionaryActivity.this.dict);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Clears and refills the adapter's own list in place, then
								// notifies, so the ListView redraws from the same reference it was
								// given.
								DictionaryActivity.this.list.clear();
								DictionaryActivity.this.list.addAll(list_temp);
								DictionaryActivity.this.adapter
										.notifyDataSetChanged();

							}

							@Override
							public void onFinish() {
							}

							// 系统等各种原因导致错误
							@Override
							public void onFailure(int arg0, String arg1,
									Throwable arg2) {
								Toast.makeText(DictionaryActivity.this.context,
										R.string.nointernet, Toast.LENGTH_SHORT)
										.show();

							}
						});
			}
		});

	}

	// 输入法中的回车键
	private void textsearch() {
		// Handles the keyboard's search action the same way as the search button.
		this.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!DictionaryActivity.this.et.getText().toString()
							.equals("")) {
						DictionaryActivity.this.input = DictionaryActivity.this.et
								.getText().toString();
						DictionaryActivity.this
								.getdownLoad(DictionaryActivity.this.input);
						DictionaryActivity.this.lv.setVisibility(View.GONE);
						DictionaryActivity.this.scroll.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(DictionaryActivity.this.context, "请输入单词",
								Toast.LENGTH_SHORT).show();
					}
					// The search action is always consumed, even when the field is empty; every
					// other action returns false and is left to the default handling.
					flag = true;
				}
				return flag;
			}
		});

	}

	// 点击搜索按钮，显示查询的结果
	private void search() {
		// A non-empty field is searched, and the result view replaces the suggestion list; an
		// empty field only shows a prompt.
		this.search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!DictionaryActivity.this.et.getText().toString()
						.equals("")) {
					DictionaryActivity.this.input = DictionaryActivity.this.et
							.getText().toString();
					DictionaryActivity.this
							.getdownLoad(DictionaryActivity.this.input);
					DictionaryActivity.this.lv.setVisibility(View.GONE);
					DictionaryActivity.this.scroll.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(DictionaryActivity.this.context, "请输入单词",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	private void clearListen() {
		// The clear button is visible exactly while the field has text.
		if (!this.et.getText().toString().equals("")) {
			this.clear.setVisibility(View.VISIBLE);
		} else {
			this.clear.setVisibility(View.GONE);
		}
	}

	private void backtoMenu() {
		this.back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes first, then sets the transition: no enter animation and the right_back
				// exit animation.
				DictionaryActivity.this.finish();
				DictionaryActivity.this.overridePendingTransition(0,
						R.anim.right_back);
			}
		});
	}

	private void voice() {
		this.voice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Speaks input, which may be the raw field text rather than the returned headword.
				// QUEUE_FLUSH drops any speech still playing or queued. While tts is null, which
				// is the case until the data check passes, a prompt is shown instead.
				if (DictionaryActivity.this.tts != null) {
					DictionaryActivity.this.tts.speak(
							DictionaryActivity.this.input,
							TextToSpeech.QUEUE_FLUSH, null);
				} else {
					Toast.makeText(DictionaryActivity.this.context, "请先选择语音系统",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// ListView的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps straight into list because the adapter was built on this same list.
		this.dict = DictionaryActivity.this.list.get(position);
		this.et.setText(this.dict.getWord());
		this.et.setSelection(this.dict.getWord().length());
		this.input = this.dict.getWord();
		// Fills the field, which also fires the text watcher and its autocomplete request, and
		// then searches the picked word and shows the result view.
		this.getdownLoad(this.dict.getWord());
		this.lv.setVisibility(View.GONE);
		this.scroll.setVisibility(View.VISIBLE);
		this.toggleInput();
	}

	/**
	 * Flips the soft keyboard's current state rather than forcing it hidden.
	 */
	private void toggleInput() {
		// 得到InputMethodManager的实例
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 切换软键盘的显示状态
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing only stops the current speech; the engine is kept so it can be used again after
		// resume.
		if (this.tts != null) {
			this.tts.stop();
		}

	}

	@Override
	protected void onDestroy() {
		// stop and then shutdown release the TTS engine once the activity is gone.
		super.onDestroy();
		if (this.tts != null) {
			this.tts.stop();
			this.tts.shutdown();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the TTS data check result is handled here; other request codes are ignored.
		if (requestCode == this.REQ_TTS_STATUS_CHECK) {
			switch (resultCode) {
			case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
				// 检测成功
				this.tts = new TextToSpeech(this, new OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							int result = DictionaryActivity.this.tts
									.setLanguage(Locale.FRANCE);
							if (result == TextToSpeech.LANG_MISSING_DATA
									|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
								Toast.makeText(DictionaryActivity.this.context,
										"需要的语音数据已损坏,无法发音", Toast.LENGTH_LONG)
										.show();
								DictionaryActivity.this.voice.setEnabled(false);
							} else {
								DictionaryActivity.this.voice.setEnabled(true);
							}
						}
					}
				});

				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
				// 检测失败
				Toast.makeText(DictionaryActivity.this.context, "检查失败", Toast.LENGTH_LONG)
						.show();
				break;
			case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
				// 语音数据已损坏
				Toast.makeText(DictionaryActivity.this.context, "需要的语音数据已损坏",
						Toast.LENGTH_LONG).show();
			case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
				// 缺失需要语言的语音数据
				Toast.makeText(DictionaryActivity.this.context, "缺少需要语言的语音数据",
						Toast.LENGTH_LONG).show();
			// Shows two messages and opens the system's TTS data installer; tts stays null, so
			// until a later check passes the speaker only shows its prompt.
			case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
				Toast.makeText(DictionaryActivity.this.context, "缺少需要语言的发音数据",
						Toast.LENGTH_LONG).show();
				Toast.makeText(DictionaryActivity.this.context, "正在安装发音工具",
						Toast.LENGTH_LONG).show();
				Intent dataIntent = new Intent();
				dataIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(dataIntent);
				break;
			}

		}
	}
}
