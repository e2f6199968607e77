/*
 * Shows a paged list of forum topics. Each page is fetched by POSTing a page number to one
 * endpoint, and the JSON reply carries "tp" (the page count) and a "c" array of topic rows.
 * onCreate loads page 1 through getTaolun, which replaces the shared static list. Pull-to-refresh
 * and load-more go through onRefresh and onLoadMore, which check the network and the page bound,
 * advance page, and call getTaolun1 or getTaolun2 to append the next page. The fields page, ipage
 * and total carry paging state between these calls, and canreFresh and canLoad block a second
 * request of each kind while one is in flight.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import org.eldelio.PostActivity;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.Taolun_Adapter;
import org.eldelio.entities.Taolun;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListView;
import org.eldelio.views.XListView.IXListViewListener;

/**
 * 法语讨论区首页Activity
 */
public class TaolunActivity extends RedBaseActivity implements OnClickListener,
		IXListViewListener {
	// 显示列表的XListView
	XListView xlistView;
	TextView btn_refresh;
	LinearLayout ll;
	private AbHttpUtil util;
	private ProgressDialog pd;
	private AbRequestParams params;
	private String total;
	/**
	 * Static, so the rows outlive this activity instance; getTaolun clears it on each successful
	 * reply, while getTaolun1 and getTaolun2 only append to it.
	 */
	public static ArrayList<Taolun> list = new ArrayList<Taolun>();
	private Taolun_Adapter adapter;
	/**
	 * Last requested page as a decimal string; starts at "1" and is parsed back into ipage before
	 * each paging step.
	 */
	private String page = "1";
	private int ContentNum = 0;//每页的条数
	private int itotal, ipage;
	/**
	 * Each flag is cleared when its paging request starts and set again on success, parse error or
	 * failure, so a repeated gesture in between only shows the "too frequent" toast.
	 */
	private boolean canLoad, canreFresh;
	private Context context;
	private SharedPreferences spf;

	/**
	 * Messages with what 334 carry the page-count string from getTaolun's success callback and
	 * store it into total.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 334:
				total = (String) msg.obj;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_taolun);

		init(); 

		initActionBar();

		initBtn();

		getTaolun(page); 

		xlistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// With an empty list the tap reloads page 1 instead of opening the pager.
				if (list.size() > 0) {

					Intent intent = new Intent(context, TaolunViewpager2.class);
					Bundle bundle = new Bundle();
					bundle.putInt("num", list.size());
					// The click position minus one is passed as the index, so a tap at position 1
					// opens index 0, along with the current list size.
					bundle.putInt("position", arg2 - 1);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				} else {
					ToastUtils.ShowToast(context, "正在加载必须的数据");
					getTaolun("1");
				}

			}
		});

	}

	/*
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		getTv_tile().setText("法语讨论区");
		getIv().setVisibility(View.VISIBLE);

		getIv().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "isLogin" flag in the "lcf_User" preferences decides whether the icon opens
				// the post screen or the login screen.
				if (spf.getBoolean("isLogin", false)) {
					Intent intent = new Intent(TaolunActivity.this,
							PostActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "请登录法语角后发表帖子",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * Must run before initBtn and getTaolun, because both use the views, the HTTP helper and the
	 * dialog set up here.
	 */
	private void init() {
		context = this;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		xlistView = (XListView) findViewById(android.R.id.list);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
		// Requested before the dialog is ever shown, so it appears without a title bar.
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");
		canreFresh = true;
		canLoad = true;
	}

	private void initBtn() {
		xlistView.setXListViewListener(this);
		xlistView.setPullLoadEnable(true);
		btn_refresh.setOnClickListener(this);
	}

	private void getTaolun(final String str) {
		AbRequestParams params = new AbRequestParams();
		page = str;
		params.put("page", page);
		// The helper is a shared instance, so each request sets its own timeout just before
		// posting: 20 s here and for load-more, 3 s for refresh.
		util.setTimeout(20000);
		util.post("http://forum-site.example/topic/alist", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						pd.show();
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						// The list is emptied before parsing, so a reply that fails to parse
						// leaves only the rows read before the error.
						list.clear();
						// Hides the retry row that onFailure shows and brings the list back.
						ll.setVisibility(View.GONE);
						xlistView.setVisibility(View.VISIBLE);
						try {
							JSONObject jobj = new JSONObject(arg1);
							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);
							ContentNum = ja.length();
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jobj2 = ja.getJSONObject(i);
								String id = jobj2.getString("id");
								String username = jobj2.getString("username");
								String img = jobj2.getString("useravatar");
								String hit = jobj2.getString("hit");
								String title = jobj2.getString("title");
								String time = jobj2.getString("time");
								Taolun taolun = new Taolun();
								taolun.setHit(hit);
								taolun.setId(id);
								taolun.setImg(img);
								taolun.setTime(time);
								taolun.setTitle(title);
								taolun.setUsername(username);
								list.add(taolun);
							} 
						} catch (JSONException e) {
							e.printStackTrace();

						}
						// A new adapter is built on the same list after every reply, whether or
						// not parsing succeeded.
						adapter = new Taolun_Adapter(list, context);
						xlistView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// total is already set above; the message hands the same string to the
						// handler on the main looper.
						Message msg = Message.obtain();
						msg.what = 334;
						msg.obj = total;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {
						// The dialog is cancelled here and again in onFinish.
						pd.cancel();
						ll.setVisibility(View.VISIBLE);
						xlistView.setVisibility(View.GONE);
						ToastUtils.ShowToast(context, R.string.nointernet);
					}

					@Override
					public void onFinish() {
						pd.cancel();
					}

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry button restarts from page 1 through the full reload.
		case R.id.btn_refresh:
			getTaolun("1");
			break;

		}
	}

	@Override
	public void onRefresh() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopRefresh();
		} else {
			// total holds the numeric "tp" value from a response, or null before one, which counts
			// as 0. Integer.parseInt throws on non-digits.
			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			// Paging stops when page is outside 1..itotal-1. With total "3", page "2" advances to
			// 3, while page "3" shows the last-page toast; before any reply itotal is 0, so every
			// page counts as the last.
			if (ipage < 1 || ipage >= itotal) {
				ToastUtils.ShowToast(context, "已经是最后一页");
				xlistView.stopRefresh();
			} else {
				if (canreFresh) {
					// page is advanced before the request so getTaolun1 sends the new value; its
					// onFailure rolls it back.
					ipage += 1;
					page = "" + ipage;

					getTaolun1(page);
				} else {
					ToastUtils.ShowToast(context, "您的操作太过频繁");
				}
			}
		}

	}

	private void getTaolun1(final String str) {
		AbRequestParams params = new AbRequestParams();
		params.put("page", page);
		util.setTimeout(3000);
		util.post("http://forum-site.example/topic/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// Cleared here and restored in each success, parse-error and failure path
						// below, since onFinish does nothing.
						canreFresh = false;

					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							JSONObject jobj = new JSONObject(arg1);

							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jobj2 = ja.getJSONObject(i);
								String id = jobj2.getString("id");
								String username = jobj2.getString("username");
								String img = jobj2.getString("useravatar");
								String hit = jobj2.getString("hit");
								String title = jobj2.getString("title");
								String time = jobj2.getString("time");
								Taolun taolun = new Taolun();
								taolun.setHit(hit);
								taolun.setId(id);
								taolun.setImg(img);
								taolun.setTime(time);
								taolun.setTitle(title);
								taolun.setUsername(username);
								list.add(taolun);
							}
							adapter = new Taolun_Adapter(list, context);
							xlistView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// New rows go to the end of the list, and the pull header closes
							// showing the current local time as its refresh time.
							xlistView.stopRefresh();
							xlistView.setRefreshTime(new Date().toLocaleString());
							canreFresh = true;

						} catch (JSONException e) {
							e.printStackTrace();
							xlistView.stopRefresh();
							canreFresh = true;
						}
					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {
						ToastUtils.ShowToast(context, R.string.nointernet);
						xlistView.stopRefresh();
						// Rolls ipage and page back one step, so page "3" returns to "2" and the
						// next pull asks for 3 again. ipage is shared with onLoadMore, so this
						// uses whatever value it holds when the callback runs.
						ipage--;
						page = "" + ipage;
						canreFresh = true;

					}

					@Override
					public void onFinish() {
					}

				});
	}

	@Override
	public void onLoadMore() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopLoadMore();
		} else {
			// Same bound check as onRefresh: with total "5" and page "4", load-more requests 5;
			// page "5" stops with the last-page toast.
			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			if (ipage < 1 || ipage >= itotal) {
				ToastUtils.ShowToast(context, "已经是最后一页");
				xlistView.stopLoadMore();
			} else {
				if (canLoad) {
					ipage += 1;
					page = "" + ipage;

					getTaolun2(page);
				} else {
					ToastUtils.ShowToast(context, "您的操作太过频繁");
				}
			}
		}

	}

	private void getTaolun2(final String str) {
		AbRequestParams params = new AbRequestParams();
		params.put("page", page);
		util.setTimeout(20000);
		util.post("http://forum-site.example/topic/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						canLoad = false;

					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							JSONObject jobj = new JSONObject(arg1);

							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jobj2 = ja.getJSONObject(i);
								String id = jobj2.getString("id");
								String username = jobj2.getString("username");
								String img = jobj2.getString("useravatar");
								String hit = jobj2.getString("hit");
								String title = jobj2.getString("title");
								String time = jobj2.getString("time");
								Taolun taolun = new Taolun();
								taolun.setHit(hit);
								taolun.setId(id);
								taolun.setImg(img);
								taolun.setTime(time);
								taolun.setTitle(title);
								taolun.setUsername(username);
								list.add(taolun);
							}
							adapter = new Taolun_Adapter(list, context);
							xlistView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// Appended rows fade and slide in through getListAnim.
							xlistView.setLayoutAnimation(getListAnim());
							// Positions the list near where the new rows begin. With 20 items
							// reported by the adapter after 10 new ones, selection goes to 9.
							xlistView.setSelection(xlistView.getAdapter()
									.getCount()
									- ja.length()
									- 1);
							xlistView.stopLoadMore();
							canLoad = true;

						} catch (JSONException e) {
							e.printStackTrace();
							xlistView.stopLoadMore();
							// A parse error also rolls page back one step, so the same page is
							// requested on the next load-more.
							ipage--;
							page = "" + ipage;
							canLoad = true;
						}
					}

					// Each child fades from 0 to full opacity while sliding in from one of its own
					// widths to the right, over 300 ms. The 0.3 delay is a fraction of that
					// duration, so children start 90 ms apart.
					private LayoutAnimationController getListAnim() {
						AnimationSet set = new AnimationSet(true);
						Animation animation = new AlphaAnimation(0.0f, 1.0f);
						animation.setDuration(300);
						set.addAnimation(animation);

						animation = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 1.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f);
						animation.setDuration(300);
						set.addAnimation(animation);

						LayoutAnimationController controller = new LayoutAnimationController(
								set, 0.3f);
						return controller;

					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {
						ToastUtils.ShowToast(context, "网络异常");
						xlistView.stopLoadMore();
						// Rolls back like the parse-error path, so the failed page is requested
						// again on the next load-more.
						ipage--;
						page = "" + ipage;
						canLoad = true;

					}

					@Override
					public void onFinish() {
					}

				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks ToastUtils to cancel its toast when the activity is destroyed.
		ToastUtils.CancelToast();
	}
}
