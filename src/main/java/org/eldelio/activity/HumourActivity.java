/*
 * Shows a paged list of French humour titles fetched by POST from a remote list endpoint, and
 * opens the tapped one in HumourViewpager. onCreate loads page 1 through getTaolun, which replaces
 * the shared static lists. Pulling down (onRefresh → getTaolun1) and pulling up (onLoadMore →
 * getTaolun2) each request the next page and append it. All three share the string fields page and
 * total, where total holds the page count the server sends as "tp". The flags canreFresh and
 * canLoad block a second pull of the same kind while one request is running, and a failed pull
 * rolls page back by one.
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
import org.eldelio.adapter.Humour_Adapter;
import org.eldelio.entities.Zixun;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListView;

public class HumourActivity extends RedBaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	XListView xlistView;
	LinearLayout ll;
	TextView btn_refresh;

	private Humour_Adapter adapter;
	private String page = "1";
	/**
	 * Static, so the list outlives this instance. It holds every item loaded so far, while
	 * list_small holds only the first six of the first page and limits what guests may open.
	 */
	public static ArrayList<Zixun> list = new ArrayList<Zixun>();
	public static ArrayList<Zixun> list_small = new ArrayList<Zixun>();
	private ProgressDialog pd;
	private AbHttpUtil util;
	private SharedPreferences spf;
	private AbRequestParams params;
	private Context context;
	/**
	 * Page count from the last reply's "tp" field, kept as text. It stays null until a first reply
	 * parses, and then both pull handlers treat the list as finished.
	 */
	private String total;
	private boolean canreFresh, canLoad;
	private int ipage, itotal;
	public Zixun zixun;

	/**
	 * Item count of the last first-page reply; left unchanged when that reply holds no items.
	 */
	private int ContentNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun);
		init();
		initActionBar();
		initBtn();
		getTaolun(page);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are one ahead of list indexes, hence position - 1. Logged-in users
				// may open any row, and the pager is told the full list size.
				if (spf.getBoolean("isLogin", false)) {
					zixun = list.get(position - 1);
					Intent intent = new Intent(context, HumourViewpager.class);
					Bundle bundle = new Bundle();
					bundle.putInt("num", list.size());
					bundle.putInt("position", position - 1);
					intent.putExtras(bundle);
					startActivityForResult(intent, 102);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				} else {
					// Guests reach only positions 1 to 6, the six items in list_small, and the
					// pager size is capped to that list.
					if (position < 7) {
						zixun = list.get(position - 1);
						Intent intent = new Intent(context,
								HumourViewpager.class);
						Bundle bundle = new Bundle();
						bundle.putInt("num", list_small.size());
						bundle.putInt("position", position - 1);
						intent.putExtras(bundle);
						startActivityForResult(intent, 102);
						overridePendingTransition(R.anim.otherin, R.anim.hold);
					} else {
						Toast.makeText(context, "请登录法语角后查看更多内容",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	private void initActionBar() {
		getTv_tile().setText("法语幽默");

	}

	/**
	 * Must run before initBtn and getTaolun, which use the views, the HTTP helper and the dialog
	 * set up here.
	 */
	private void init() {
		context = this;
		// The login flag checked on item clicks and by the login icon is read from this
		// preferences file.
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		xlistView = (XListView) findViewById(android.R.id.list);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);

		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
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

	/**
	 * Loads one page from scratch. On success both lists are cleared and rebuilt from the reply's
	 * "c" array of id/title objects, and the error layout is hidden. On failure the list is hidden
	 * and the refresh-button layout is shown instead. The page argument is stored in the field, so
	 * later pulls count on from it.
	 */
	private void getTaolun(String page2) {
		AbRequestParams params = new AbRequestParams();
		page = page2;
		params.put("page", page);
		// The helper is shared, so each request sets its own timeout: 20 s here and for load-more,
		// 3 s for refresh.
		util.setTimeout(20000);
		util.post("http://app.example/blague/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						// Cleared before parsing, so a reply that fails to parse leaves an empty
						// list with the adapter still attached.
						list.clear();
						list_small.clear();
						ll.setVisibility(View.GONE);
						xlistView.setVisibility(View.VISIBLE);

						JSONObject jobj;
						try {
							jobj = new JSONObject(content);
							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);
							for (int i = 0; i < ja.length(); i++) {
								ContentNum = ja.length();
								JSONObject item = ja.getJSONObject(i);
								String id = item.getString("id");
								String title = item.getString("title");
								Zixun zixun = new Zixun();
								zixun.setId(id);
								zixun.setTitle(title);
								list.add(zixun);
								// Only indexes 0 to 5 go into list_small, so it never holds more
								// than six items.
								if (i < 6)
									list_small.add(zixun);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						adapter = new Humour_Adapter(list, context);
						xlistView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// Hands total to the handler, which writes it back into total on the main
						// thread. The value carried is whatever total holds once parsing ends.
						Message msg = Message.obtain();
						msg.what = 335;
						msg.obj = total;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						pd.cancel();
						ll.setVisibility(View.VISIBLE);
						xlistView.setVisibility(View.GONE);
						ToastUtils.ShowToast(context, R.string.nointernet);
					}

					@Override
					public void onFinish() {
						pd.cancel();
					}

					@Override
					public void onStart() {
						pd.show();
					}
				});
	}

	/**
	 * This pull-down handler does not reload; it fetches the page after the current one and
	 * appends it. Example: page "3" and total "5" give ipage 3 < 5, so page becomes "4" and is
	 * requested. With page "5", the last-page toast is shown and the header is reset.
	 */
	public void onRefresh() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopRefresh();
		} else {

			// Integer.parseInt throws if "tp" is not a number.
			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			if (ipage >= 1 && ipage < itotal) {
				// canreFresh is cleared in onStart and set again after any reply or a
				// failure, so overlapping pulls are refused.
				if (canreFresh) {
					ipage++;
					page = "" + ipage;
					getTaolun1(page);
				} else
					ToastUtils.ShowToast(context, "您的操作太过频繁");

			} else {
				ToastUtils.ShowToast(context, "已经是最后一页");
				xlistView.stopRefresh();
			}
		}
	}

	/**
	 * Requests the page held in the field, which onRefresh sets just before, and appends the
	 * parsed items to list. It then rebuilds the adapter over the whole list and stamps the
	 * refresh time. Every outcome sets canreFresh back to true so the next pull can run.
	 */
	private void getTaolun1(String page2) {
		AbRequestParams params = new AbRequestParams();
		params.put("page", page);
		util.setTimeout(3000);
		util.post("http://app.example/blague/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jobj = new JSONObject(content);
							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject item = ja.getJSONObject(i);
								String id = item.getString("id");
								String title = item.getString("title");
								Zixun zixun = new Zixun();
								zixun.setId(id);
								zixun.setTitle(title);
								list.add(zixun);
							}

							adapter = new Humour_Adapter(list, context);
							xlistView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							xlistView.stopRefresh();
							xlistView.setRefreshTime(new Date().toLocaleString());

							canreFresh = true;

						} catch (JSONException e) {

							e.printStackTrace();
							canreFresh = true;
							xlistView.stopRefresh();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						pd.cancel();
						ToastUtils.ShowToast(context, R.string.nointernet);
						xlistView.stopRefresh();
						// Undoes the increment from onRefresh, so the same page is asked for on
						// the next pull.
						ipage--;
						page = "" + ipage;
						canreFresh = true;
					}

					@Override
					public void onStart() {
						// Set here rather than in onRefresh, so the guard closes only once the
						// request has actually started.
						canreFresh = false;
						pd.show();
					}

					@Override
					public void onFinish() {
						pd.cancel();
					}
				});
	}

	/**
	 * Same page arithmetic as onRefresh, guarded by canLoad instead. The footer is stopped right
	 * away when there is no network or no further page.
	 */
	public void onLoadMore() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopLoadMore();
		} else {

			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			if (ipage >= 1 && ipage < itotal) {
				if (canLoad) {
					ipage++;
					page = "" + ipage;
					getTaolun2(page);
				} else
					ToastUtils.ShowToast(context, "您的操作太过频繁");

			} else {
				ToastUtils.ShowToast(context, "已经是最后一页");
				xlistView.stopLoadMore();
			}
		}
	}

	/**
	 * Appends the next page like getTaolun1, but also animates the rows in and scrolls so the new
	 * rows come into view. A parse failure rolls page back, as a network failure does.
	 */
	private void getTaolun2(String page2) {
		AbRequestParams params = new AbRequestParams();
		params.put("page", page);
		util.setTimeout(20000);
		util.post("http://app.example/blague/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONObject jobj;
						try {
							jobj = new JSONObject(content);
							total = jobj.getString("tp");
							String listcontent = jobj.getString("c");
							JSONArray ja = new JSONArray(listcontent);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject item = ja.getJSONObject(i);
								String id = item.getString("id");
								String title = item.getString("title");
								Zixun zixun = new Zixun();
								zixun.setId(id);
								zixun.setTitle(title);
								list.add(zixun);
							}

							adapter = new Humour_Adapter(list, context);
							xlistView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// The animation plays as the list lays out its rows after the adapter
							// swap.
							xlistView.setLayoutAnimation(getListAnim());
							// Count minus the new items minus one points just before the appended
							// block. Example: 30 rows reported after 10 new items selects position
							// 19.
							xlistView
									.setSelection(xlistView.getAdapter()
											.getCount() - ja.length() - 1);
							xlistView.stopLoadMore();
							canLoad = true;

						} catch (JSONException e) {
							e.printStackTrace();
							xlistView.stopLoadMore();
							ipage--;
							page = "" + ipage;
							canLoad = true;
						}
					}

					// Each row fades in and slides in from one row-width to the right over 300 ms.
					// The 0.3 delay is a fraction of that duration, so rows start 90 ms apart.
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
					public void onFailure(int statusCode, String content,
							Throwable error) {
						pd.cancel();
						ToastUtils.ShowToast(context, "网络异常");
						xlistView.stopLoadMore();
						ipage--;
						page = "" + ipage;
						canLoad = true;
					}

					@Override
					public void onStart() {
						canLoad = false;
						pd.show();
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
		case R.id.iv_content2left:
			finish();
			overridePendingTransition(0, R.anim.right_back);
			break;
		case R.id.login_icon:
			if (spf.getBoolean("isLogin", false)) {
				startActivity(new Intent(context, userInfosetActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			} else {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
			break;
		case R.id.btn_refresh:
			getTaolun("1");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101) {
			adapter.notifyDataSetChanged();
		} else if (requestCode == 102) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only message 335 is handled; it carries the page count from getTaolun.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 335:
				total = (String) msg.obj;
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any toast still shown by ToastUtils, so it does not outlive the screen.
		ToastUtils.CancelToast();
	}

}
