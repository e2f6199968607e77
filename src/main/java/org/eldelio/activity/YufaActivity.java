/*
 * Shows a paged list of grammar entries fetched by POST from one endpoint, and opens a pager over
 * them when an item is tapped. onCreate builds the views, wires the listeners and loads the page
 * held in page. Pull-to-refresh and load-more both advance page by one and append the next page's
 * entries to list, while canreFresh and canLoad block a second request of the same kind until the
 * current one ends. The fields Total (the page count from the last successful response), page and
 * ipage are shared by these paths, and a failed paging request rolls page back by one. Users whose
 * stored isLogin flag is not true may open only the first six entries.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import org.eldelio.adapter.Yf_Adapter;
import org.eldelio.entities.Yufa;
import org.eldelio.views.XListView;

public class YufaActivity extends RedBaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private Yufa yufa;
	private XListView lv;
	/**
	 * Page count as text, read from the "tp" field of each successful response and parsed before
	 * every refresh or load-more.
	 */
	private String Total;
	private int itotal, ipage;
	private TextView num, btn_refresh;
	private AbHttpUtil util;
	private boolean canreFresh, canLoad;
	private ProgressDialog pd;
	private Context context;
	private Yf_Adapter adapter;
	private LinearLayout ll;
	/**
	 * Rows shown by the adapter; paging requests append to it.
	 */
	private ArrayList<Yufa> list = new ArrayList<Yufa>();
	/**
	 * Gathers the first six entries of each first-page load, handed to the pager for users who are
	 * not logged in.
	 */
	private ArrayList<Yufa> list_small = new ArrayList<Yufa>();
	private SharedPreferences spf;
	private AbRequestParams params;
	/**
	 * Last page requested, as text; it is advanced before a paging request and moved back one if
	 * that request fails.
	 */
	private String page = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yufa);
		initActionBar();
		init();
		lv_lis();
		btn_lis();
		// Runs after init because the request uses the util, pd and adapter objects that init
		// creates.
		getYufa(page);
	}

	private void initActionBar() {
		getTv_tile().setText("法语语法");
	}

	private void getYufa(String pageNum) {
		// A fresh params object is made here, and getTiku1 and getTiku2 reuse it by adding page
		// and user_id to it.
		params = new AbRequestParams();
		params.put("page", pageNum);
		util.post("http://app.example/grammaire/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						pd.show();
					}

					@Override
					public void onFinish() {
						pd.cancel();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						pd.cancel();
						Toast.makeText(context, R.string.nointernet,
								Toast.LENGTH_SHORT).show();
						ll.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, String response) {
						// The first-page result replaces whatever list held, so pressing the
						// refresh button again does not duplicate rows.
						list.clear();
						try {
							JSONObject jobj = new JSONObject(response);
							Total = jobj.getString("tp");
							String content = jobj.getString("c");
							JSONArray ja = new JSONArray(content);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								yufa = new Yufa();
								yufa.setId(jo.getString("id"));
								yufa.setGid(jo.getString("type"));
								yufa.setTitle(jo.getString("title"));
								yufa.setTime(jo.getString("time"));
								list.add(yufa);
								// users who are not logged in may only open the first six items
								if (i < 6) {
									list_small.add(yufa);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// On malformed JSON the list is hidden and the refresh bar shown,
							// returning before the page count is displayed.
							list_small.clear();
							adapter.notifyDataSetChanged();
							ll.setVisibility(View.VISIBLE);
							lv.setVisibility(View.GONE);
							return;
						}
						num.setText("共" + Total + "页");
						// Setting the adapter again and applying the layout animation makes the
						// rows fade and slide in on each load.
						lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lv.setLayoutAnimation(getListAnim());
						ll.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					}
				});
	}

	private void init() {
		context = this;
		// Login state and user id come from this preferences file, read in onItemClick, onRefresh
		// and onLoadMore.
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		lv = (XListView) findViewById(android.R.id.list);
		adapter = new Yf_Adapter(list, context);
		util = AbHttpUtil.getInstance(context);
		num = (TextView) findViewById(R.id.num);
		num.setVisibility(View.GONE);
		pd = new ProgressDialog(context);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage(getResources().getString(R.string.loading));
		// Both flags start true so the first refresh and the first load-more are allowed.
		canreFresh = true;
		canLoad = true;
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
	}

	private void lv_lis() {
		lv.setXListViewListener(this);
		lv.setPullLoadEnable(true);
		lv.setOnItemClickListener(this);
	}

	private void btn_lis() {
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getYufa(page);
			}
		});
	}

	/**
	 * Each row fades from 0 to full opacity while moving in from one row width to the right over
	 * 300 ms; the 0.3 delay staggers rows by 30 percent of that duration, about 90 ms each.
	 */
	private LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.3f);
		return controller;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes only redraw the list; 102 is the code used when the pager is opened.
		switch (requestCode) {
		case 101:
			adapter.notifyDataSetChanged();
			break;
		case 102:
			adapter.notifyDataSetChanged();
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (spf.getBoolean("isLogin", false) == true) {
			// List positions are offset by one, so position 1 maps to index 0, and the whole list
			// plus that index go to the pager.
			yufa = list.get(position - 1);
			Intent intent = new Intent(context, YufaViewPager.class);
			Bundle bundle = new Bundle();
			bundle.putInt("num", list.size());
			bundle.putInt("position", position - 1);
			intent.putExtras(bundle);
			intent.putExtra("list", list);
			startActivityForResult(intent, 102);
			overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			// Positions 1 to 6 map to indexes 0 to 5, the same six entries held in list_small; any
			// later position only shows a login prompt.
			if (position < 7) {
				yufa = list.get(position - 1);
				Intent intent = new Intent(context, YufaViewPager.class);
				Bundle bundle = new Bundle();
				bundle.putInt("num", list_small.size());
				bundle.putInt("position", position - 1);
				intent.putExtras(bundle);
				intent.putExtra("list", list_small);
				startActivityForResult(intent, 102);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			} else {
				Toast.makeText(context, "请登录法语角后查看更多内容", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onRefresh() {
		if (AbAppUtil.isNetworkAvailable(context)) {
			// Example: Total "5" and page "2" pass the check and page becomes "3"; with page "5"
			// the last-page message shows and the header stops refreshing.
			itotal = Integer.parseInt(Total);
			ipage = Integer.parseInt(page);
			if (ipage >= 1 && ipage < itotal) {
				if (canreFresh) {
					ipage++;
					page = "" + ipage;
					// Pull-to-refresh also fetches the next page and appends it, sending the
					// stored user id, or an empty string when none is stored.
					getTiku1(page, spf.getString("id", ""));
				} else {
					Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
				lv.stopRefresh();
			}
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			lv.stopRefresh();
		}
	}

	private void getTiku1(String pageNum, String userId) {
		params.put("page", pageNum);
		params.put("user_id", userId);
		util.post("http://app.example/grammaire/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// Blocks further refreshes until onSuccess or onFailure resets the flag.
						canreFresh = false;
					}

					@Override
					public void onSuccess(int statusCode, String response) {
						try {
							JSONObject jobj = new JSONObject(response);
							// Total is updated from each page so later checks use the latest page
							// count.
							Total = jobj.getString("tp");
							String content = jobj.getString("c");
							JSONArray ja = new JSONArray(content);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								yufa = new Yufa();
								yufa.setId(jo.getString("id"));
								yufa.setGid(jo.getString("type"));
								yufa.setTitle(jo.getString("title"));
								yufa.setTime(jo.getString("time"));
								list.add(yufa);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a JSON error, so the refresh header always stops and the
						// flag is released.
						lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lv.stopRefresh();
						lv.setRefreshTime(new Date().toLocaleString());
						canreFresh = true;
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(context, R.string.nointernet,
								Toast.LENGTH_LONG).show();
						// Undo the page step made in onRefresh so the same page is requested next
						// time.
						ipage--;
						page = "" + ipage;
						lv.stopRefresh();
						canreFresh = true;
					}
				});
	}

	@Override
	public void onLoadMore() {
		if (AbAppUtil.isNetworkAvailable(context)) {
			itotal = Integer.parseInt(Total);
			ipage = Integer.parseInt(page);
			if (ipage >= 1 && ipage < itotal) {
				if (canLoad) {
					ipage++;
					page = "" + ipage;
					getTiku2(page, spf.getString("id", ""));
				} else {
					Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
				lv.stopLoadMore();
			}
		} else {
			Toast.makeText(context, R.string.nointernet, Toast.LENGTH_SHORT)
					.show();
			lv.stopLoadMore();
		}
	}

	private void getTiku2(String pageNum, String userId) {
		params.put("page", pageNum);
		params.put("user_id", userId);
		util.post("http://app.example/grammaire/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// Blocks further load-more requests until onSuccess or onFailure resets
						// the flag.
						canLoad = false;
					}

					@Override
					public void onSuccess(int statusCode, String response) {
						try {
							JSONObject jobj = new JSONObject(response);
							Total = jobj.getString("tp");
							String content = jobj.getString("c");
							JSONArray ja = new JSONArray(content);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								yufa = new Yufa();
								yufa.setId(jo.getString("id"));
								yufa.setGid(jo.getString("type"));
								yufa.setTitle(jo.getString("title"));
								yufa.setTime(jo.getString("time"));
								list.add(yufa);
							}
							lv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							lv.setLayoutAnimation(getListAnim());
							// Scrolls so the row just before the new ones is at the top: with an
							// adapter count of 30 after adding 10 rows, the selection is 19.
							lv.setSelection(lv.getAdapter().getCount()
									- ja.length() - 1);
							lv.stopLoadMore();
							canLoad = true;
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse error here also rolls page back, so the same page is
							// requested again.
							ipage--;
							page = "" + ipage;
							lv.stopLoadMore();
							canLoad = true;
						}
					}

					// Same fade-and-slide animation as the activity's own getListAnim.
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
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(context, R.string.nointernet,
								Toast.LENGTH_LONG).show();
						// Undo the page step made in onLoadMore so the same page is requested next
						// time.
						ipage--;
						page = "" + ipage;
						lv.stopLoadMore();
						canLoad = true;
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with a slide-out animation before the default key handling
		// runs.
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

}
