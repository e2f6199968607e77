/*
 * Shows a paged list of news items that are fetched by posting a "page" number to one server
 * endpoint, parsing a JSON reply and filling a static list behind an XListView adapter. getTaolun
 * loads a page from scratch: it runs at startup and from the retry button, and it clears the list
 * while showing a progress dialog. Pulling down (onRefresh → getTaolun1) and pulling up
 * (onLoadMore → getTaolun2) both advance the shared page counter by one and append that page's
 * items. The reply's "tp" value is kept in total and compared with page to stop at the last page.
 * The canreFresh and canLoad flags block a second request of the same kind until the first one
 * ends.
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
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.eldelio.adapter.Zixun_Adapter;
import org.eldelio.entities.Zixun;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListView;

public class ZixunActivity extends RedBaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	private Context context;
	private SharedPreferences spf;
	/**
	 * Holds the reply's "tp" value as text and stays null until a page has parsed; onRefresh and
	 * onLoadMore treat it as the page count.
	 */
	private String total;
	/**
	 * Current page number kept as text; the load methods write it, and failed appends roll it back
	 * through ipage.
	 */
	private String page = "1";
	private int ContentNum = 0;
	private AbHttpUtil util;
	private ProgressDialog pd;
	/**
	 * Static, so the items belong to the class rather than one activity instance; every load path
	 * adds to this same list and rebuilds the adapter over it.
	 */
	public static ArrayList<Zixun> list = new ArrayList<Zixun>();
	private Zixun_Adapter adapter;
	private AbRequestParams params;

	/**
	 * Set to false when a pull-down request starts and back to true when it succeeds, fails or
	 * hits a parse error, so only one such request runs at a time.
	 */
	private boolean canreFresh;
	private boolean canLoad;

	/**
	 * Parsed copies of total and page, shared by both paging paths; the failure handlers decrement
	 * ipage to restore page.
	 */
	private int itotal;
	private int ipage;

	LinearLayout ll;
	TextView btn_refresh;

	XListView xlistView;

	/**
	 * The default constructor binds to the looper of the thread that creates the activity, so
	 * messages run on that thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Receives the "tp" value that getTaolun's success handler posts and stores it in
			// total again.
			case 335:
				total = (String) msg.obj;
				break;
			}
		};
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zixun);

		initActionBar();

		init();

		initBtn();

		// Loads page "1" at startup; getTaolun also sets page from its argument.
		getTaolun(page);

		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(context, ZixunViewpager.class);
				Bundle bundle = new Bundle();
				bundle.putInt("num", list.size());
				// Subtracts one from the row position before passing it on, so the first clicked
				// data row is sent as 0.
				bundle.putInt("position", position - 1);
				intent.putExtras(bundle);
				// With an empty list nothing opens; page 1 is requested again instead.
				if (list.size() > 0) {
					startActivity(intent);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				} else {
					ToastUtils.ShowToast(context, "正在重新加载");
					getTaolun("1");
				}

			}
		});

	}

	// 设定标题
	private void initActionBar() {

		getTv_tile().setText("法语时事资讯");
	}

	private void init() {
		context = this;
		// The "lcf_User" preferences are read later in onClick for the "isLogin" flag.
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		xlistView = (XListView) findViewById(android.R.id.list);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);

		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
		// Removes the dialog's title bar, and touching outside cannot dismiss it; only the request
		// callbacks cancel it.
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在加载相关内容...");

		canreFresh = true;
		canLoad = true;

	}

	// 设置监听
	private void initBtn() {
		xlistView.setXListViewListener(this);
		xlistView.setPullLoadEnable(true);
		
		btn_refresh.setOnClickListener(this);

	}

	// 获取资讯列表
	private void getTaolun(String pageNum) {

		AbRequestParams params = new AbRequestParams();
		// Updating the field resets paging, so after the retry button the next pull continues from
		// page 2.
		page = pageNum;
		params.put("page", page);

		// The shared util instance keeps the last timeout set, so each load method sets its own:
		// 20000 ms here and in getTaolun2, 3000 ms in getTaolun1.
		util.setTimeout(20000);

		util.post("http://app-server.example/news/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {


						// Clearing comes before parsing, so old items are dropped even when the
						// reply is malformed; entries parsed before a JSONException remain.
						list.clear();
						ll.setVisibility(View.GONE);
						xlistView.setVisibility(View.VISIBLE);
						

						try {
							JSONObject jobj = new JSONObject(content);
							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);

							ContentNum = ja.length();
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jobj2 = ja.getJSONObject(i);
								String id = jobj2.getString("id");
								String title = jobj2.getString("title");
								String time = jobj2.getString("time");

								Zixun zixun = new Zixun();
								
								zixun.setId(id);
								zixun.setTime(time);
								zixun.setTitle(title);
								
								list.add(zixun);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						adapter = new Zixun_Adapter(list, context);
						xlistView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						// total is already assigned above; this also hands it to the handler as
						// message 335.
						Message msg = Message.obtain();
						msg.what = 335;
						msg.obj = total;
						handler.sendMessage(msg);
					}

					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The dialog is cancelled here and also in onFinish.
						pd.cancel();
						ll.setVisibility(View.VISIBLE);
						xlistView.setVisibility(View.GONE);
						ToastUtils.ShowToast(context,
								R.string.nointernet);

					}

					public void onFinish() {
						pd.cancel();
					};

					@Override
					public void onStart() {
						pd.show();
					}

				});

	}

	// 下拉刷新
	@Override
	public void onRefresh() {

		if (AbAppUtil.isNetworkAvailable(context)) {

			// total is only set by a successful load; before that it is null and parseInt throws,
			// so nothing is fetched until the first page has arrived.
			if (total == null) {
				xlistView.stopRefresh();
				return;
			}
			itotal = Integer.parseInt(total);
			ipage = Integer.parseInt(page);

			// Example: with total "3", page "3" stops here, while page "2" goes on to request page
			// 3. A page below 1 also stops.
			if (ipage < 1 || ipage >= itotal) {

				ToastUtils.ShowToast(context, "已经是最后一页");
				xlistView.stopRefresh();

				return;
			}

			if (canreFresh) {
				ipage = ipage + 1;
				// page is updated before the request, so getTaolun1 reads the new value from the
				// field rather than from its argument.
				page = "" + ipage;

				getTaolun1(page);

			} else {
				ToastUtils.ShowToast(context, "您的操作太过频繁");
				return;
			}
		} else {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopRefresh();
			return;
		}

	}

	private void getTaolun1(String pageNum) {

		AbRequestParams params = new AbRequestParams();
		// Uses the page field; onRefresh has just set it to the same value as pageNum.
		params.put("page", page);

		util.setTimeout(3000);

		util.post("http://app-server.example/news/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {

						try {
							JSONObject jobj = new JSONObject(content);
							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);

							ContentNum = ja.length();
							for (int i = 0; i < ja.length(); i++) {

								JSONObject jobj2 = ja.getJSONObject(i);

								String id = jobj2.getString("id");
								String title = jobj2.getString("title");
								String time = jobj2.getString("time");

								Zixun zixun = new Zixun();
								
								zixun.setId(id);
								zixun.setTime(time);
								zixun.setTitle(title);

								list.add(zixun);

							}

							// Items are appended without clearing, so a pull-down adds the next
							// page below the rows already shown.
							adapter = new Zixun_Adapter(list, context);
							xlistView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							xlistView.stopRefresh();

							// 显示当前刷新时间
							xlistView.setRefreshTime(new Date().toLocaleString());

							canreFresh = true;
						} catch (JSONException e) {
							e.printStackTrace();
							canreFresh = true;
							xlistView.stopRefresh();
						}
					}

					public void onFailure(int statusCode, String content,
							Throwable error) {
						ToastUtils.ShowToast(context,
								R.string.nointernet);
						xlistView.stopRefresh();

						// Undoes the increment from onRefresh so the same page can be requested
						// again. ipage is shared with onLoadMore, so the value restored depends on
						// which path wrote it last.
						ipage = ipage - 1;
						page = "" + ipage;

						canreFresh = true;
					}

					public void onFinish() {
					};

					@Override
					public void onStart() {
						// Cleared as the request begins; a second pull-down while this one runs
						// gets the "too frequent" toast.
						canreFresh = false;
					}

				});

	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {

		if (AbAppUtil.isNetworkAvailable(context)) {

			// The same null guard as in onRefresh applies before parsing total.
			if (total == null) {
				xlistView.stopLoadMore();
				return;
			}
			itotal = Integer.parseInt(total);
			ipage = Integer.parseInt(page);

			// Uses the same bounds as onRefresh, so each direction stops at the page equal to
			// total.
			if (ipage < 1 || ipage >= itotal) {
				ToastUtils.ShowToast(context, "已经是最后一页");
				xlistView.stopLoadMore();
				return;
			}

			// If a load is already running, the toast shows and stopLoadMore is not called.
			if (canLoad) {
				ipage = ipage + 1;
				page = "" + ipage;

				getTaolun2(page);

			} else {
				ToastUtils.ShowToast(context, "您的操作太过频繁");
				return;
			}
		} else {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopLoadMore();
			return;
		}

	}

	private void getTaolun2(String pageNum) {

		AbRequestParams params = new AbRequestParams();
		params.put("page", page);
		util.setTimeout(20000);

		util.post("http://app-server.example/news/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {

						try {
							JSONObject jobj = new JSONObject(content);
							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);

							for (int i = 0; i < ja.length(); i++) {

								JSONObject jobj2 = ja.getJSONObject(i);

								String id = jobj2.getString("id");
								String title = jobj2.getString("title");
								String time = jobj2.getString("time");

								Zixun zixun = new Zixun();
								
								zixun.setId(id);
								zixun.setTime(time);
								zixun.setTitle(title);

								list.add(zixun);

							}

							adapter = new Zixun_Adapter(list, context);
							xlistView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							xlistView.setLayoutAnimation(getListAnim());
							// Scrolls to the count minus the new rows minus one. For example, if
							// getAdapter().getCount() is 22 after 10 rows arrive, the selection is
							// 11, near where the appended rows begin.
							xlistView.setSelection(xlistView.getAdapter().getCount()
									- ja.length() -1);
							xlistView.stopLoadMore();
							canLoad = true;
						} catch (JSONException e) {
							e.printStackTrace();
							xlistView.stopLoadMore();
							// On a parse error the page is also rolled back, unlike getTaolun1,
							// which keeps the advanced page.
							ipage = ipage - 1;
							page = "" + ipage;
							canLoad = true;
						}
					}

					// Each row fades in from transparent and slides in from one row-width to the
					// right over 300 ms, and each child starts 0.3 of that duration after the
					// previous one.
					private LayoutAnimationController getListAnim() {
						AnimationSet set = new AnimationSet(true);
						Animation anim = new AlphaAnimation(0.00f, 1.0f);
						anim.setDuration(300);
						set.addAnimation(anim);

						anim = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 1f,
								Animation.RELATIVE_TO_SELF, 0f,
								Animation.RELATIVE_TO_SELF, 0f,
								Animation.RELATIVE_TO_SELF, 0f);
						anim.setDuration(300);
						set.addAnimation(anim);

						LayoutAnimationController controller = new LayoutAnimationController(
								set, 0.3f);
						return controller;
					}

					public void onFailure(int statusCode, String content,
							Throwable error) {
						ToastUtils.ShowToast(context, "网络异常");
						xlistView.stopLoadMore();

						ipage = ipage - 1;
						page = "" + ipage;

						canLoad = true;
					}

					public void onFinish() {
					};

					@Override
					public void onStart() {
						// Blocks further load-more requests until success, parse error or failure
						// sets it back to true.
						canLoad = false;
					}

				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login_icon:
			// Opens the login screen while "isLogin" is false or absent, and otherwise opens the
			// user settings screen.
			if (!spf.getBoolean("isLogin", false)) {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			} else {
				startActivity(new Intent(context, userInfosetActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		case R.id.btn_refresh:

			// Reloads page 1 from scratch, the same call as at startup, and hides the retry layout
			// on success.
			getTaolun("1");
			break;
		case R.id.iv_content2left:
			// Finishes with an exit animation only; no extra data is returned.
			finish();
			overridePendingTransition(0, R.anim.right_back);
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels the toast, so a message queued by a late callback does not stay on screen after
		// the activity is gone.
		ToastUtils.CancelToast();
	}

}
