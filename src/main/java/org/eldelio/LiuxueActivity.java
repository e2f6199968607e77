/*
 * Lists study-abroad items page by page in an XListView. Each page comes from the server as JSON
 * holding the total page count tp and an array c of id/title entries. Page 1 replaces the list and
 * later pages append to it. page and total, updated on each successful reply, decide whether
 * pull-to-load-more may ask for another page. Tapping a row opens LiuXueDetailsActivity with that
 * row's id; the call and apply buttons dial a fixed number or open ApplyActivity.
 */
package org.eldelio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.adapter.LiuXueAdapter;
import org.eldelio.entities.LiuXue;
import org.eldelio.views.XListView;

@SuppressWarnings("deprecation")
public class LiuxueActivity extends RedBaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private LinearLayout ll;// 刷新重试
	private TextView btn_refresh;// 刷新重试
	private XListView lv;
	private LiuXueAdapter adapter;
	private List<LiuXue> lxList;

	/**
	 * These flags gate the pull gestures. canLoad is cleared when a next-page request starts and
	 * set again in that request's onFinish.
	 */
	private boolean canRefresh;
	private boolean canLoad;

	private AbHttpUtil utils;
	private ProgressDialog pd;// 提示

	/**
	 * page is the last page loaded successfully and total is the page count from the last reply.
	 * total stays 0 until the first reply arrives.
	 */
	private int page = 1;
	private int total;

	private TextView tv_call;
	private TextView tv_apply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_liuxue);
		getTv_tile().setText("法国留学");
		// The list must exist before initView, because the adapter is built around this same
		// instance and later replies change it in place.
		lxList = new ArrayList<>();
		initView();
		init();
	}

	private void initView() {
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData(1);
			}
		});
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载数据...");
		canRefresh = true;
		canLoad = true;
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);

		lv = (XListView) findViewById(R.id.lv);
		adapter = new LiuXueAdapter(lxList, this);
		lv.setAdapter(adapter);
		lv.setXListViewListener(this);
		lv.setPullLoadEnable(true);// 设置加载更多

		lv.setOnItemClickListener(this);
		
		tv_call = (TextView) findViewById(R.id.tv_call);

		tv_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:000-00000000");
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			}
		});

		tv_apply = (TextView) findViewById(R.id.tv_apply);

		tv_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(LiuxueActivity.this,
						ApplyActivity.class);

				startActivity(intent);
			}
		});
	}

	private void init() {
		utils = AbHttpUtil.getInstance(this);
		getData(1);
	}

	private void getData(int page) {
		AbRequestParams param = new AbRequestParams();
		// The page number is sent as a string form field.
		param.put("page", page + "");
		utils.post("http://app-host.example/abroad/alist", param, new AbStringHttpResponseListener() {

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
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(LiuxueActivity.this, R.string.nointernet, Toast.LENGTH_SHORT).show();
				// On failure the list is hidden and the retry bar shown; its button reloads from
				// page 1.
				ll.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
				pd.cancel();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The outer page field advances only when a reply succeeds, so after a failed
				// next-page request onLoadMore asks for the same page again.
				LiuxueActivity.this.page = page;

				try {
					JSONObject jObj = new JSONObject(content);
					String str_total = jObj.optString("tp");
					total = Integer.parseInt(str_total);

					JSONArray jsonArr = jObj.optJSONArray("c");
					ArrayList<LiuXue> temp_list = new ArrayList<>();
					// A missing c array leaves the loop empty, giving an empty page instead of an
					// exception.
					for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
						LiuXue liuXue = new LiuXue();
						JSONObject jsonObj = (JSONObject) jsonArr.get(i);
						liuXue.setId(jsonObj.optString("id"));
						liuXue.setTitle(jsonObj.optString("title"));
						temp_list.add(liuXue);
					}
					// Example: with 10 rows from page 1, a 10-row page 2 reply gives 20 rows,
					// while a new page 1 reply replaces them all.
					if (page == 1) lxList.clear();
					lxList.addAll(temp_list);
					adapter.notifyDataSetChanged();

					lv.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the screen with the right_back exit animation before the default key
			// handling runs.
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		if (!AbAppUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			lv.stopRefresh();
		} else {
			if (canRefresh) {
				canRefresh = false;
				// The request is asynchronous, so page is reset and the refresh indicator stopped
				// right away, without waiting for the reply.
				getData(1);
				page = 1;
				lv.stopRefresh();

				// 刷新当前时间
				lv.setRefreshTime(new Date().toLocaleString());
				canRefresh = true;
			}
		}
	}

	@Override
	public void onLoadMore() {

		if (!AbAppUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.nointernet, Toast.LENGTH_SHORT).show();
			lv.stopRefresh();
		} else {
			// Example: after page 2 of tp 3, page < total, so page 3 is requested. After page 3,
			// the last-page toast shows. Before any reply total is 0, so nothing loads.
			if ((page >= 1) && (page < total)) {
				if (canLoad) {
					// canLoad stays false until this request's onFinish, so a second pull in the
					// meantime only shows the too-frequent toast.
					canLoad = false;
					getData(page + 1);
					lv.stopLoadMore();
				} else {
					Toast.makeText(this, "您的操作太频繁", Toast.LENGTH_SHORT).show();
					lv.stopLoadMore();
				}
			} else {
				Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
				lv.stopLoadMore();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1, the first data row under the header, maps to lxList index 0.
		Intent intent = new Intent(this, LiuXueDetailsActivity.class);
		Bundle bundle = new Bundle();
		// 列表带有头部，位置需减一
		bundle.putString("id", lxList.get(position - 1).getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
