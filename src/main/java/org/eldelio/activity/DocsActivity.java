/*
 * Shows a paged list of documents fetched from the server and opens the detail screen for a tapped
 * item. Each page request goes through getDoc, and its JSON response goes to parseJson, which
 * appends entries to docsList; the adapter renders that same list. Pull-to-refresh and the refresh
 * button always re-request page 1. Load-more requests the page after the last one received, until
 * the page count reported by the server is reached. The canLoad flag, the last page number and the
 * first page-1 response are shared between the callbacks so that pages are requested one at a time
 * and in order.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.DocAdapter;
import org.eldelio.entities.Doc;
import org.eldelio.views.XListView;

/**
 * 法语文库页面
 */
public class DocsActivity extends RedBaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private Context context;
	private TextView title;
	private ProgressDialog pd;

	// 刷新
	private boolean canRefresh;
	/**
	 * Cleared when a load-more request is sent and set back in onFinish or onFailure, so a second
	 * load-more is refused while one is in flight.
	 */
	private boolean canLoad;
	private LinearLayout ll;
	private TextView btn_refresh;

	private AbRequestParams params;
	private AbHttpUtil util;
	private int intTotal;

	private SharedPreferences spf;

	/**
	 * Backing list shared with the adapter, which only repaints it after notifyDataSetChanged;
	 * parseJson only appends to it, and only a changed page-1 response clears it.
	 */
	private ArrayList<Doc> docsList = new ArrayList<Doc>();
	private XListView lv;
	private DocAdapter adapter;
	/**
	 * Total page count as text from the "tp" field; onLoadMore parses it and treats an empty value
	 * as 0.
	 */
	private String Total;
	private int intPage;
	private String prePage;
	/**
	 * Number of the last page received successfully, kept as text; onLoadMore asks for this plus
	 * one.
	 */
	private String page = "1";

	private int itotal;
	private int ipage;
	/**
	 * Raw text of the first page-1 response; later page-1 responses are compared with it to decide
	 * between rebuilding the list and doing nothing.
	 */
	private String firstData = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docs);
		initActionBar();
		init();
		lv_lis();
		btn_lis();

		getDoc("1");
	}

	private void initActionBar() {
		getTv_tile().setText("法语文库");
	}

	private void btn_lis() {
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDoc("1");
			}
		});
	}

	/**
	 * Posts the page number and handles the reply asynchronously, so callers return before any
	 * data arrives; a failure shows the retry panel in place of the list.
	 */
	private void getDoc(final String page) {
		params = new AbRequestParams();
		params.put("page", page);
		Log.i("123", "params--->" + params.toString());
		util.post("http://docsite.example/docs/alist", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				pd.show();
			}

			@Override
			public void onFinish() {
				pd.cancel();
				canLoad = true;
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				pd.cancel();
				canLoad = true;
				Toast.makeText(context, R.string.nointernet,
						Toast.LENGTH_SHORT).show();
				ll.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// On the first load firstData is empty, so the content is stored and parsed into
				// the empty list. On a later page-1 reply with different content, the list is
				// cleared before parsing. Identical content only shows a toast and returns,
				// leaving page unchanged.
				if (page.equals("1")) {
					// 判断获取到的数据是否和上次的相同
					if (TextUtils.isEmpty(firstData)) {
						firstData = content;
					} else {
						if (!firstData.equals(content)) {
							// 清空上一次获取到的数据
							docsList.clear();
							// 请求第一页的数据
							DocsActivity.this.page = "1";
						} else {
							Toast.makeText(getApplicationContext(), "数据已是最新的",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}

				// The page is recorded only after success, so a failed load-more does not advance
				// the next page to request.
				DocsActivity.this.page = page;
				parseJson(content);
			}
		});

	}

	private void parseJson(String content) {
		try {
			JSONObject jsonObt = new JSONObject(content);
			Total = jsonObt.optString("tp");

			JSONArray jsonArr = jsonObt.optJSONArray("c");
			// The null check allows a reply without a "c" array; the loop adds nothing and the
			// list is still shown.
			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject jsonData = jsonArr.getJSONObject(i);

				String strId = jsonData.optString("id");
				String strName = jsonData.optString("name");

				// 设置实体
				Doc doc = new Doc();
				doc.setId(strId);
				doc.setName(strName);
				// 不添加包含“老友记”的文件
				if (!strName.contains("老友记")) {
					docsList.add(doc);
				}
			}
			adapter.notifyDataSetChanged();

			ll.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);

		} catch (JSONException e) {
			// On malformed JSON the list is left as it was and the panel visibility does not
			// change.
			e.printStackTrace();
		}
	}

	private void lv_lis() {
		lv.setXListViewListener(this);
		lv.setPullLoadEnable(true);
		lv.setOnItemClickListener(this);
	}

	private void init() {
		context = DocsActivity.this;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		lv = (XListView) findViewById(android.R.id.list);
		adapter = new DocAdapter(docsList, context);
		lv.setAdapter(adapter);
		util = AbHttpUtil.getInstance(context);
		title = (TextView) findViewById(R.id.title);
		title.setText("法语文库");
		pd = new ProgressDialog(context);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		pd.setMessage("正在加载相关内容...");

		canRefresh = true;
		canLoad = true;
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
	}

	/**
	 * The back key finishes with the right-back exit animation, then still passes the event to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, DocsDetailActivity.class);
		Bundle bundle = new Bundle();
		// 点击的item中headerView算第一项
		bundle.putString("id", docsList.get(position - 1).getId());
		bundle.putString("name", docsList.get(position - 1).getName());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// 判断是否有网络
		if (!AbAppUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			lv.stopRefresh();
		} else {
			if (canRefresh) {
				canRefresh = false;

				getDoc("1");
				lv.stopRefresh();
				lv.setRefreshTime(new Date().toLocaleString());
				canRefresh = true;
			}

		}
	}

	@Override
	public void onLoadMore() {
		// 判断是否有网络
		if (!AbAppUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.nointernet, Toast.LENGTH_SHORT)
					.show();
			lv.stopLoadMore();
		} else {
			// 实现加载更多
			itotal = TextUtils.isEmpty(Total) ? 0 : Integer.parseInt(Total);
			ipage = Integer.parseInt(page);
			// Example: page "2" and Total "5" request page 3; page "5" with Total "5" shows the
			// last-page toast.
			if (ipage >= 1 && ipage < itotal) {
				if (canLoad) {
					canLoad = false;
					getDoc((ipage + 1) + "");

					lv.setLayoutAnimation(getListAnim());
					lv.stopLoadMore();
				} else {
					Toast.makeText(getApplicationContext(), "您的操作太频繁",
							Toast.LENGTH_SHORT).show();
					lv.stopLoadMore();
				}
			} else {
				Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
				lv.stopLoadMore();
			}
		}

	}

	/**
	 * Each row fades in while sliding from one row width to the right back into place, over 300
	 * ms; the 0.3 delay staggers each row's start by about 90 ms.
	 */
	private LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.3f);
		return controller;
	}

}
