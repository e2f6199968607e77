/*
 * Loads one document's details by the id passed in the Intent, shows its name, description and
 * picture, and gates downloading on stored login and VIP flags. The network reply fills docDetail,
 * then sends a message to handler, which updates the views. downDoc reads the same docDetail when
 * it opens the reader. onResume asks the server for VIP status until one check succeeds, and
 * writes the answer to the shared preferences that downDoc reads.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.entities.DocDetail;
import org.eldelio.utils.LoaderBusiness;

/**
 * 法语文库详细页面
 */
public class DocsDetailActivity extends RedBaseActivity {

	/**
	 * Document id from the Intent extra "id", sent as "file_id" in every detail request.
	 */
	private String id;
	private AbHttpUtil util;
	private TextView tv_description;
	private ScrollView sv_content;
	private TextView btn_refresh;

	/**
	 * Set only by a successful detail response; read by handler and by downDoc.
	 */
	private DocDetail docDetail;
	private AbRequestParams params;
	private LinearLayout ll_btn_refresh;
	private ProgressDialog dialog;

	private ImageView iv_picture;
	private String name;
	private TextView tv_doc_down;
	private SharedPreferences spf;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docs_detail);
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		util = AbHttpUtil.getInstance(this);
		initActionBar();
		initView();
		initData();
	}

	private void initActionBar() {
		getTv_tile().setPadding(0, 0, 0, 0);
		getTv_tile().setText("");
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		ll_btn_refresh = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initData();
			}
		});
		sv_content = (ScrollView) findViewById(R.id.sv_content);
		tv_description = (TextView) findViewById(R.id.tv_description);
		iv_picture = (ImageView) findViewById(R.id.iv_picture);
		tv_doc_down = (TextView) findViewById(R.id.tv_doc_down);
	}

	/**
	 * Also called by the retry button. Each call posts a new request and builds a new progress
	 * dialog, which onFinish or onFailure cancels.
	 */
	private void initData() {
		params = new AbRequestParams();

		params.put("file_id", id);

		util.post("http://docsite.example/docs/aview", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				dialog = new ProgressDialog(DocsDetailActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setMessage("加载中...");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.cancel();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				dialog.cancel();
				Toast.makeText(DocsDetailActivity.this, R.string.nointernet,
						Toast.LENGTH_SHORT).show();
				ll_btn_refresh.setVisibility(View.VISIBLE);
				sv_content.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObt = new JSONObject(content);
					docDetail = new DocDetail();
					docDetail.setName(jsonObt.optString("name"));
					docDetail.setNumber(jsonObt.optString("number"));
					docDetail.setDescription(jsonObt.optString("description"));
					docDetail.setPicture(jsonObt.optString("picture"));

					// Sends the message to handler so the views are updated in handleMessage;
					// FINISH_LOAD is 1, which matches the case that fills the screen.
					handler.sendEmptyMessage(FINISH_LOAD);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// These visibility changes also run after a JSONException, so the content area is
				// shown even if docDetail was not filled.
				ll_btn_refresh.setVisibility(View.GONE);
				sv_content.setVisibility(View.VISIBLE);
			}
		});
	}

	private int FINISH_LOAD = 1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// The title, description, picture and download label all come from the docDetail
				// set just before this message was sent.
				getTv_tile().setText(docDetail.getName());
				tv_description.setText(docDetail.getDescription());
				// 加载图片
				LoaderBusiness.loadImage(
						"http://docsite.example/" + docDetail.getPicture(),
						iv_picture);
				// 设置下载按钮
				tv_doc_down.setVisibility(View.VISIBLE);
				tv_doc_down.setText("下载 - " + docDetail.getName());

				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	};

	/**
	 * Not logged in opens the login screen. Logged in without the vip flag opens the VIP info
	 * screen. Otherwise the reader opens with the document's number and name.
	 */
	public void downDoc(View view) {
		if (!spf.getBoolean("isLogin", false)) {
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			if (spf.getBoolean("vip", false)) {
				Intent intent = new Intent(this, MuPDFActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("file_no", docDetail.getNumber());
				bundle.putString("name", docDetail.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, VIPinfoActivity.class);
				startActivity(intent);
				Toast.makeText(getApplicationContext(), "请升级法语角 VIP 后下载该文件",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 验证成功一次后不再在onResume中重复请求vip状态
	 */
	private boolean isFirst = true;

	@Override
	protected void onResume() {
		super.onResume();
		// Only non-VIP users are checked, and only until one check succeeds; a failed check sets
		// nothing, so it runs again on the next resume.
		if (!spf.getBoolean("vip", false)&&isFirst) {
			isVip();
		}

	}

	/**
	 * A reply of exactly "0" stores vip as false, and any other reply stores true; commit writes
	 * it before isFirst is cleared.
	 */
	private void isVip() {
		AbRequestParams params = new AbRequestParams();
		// Sends an empty user id when none is stored.
		params.put("user_id", spf.getString("id", ""));

		editor = spf.edit();

		util.post("http://docsite.example/vip/verify", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if (content.equals("0")) {
					editor.putBoolean("vip", false);
				} else {
					editor.putBoolean("vip", true);
				}

				editor.commit();

				isFirst = false;
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
			}
		});
	}
}
