/*
 * Shows one month of daily French sentences as a paged list that is fetched by POST from a
 * month-list endpoint. onCreate reads the month key and title from the intent extras, wires the
 * views, and loads page 1 through getCurrentYiju, which also fills the previous/next month buttons
 * from the reply. Pull-to-refresh reloads page 1 through getCurrentYiju1, and load-more appends
 * the next page through getCurrentYiju2 while the page number stays below the reply's "tp" count.
 * The flags canChange, canreFresh and canLoad are cleared when a request starts and set again when
 * a reply arrives, and switching months needs all three to be true.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.Yiju_Adapter;
import org.eldelio.entities.Yiju;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListView;
import org.eldelio.views.XListView.IXListViewListener;

public class JoursMonthActivity extends RedBaseActivity implements OnClickListener, IXListViewListener {

	/**
	 * Month key sent with every request; getCurrentYiju overwrites it with the requested month
	 * only after a successful reply.
	 */
	private String month;
	/**
	 * Shared by the adapter and all three loaders, which clear it or append to it; the whole list
	 * is also handed to JourViewpager.
	 */
	private ArrayList<Yiju> list = new ArrayList<Yiju>();
	private Yiju_Adapter adapter;
	private AbHttpUtil util;
	private Date date;
	private SimpleDateFormat sdf;
	private SharedPreferences spf;
	private AbRequestParams params;
	private Context context;
	private XListView xlistView;
	private Yiju yiju;
	private LinearLayout ll;
	private TextView btn_refresh;
	private ProgressDialog pd;
	/**
	 * Page number kept as a string; load-more advances it before its request and steps it back if
	 * that request fails.
	 */
	private String page = "1";
	/**
	 * Page count from the reply's "tp" field; it stays null until the first reply, and onLoadMore
	 * treats null as 0, so load-more reports the last page until then.
	 */
	private String total;
	private int itotal;
	private int ipage;
	private String current_title;
	private String next_string;
	private String next_title;
	private String prev_string;
	private String prev_title;
	private TextView prev_tv;
	private TextView next_tv;
	/**
	 * Busy guards: a loader clears its flag in onStart and restores it in its reply callbacks, and
	 * the month buttons act only when all three flags are true.
	 */
	private boolean canreFresh;
	private boolean canLoad;
	private boolean canChange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jours_month);
		getData();
		initActionBar();
		init();
		initBtn();
		// The first load uses page "1" and the month key read from the extras.
		getCurrentYiju(page, month);
	}

	private void initActionBar() {
		if (!TextUtils.isEmpty(current_title)) {
			getTv_tile().setText("法语每日一句（" + current_title + "）");
		} else {
			getTv_tile().setText("法语每日一句");
		}

	}

	private void getData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry the extras "month" and "name"; the name becomes the
		// title shown before the first reply.
		month = bundle.getString("month");
		current_title = bundle.getString("name");
	}

	private void init() {
		context = this;
		xlistView = (XListView) findViewById(android.R.id.list);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
		pd.setTitle("正在加载相关内容...");
		canreFresh = true;
		canLoad = true;
		canChange = true;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		date = new Date();
		sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
		prev_tv = (TextView) findViewById(R.id.prev_month);
		next_tv = (TextView) findViewById(R.id.next_month);
		// placeholders until the server reports the neighbouring months
		prev_string = "x";
		// onClick compares the neighbour strings against these exact values and refuses to switch
		// months until a reply has replaced them.
		next_string = "y";
	}

	private void initBtn() {
		xlistView.setXListViewListener(this);
		xlistView.setPullLoadEnable(true);
		btn_refresh.setOnClickListener(this);
		prev_tv.setOnClickListener(this);
		next_tv.setOnClickListener(this);
		xlistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				yiju = new Yiju();
				// Row positions are one ahead of list indexes, so tapping position 3 opens list
				// item 2.
				yiju = (Yiju) list.get(position - 1);
				// Every loader sets the type to "D", so each parsed item can be opened.
				if (yiju.getType().equals("D")) {
					Intent intent = new Intent(context, JourViewpager.class);
					Bundle bundle = new Bundle();
					bundle.putInt("num", list.size());
					bundle.putInt("position", position - 1);
					intent.putExtras(bundle);
					// The pager receives the whole list plus the tapped index, so it can open at
					// that item.
					intent.putExtra("list", list);
					startActivity(intent);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			}

		});
	}

	/**
	 * Full load that shows the progress dialog and appends the parsed items to list; callers that
	 * switch months clear list first.
	 */
	private void getCurrentYiju(String page, String month2) {
		params = new AbRequestParams();
		params.put("page", page);
		params.put("month", month2);
		util.post("http://server.example/jours/alist_month", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						pd.show();
						canChange = false;
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (pd != null) {
							pd.dismiss();
						}
						// The month is committed only here, so refresh and load-more keep using
						// the old month after a failed switch.
						month = month2;
						ll.setVisibility(View.GONE);
						xlistView.setVisibility(View.VISIBLE);
						try {
							JSONObject jourlist = new JSONObject(content);
							total = jourlist.getString("tp");
							JSONArray jourlistarray = jourlist.getJSONArray("c");
							prev_string = jourlist.getString("prev_month");
							next_string = jourlist.getString("next_month");
							prev_title = jourlist.getString("prev_mtitle");
							next_title = jourlist.getString("next_mtitle");
							current_title = jourlist.getString("curr_mtitle");
							getTv_tile()
									.setText("法语每日一句（" + current_title + "）");
							// An empty neighbour title shows the current title in the red colour
							// instead, marking that there is no month on that side.
							if (!TextUtils.isEmpty(prev_title)) {
								prev_tv.setText(prev_title);
								prev_tv.setTextColor(getResources().getColor(
										R.color.coloryyitempressed));
							} else {
								prev_tv.setText(current_title);
								prev_tv.setTextColor(getResources().getColor(
										R.color.hualin_red));
							}
							if (!TextUtils.isEmpty(next_title)) {
								next_tv.setText(next_title);
								next_tv.setTextColor(getResources().getColor(
										R.color.coloryyitempressed));
							} else {
								next_tv.setText(current_title);
								next_tv.setTextColor(getResources().getColor(
										R.color.hualin_red));
							}
							for (int i = 0; i < jourlistarray.length(); i++) {
								yiju = new Yiju();
								JSONObject jourlistobj = jourlistarray
										.getJSONObject(i);
								yiju.setId(jourlistobj.getString("id"));
								yiju.setPicture(jourlistobj
										.getString("picture"));
								yiju.setTitle(jourlistobj.getString("title"));
								yiju.setAudio(jourlistobj.getString("audio"));
								yiju.setType("D");
								list.add(yiju);
								yiju = null;
							}
							// A new adapter is built on every successful full load.
							adapter = new Yiju_Adapter(list, context);
							xlistView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							canChange = true;
							canreFresh = true;
							canLoad = true;
						} catch (JSONException e) {
							e.printStackTrace();
							canChange = true;
							canreFresh = true;
							canLoad = true;
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (pd != null) {
							canChange = true;
							pd.dismiss();
							// A failed full load swaps the list for the retry layout, whose button
							// reloads page 1.
							ll.setVisibility(View.VISIBLE);
							xlistView.setVisibility(View.GONE);
							ToastUtils.ShowToast(context, R.string.nointernet);
						}
					}

					@Override
					public void onFinish() {

					}
				});
	}

	@Override
	public void onRefresh() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopRefresh();
		} else {
			if (canreFresh) {
				page = "1";
				// Refresh resets page to "1" so that load-more starts counting again from the
				// first page.
				getCurrentYiju1("1", month);
			} else {
				ToastUtils.ShowToast(context, "您的操作太过频繁");
			}
		}
	}

	/**
	 * Quiet reload without the dialog that replaces the list contents with page 1.
	 */
	private void getCurrentYiju1(String page, String month2) {
		params = new AbRequestParams();
		params.put("page", page);
		params.put("month", month2);
		util.post("http://server.example/jours/alist_month", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						canreFresh = false;
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						canreFresh = true;
						// The list is cleared before parsing, so a malformed reply leaves it empty
						// and the catch block tells the adapter to redraw.
						list.clear();
						try {
							JSONObject jourlist = new JSONObject(content);
							total = jourlist.getString("tp");
							JSONArray jourlistarray = jourlist.getJSONArray("c");
							for (int i = 0; i < jourlistarray.length(); i++) {
								yiju = new Yiju();
								JSONObject jourlistobj = jourlistarray
										.getJSONObject(i);
								yiju.setId(jourlistobj.getString("id"));
								yiju.setPicture(jourlistobj
										.getString("picture"));
								yiju.setTitle(jourlistobj.getString("title"));
								yiju.setAudio(jourlistobj.getString("audio"));
								yiju.setType("D");
								list.add(yiju);
								yiju = null;
							}
							// If no full load has succeeded yet, there is no adapter, so one is
							// created here.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							} else {
								adapter = new Yiju_Adapter(list, context);
								xlistView.setAdapter(adapter);
							}
							xlistView.stopRefresh();
							xlistView.setRefreshTime(sdf.format(date));
						} catch (JSONException e) {
							e.printStackTrace();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							xlistView.stopRefresh();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						canreFresh = true;
						ToastUtils.ShowToast(context, R.string.nointernet);
						xlistView.stopRefresh();
						xlistView.setRefreshTime(sdf.format(date));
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
			// Example: with "tp" equal to "3" and page "2", ipage 2 is below 3, so page becomes
			// "3" and is requested; with page "3" the last-page toast is shown.
			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			if (ipage >= 1 && ipage < itotal) {
				if (canLoad) {
					// The page number is advanced before the request, and getCurrentYiju2 steps it
					// back on failure.
					ipage++;
					page = ipage + "";
					getCurrentYiju2(page, month);
				} else {
					ToastUtils.ShowToast(context, "您的操作太过频繁");
				}
			} else {
				ToastUtils.ShowToast(context, "已经是最后一页");
				xlistView.stopLoadMore();
			}
		}
	}

	/**
	 * Appends one further page to list; it calls the adapter without checking for null, so an
	 * earlier full load or refresh must have set it.
	 */
	private void getCurrentYiju2(String page, String month2) {
		params = new AbRequestParams();
		params.put("page", page);
		params.put("month", month2);
		util.post("http://server.example/jours/alist_month", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jourlist = new JSONObject(content);
							total = jourlist.getString("tp");
							JSONArray jourlistarray = jourlist.getJSONArray("c");
							for (int i = 0; i < jourlistarray.length(); i++) {
								yiju = new Yiju();
								JSONObject jourlistobj = jourlistarray
										.getJSONObject(i);
								yiju.setId(jourlistobj.getString("id"));
								yiju.setTitle(jourlistobj.getString("title"));
								yiju.setPicture(jourlistobj
										.getString("picture"));
								yiju.setAudio(jourlistobj.getString("audio"));
								yiju.setType("D");
								list.add(yiju);
								yiju = null;
							}
							adapter.notifyDataSetChanged();
							xlistView.stopLoadMore();
							canLoad = true;
						} catch (JSONException e) {
							e.printStackTrace();
							xlistView.stopLoadMore();
							// Rolls back using the ipage value from onLoadMore, so page points
							// again at the last page that actually loaded.
							ipage--;
							JoursMonthActivity.this.page = ipage + "";
							canLoad = true;
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						ToastUtils.ShowToast(context, R.string.nointernet);
						xlistView.stopLoadMore();
						ipage--;
						JoursMonthActivity.this.page = ipage + "";
						canLoad = true;
					}

					@Override
					public void onStart() {
						canLoad = false;
					}

					@Override
					public void onFinish() {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// Retry button: starts the month from an empty list at page 1 and shows the progress
			// dialog again.
			list.clear();
			page = "1";
			getCurrentYiju("1", month);
			break;
		case R.id.prev_month:
			if (canChange && canLoad && canreFresh) {
				// An empty neighbour string from the server means there is no month on that side.
				if (!TextUtils.isEmpty(prev_string)) {
					if (prev_string.equals("x")) {
						ToastUtils.ShowToast(context, "数据还没有准备好");
					} else {
						if (list != null) {
							list.clear();
						}
						// These flags are set true again only when the month load gets a reply.
						canreFresh = false;
						canLoad = false;
						page = "1";
						getCurrentYiju("1", prev_string);
					}
				} else {
					ToastUtils.ShowToast(context, "上一月没有数据了");
				}
			} else {
				ToastUtils.ShowToast(context, "请等待数据加载完毕");
			}
			break;
		case R.id.next_month:
			if (canChange && canLoad && canreFresh) {
				if (!TextUtils.isEmpty(next_string)) {
					if (next_string.equals("y")) {
						ToastUtils.ShowToast(context, "数据还没有准备好");
					} else {
						if (list != null) {
							list.clear();
						}
						// This branch clears canreFresh and canChange; getCurrentYiju's onStart
						// clears canChange as well.
						canreFresh = false;
						canChange = false;
						page = "1";
						getCurrentYiju("1", next_string);
					}
				} else {
					ToastUtils.ShowToast(context, "已经到当前月份");
				}
			} else {
				ToastUtils.ShowToast(context, "请等待数据加载完毕");
			}
		// The next_month case has no break and falls through to default, which only breaks.
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and nulled here, and the full-load callbacks check pd for null
		// before touching it.
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		ToastUtils.CancelToast();
	}

}
