/*
 * Lets the user pick a source and a target language from two spinners, type text, and post it to a
 * translation service when the button is pressed. Each spinner's listener maps the chosen position
 * into strs and keeps that code in a field, so a request uses the last selection seen. onCreate
 * must call initView before translate, because translate attaches its listener to the button that
 * initView looks up. The reply is parsed as JSON, and its code field decides whether the result
 * text is shown or a server message is toasted.
 */
package org.eldelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;

public class TranslateActivity extends RedBaseActivity {

	/** 调用的源语言 */
	private Spinner sp_source;
	/** 需要得到的结果语言 */
	private Spinner sp_result;

	/** 翻译的按钮 */
	private Button btn_result;

	/** 需要翻译的内容编辑框 */
	private EditText et_source;

	/** 翻译结果的内容编辑框 */
	private EditText et_result;

	/** 源语言选中时对应的字符串 */
	private String sp_source_selected;
	/** 结果语言选中时对应的字符串 */
	private String sp_result_selected;
	private TextView tv;

	private AbHttpUtil util;
	private AbRequestParams params;

	/**
	 * Codes sent as the from and to parameters. Position i of either spinner is used directly as
	 * an index here, so item i of each spinner must match entry i, and a spinner with more than
	 * six items would throw ArrayIndexOutOfBoundsException.
	 */
	private String[] strs = { "zh", "fra", "en","jp","ru","spa" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate);

		initActionBar();

		initView();

		translate();
	}

	private void initActionBar() {
		getTv_tile().setText("语言翻译");
	}

	/**
	 * 监听spinner的选中事件
	 * */
	private void initView() {
		sp_source = (Spinner) findViewById(R.id.spinner1);
		sp_result = (Spinner) findViewById(R.id.spinner2);
		btn_result = (Button) findViewById(R.id.btn);
		et_source = (EditText) findViewById(R.id.source_content);
		et_result = (EditText) findViewById(R.id.result_content);
		tv = (TextView) findViewById(R.id.tv);
		// 监听源语言选择
		sp_source.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sp_source_selected = strs[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 监听结果语言选择
		sp_result.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sp_result_selected = strs[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	/**
	 * 请求网络，获取翻译内容
	 * */
	private void translate() {
		btn_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed so that input made only of spaces counts as empty and is rejected below
				// instead of being sent.
				final String content = et_source.getText().toString().trim();

				if (TextUtils.isEmpty(content)) {
					Toast.makeText(TranslateActivity.this, "翻译内容不能为空", Toast.LENGTH_LONG)
							.show();
				} else {

					util = AbHttpUtil.getInstance(TranslateActivity.this);
					// A new params object is built on every click, so each request carries only
					// this click's query, from and to values.
					params = new AbRequestParams();

					params.put("query", content);
					params.put("from", sp_source_selected);
					params.put("to", sp_result_selected);

					util.post("http://api.example/trans/atext",params, new AbStringHttpResponseListener() {

								@Override
								public void onStart() {

								}

								@Override
								public void onFinish() {

								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									// On a failed request only the label tv is hidden; et_result
									// keeps whatever translation it already held.
									tv.setVisibility(View.GONE);
								}

								@Override
								public void onSuccess(int statusCode,
										String content) {
									Log.i("content", content);
									JSONObject jobj;
									try {
										jobj = new JSONObject(content);
										String code = jobj.getString("code");
										// Two-step mapping: any code other than the two listed
										// leaves isWhat at -1, which no case below matches, so
										// such a reply changes nothing on screen.
										int isWhat = -1;
										switch (code) {
										case "100": // 调用成功
											isWhat = 0;
											break;
										case "101": // 服务不可用
											isWhat = 1;
											break;
										default:
											break;
										}
										switch (isWhat) {
										case 0: // 调用成功,开始解析result
											tv.setVisibility(View.VISIBLE);
											String result = jobj.getString("result");
											et_result.setText(result);
											break;
										case 1: // 服务不可用，提示服务端返回的信息
											String message = jobj.getString("message");
											Toast.makeText(TranslateActivity.this, message, Toast.LENGTH_LONG).show();
											break;
										}
									} catch (JSONException e) {
										// A reply that is not JSON, or lacks the key a case reads,
										// only logs the stack trace and leaves the UI unchanged.
										e.printStackTrace();
									}
								}
							});
				}
			}
		});
	}
}
