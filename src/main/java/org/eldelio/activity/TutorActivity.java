/*
 * Fetches a list of French tutors with one POST request when the screen is created and shows them
 * in a ListView. The success callback parses the response into Tutor objects, appends them to
 * tList and binds a new TutorAdapter over that same list. Tapping a row opens TutorTeacherInfo and
 * passes that row's id and status. One button shows an information dialog and the other opens
 * TutorStrategyActivity. A progress dialog is shown while the request runs, and onDestroy
 * dismisses it and cancels toasts.
 */
package org.eldelio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.TutorAdapter;
import org.eldelio.model.Tutor;
import org.eldelio.utils.ToastUtils;

/**
 * 法语家教列表
 * 
 * */
public class TutorActivity extends RedBaseActivity implements View.OnClickListener {

	/** 用户登录信息 */
	private SharedPreferences spf;

	/** 列表 */
	private ListView listview;

	/** 我要教法语 */
	private Button iteachfayu;

	/** 法语学习攻略 */
	private Button gonglue;

	/** 刷新适配器 */
	private TutorAdapter adapter;

	/** 列表数据 */
	List<Tutor> tList;

	/** 当前页 */
	private String page = "1";

	/** 总页数 */
	private String total;

	private int itotal;
	/** 点击到第几页了 */
	private int ipage;

	/** 是否在刷新数据 */
	private boolean canreFresh;
	/** 是否在加载数据 */
	private boolean canLoad;

	/**
	 * Holds the activity itself, set in InitView; the anonymous listeners and the dialog builder
	 * use it because `this` inside them is the listener object.
	 */
	Context context;

	private AbHttpUtil util;
	private AbRequestParams params;

	/**
	 * Created in InitView and shown when the request starts. It is cancelled on finish or failure,
	 * then nulled in onDestroy, which is why the callbacks test it for null.
	 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutor);

		initActionBar();

		// Must run after setContentView, because InitView looks up its views in that layout.
		InitView();
	}

	// 设置ActionBar
	private void initActionBar() {
		getTv_tile().setText("法语家教");
	}

	private void InitView() {

		context = this;

		util = AbHttpUtil.getInstance(this);
		params = new AbRequestParams();

		pd = new ProgressDialog(this);
		// The feature is requested before the dialog is first shown, so it displays without a
		// title bar.
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");

		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);

		canreFresh = true;
		canLoad = true;

		tList = new ArrayList<Tutor>();

		listview = (ListView) findViewById(R.id.list);
		iteachfayu = (Button) findViewById(R.id.btn_iteachfayu);
		gonglue = (Button) findViewById(R.id.btn_gonglue);

		this.getList();

		iteachfayu.setOnClickListener(this);
		gonglue.setOnClickListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,TutorTeacherInfo.class);
				// The position is used directly as an index into tList, which relies on the
				// adapter being built over tList in the same order.
				intent.putExtra("prof_id", tList.get(position).getId());
				intent.putExtra("avatar_status", tList.get(position).getStatus());
				startActivity(intent);
			}
		});
	}

	/** 获取最初的列表数据 */
	private void getList() {
		params.put("page", page);
		util.post("http://api.example/prof/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// Marks a request as in progress; nothing in this file sets it back to
						// true.
						canreFresh = false;
						pd.show();
					}

					@Override
					public void onFinish() {
						if (pd != null)
							pd.cancel();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Every failure shows the same no-connection message, whatever the status
						// code is.
						ToastUtils.ShowToast(context, R.string.nointernet);
						if (pd != null)
							pd.cancel();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jobj = new JSONObject(content);
							// The response is expected to be an object whose "tp" holds the total
							// as text and whose "c" holds the array of tutors.
							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);

							// Each element must have all four keys, because getString throws on a
							// missing key and that ends the whole parse. For example, if the third
							// element lacks "avatar", the first two tutors stay in tList but no
							// adapter is set.
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jobj2 = ja.getJSONObject(i);
								String id = jobj2.getString("id");
								String name = jobj2.getString("name");
								String avatar = jobj2.getString("avatar");
								String status = jobj2.getString("status");
								Tutor tutor = new Tutor();
								tutor.setAvatar(avatar);
								tutor.setId(id);
								tutor.setName(name);
								tutor.setStatus(status);

								tList.add(tutor);
							}
							// A fresh adapter is built on each success, always over the shared
							// tList.
							adapter = new TutorAdapter(context, tList);

							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我要教法语
		case R.id.btn_iteachfayu:
			showDialog();
			break;
		// 法语学习攻略
		case R.id.btn_gonglue:
			startActivity(new Intent(this, TutorStrategyActivity.class));
			break;
		default:
			break;
		}
	}

	private void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("请登录法语角网页端申请法语家教认证！");
		// A null listener means the button only closes the dialog.
		builder.setPositiveButton("确定", null);
		builder.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		// Clears any toast still shown through ToastUtils so it does not stay on screen after the
		// activity is gone.
		ToastUtils.CancelToast();
	}
}
