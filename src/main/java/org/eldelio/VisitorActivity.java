/*
 * Shows a paged list of users who viewed the current user's profile, with pull-to-refresh and
 * load-more. getData posts a page number and the stored user id; parseJson appends the returned
 * entries to list_vistor, which backs the adapter, and records the server's total. onLoadMore uses
 * that total to stop once the adapter holds that many entries. A page-1 response is compared with
 * the first page-1 response ever received, so identical text is reported as already up to date.
 * Tapping an entry while logged in reports the visit and opens that user's profile.
 */
package org.eldelio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListView;

/**
 * 来访者
 */
public class VisitorActivity extends RedBaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView lv_visitor;// 来访者
	private TextView btn_refresh;
	private LinearLayout ll_btn_refresh;

	/**
	 * Shared by getData and submitVisitor; each replaces it with a new object before posting.
	 */
	private AbRequestParams param;
	private AbHttpUtil utils;
	private ProgressDialog pd;

	private List<Visitor> list_vistor;
	private VisitorAdapter adapter;
	
	/**
	 * Raw text of the first successful page-1 response, kept as the baseline that later page-1
	 * responses are compared against.
	 */
	private String firstData = "";// 第一次获取到的数据
	/**
	 * Last page loaded successfully; onLoadMore requests the page after it.
	 */
	private int page = 1;// 访问第几页
	private int total;
	/**
	 * The total as text from the last parsed response; empty until one arrives, which onLoadMore
	 * treats as 0.
	 */
	private String strTotal;
	
	private boolean canRefresh;// 是否能够刷新
	private boolean canLoad;// 是否能够加载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docs);
		initActionBar();
		init();
		initView();
		getData(page);
	}

	/** 获取数据 */
	private void getData(int page) {
		param = new AbRequestParams();
		param.put("page", page + "");
		param.put("user_id", spf.getString("id", ""));
		utils.post("http://api.example/ami/avisits", param, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				pd.show();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Here page is the requested page parameter, not the field. The first page-1
				// success stores its text and appends normally. A later page-1 response equal to
				// that text only shows a toast and returns, leaving the list untouched. A
				// different one clears the list, so the new first page replaces the old entries
				// instead of following them.
				if (page == 1) {
					if (TextUtils.isEmpty(firstData)) {
						firstData = content;
					} else if (firstData.equals(content)) {
						Toast.makeText(getApplicationContext(), "数据已是最新的", Toast.LENGTH_SHORT).show();
						return;
					} else {
						list_vistor.clear();
						VisitorActivity.this.page = 1;
					}
				}
				// After page 2 loads, this becomes 2, and the next load-more asks for page 3.
				VisitorActivity.this.page = page;
				parseJson(content);
				ll_btn_refresh.setVisibility(View.GONE);
				lv_visitor.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFinish() {
				pd.cancel();
				// Re-enables load-more once the request ends, so a second swipe during a load is
				// rejected in onLoadMore.
				canLoad = true;
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				pd.cancel();
				Toast.makeText(getApplicationContext(), R.string.nointernet, Toast.LENGTH_SHORT).show();
				// Swaps the list for the refresh button, whose click reloads page 1.
				ll_btn_refresh.setVisibility(View.VISIBLE);
				lv_visitor.setVisibility(View.GONE);
			}
		});
	}

	private void initView() {
		lv_visitor = (XListView) findViewById(android.R.id.list);
		// The adapter is created in init, which onCreate calls first, so it already exists here.
		lv_visitor.setAdapter(adapter);

		ll_btn_refresh = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);

		btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 刷新网络数据
				getData(1);
			}
		});
		
		lv_visitor.setXListViewListener(this);
		lv_visitor.setPullLoadEnable(true);//设置可以加载
		lv_visitor.setOnItemClickListener(this);
	}

	private void init() {
		utils = AbHttpUtil.getInstance(getApplicationContext());
		list_vistor = new ArrayList<Visitor>();
		adapter = new VisitorAdapter(VisitorActivity.this, list_vistor);
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");
		canRefresh = true;
		canLoad = true;
	}

	private void initActionBar() {
		getTv_tile().setText("谁看过我");
		removeLoginBtn();
	}

	/** 点击Item之后的操作*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (spf.getBoolean("isLogin", false)) {
			// The list index is position minus one, so a tap on position 1 opens the first
			// visitor.
			submitVisitor(list_vistor.get(position - 1).getUser_id());
			Intent intent = new Intent(getApplicationContext(), RendezvousPersonInfoActivity.class);
			intent.putExtra("user_id", list_vistor.get(position - 1).getUser_id());
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), "请登录法语角后查看更多", Toast.LENGTH_SHORT).show();
		}
	}
	
	/** 提交来这里的数据 */
	private void submitVisitor(String id) {
		param = new AbRequestParams();
		param.put("host_id", id);
		param.put("visitor_id", spf.getString("id", ""));
		utils.post("http://api.example/ami/avisit", param, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUtils.ShowToast(getApplicationContext(), R.string.nointernet);
			}
		});
	}
	
	
	/** 刷新数据*/
	@Override
	public void onRefresh() {
		if (!AbAppUtil.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
			lv_visitor.stopRefresh();
		} else if (canRefresh) {
			canRefresh = false;
			// getData only starts the request, so the refresh indicator is stopped and the refresh
			// time set before the response arrives.
			getData(1);
			lv_visitor.stopRefresh();
			lv_visitor.setRefreshTime(new Date().toLocaleString());
			canRefresh = true;
		}
	}
	
	/** 加载更多*/
	@Override
	public void onLoadMore() {
		if (!AbAppUtil.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), R.string.nointernet, Toast.LENGTH_SHORT).show();
			lv_visitor.stopLoadMore();
		} else {
			// 尚未成功获取数据时总数按0处理
			total = TextUtils.isEmpty(strTotal) ? 0 : Integer.parseInt(strTotal);
			// For example, with strTotal "25" and 20 entries in the adapter, page + 1 is
			// requested; with 25 entries, the last-page toast is shown instead.
			if (page >= 1 && adapter.getCount() < total) {
				// canLoad stays false while a load is in flight and is set back to true in
				// getData's onFinish.
				if (canLoad) {
					canLoad = false;
					getData(page + 1);
					lv_visitor.stopLoadMore();
				} else {
					Toast.makeText(getApplicationContext(), "您的操作太频繁", Toast.LENGTH_SHORT).show();
					lv_visitor.stopLoadMore();
				}
			} else {
				Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT).show();
				lv_visitor.stopLoadMore();
			}
		}
	}

	/** 解析Json数据*/
	private void parseJson(String content) {
		try {
			JSONObject jobj = new JSONObject(content);
			// Overwritten with each parsed page, so the limit follows the latest response.
			strTotal = jobj.optString("total");
			JSONArray jArr = jobj.optJSONArray("result");
			// A missing "result" array adds nothing, but the adapter is still notified.
			for (int i = 0; jArr != null && i < jArr.length(); i++) {
				JSONObject obj = jArr.getJSONObject(i);
				Visitor visitor = new Visitor();
				visitor.setAvatar(obj.optString("avatar"));
				visitor.setTime(obj.optString("time"));
				// user_id is read with getString, so an entry without it throws and stops parsing
				// of the entries after it.
				visitor.setUser_id(obj.getString("user_id"));
				visitor.setUser_name(obj.optString("username"));
				
				list_vistor.add(visitor);
			}
			adapter.notifyDataSetChanged();// 告知控件数据发生更新
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
