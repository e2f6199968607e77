/*
 * Shows a paged, staggered list of recipe entries fetched from a list endpoint, with
 * pull-to-refresh, load-more and a retry bar for a failed first load. getFirst requests a page,
 * appends its entries to the shared duitangs list and rebuilds the adapter over it, recording the
 * page count, item total and page size. onRefresh calls getTupian1, which compares the server's
 * item total with totalnum and either inserts only the new items at the top or reloads from page
 * one. onLoadMore advances the page string and getTupian2 appends that page. The canreFresh and
 * canLoad flags stop a second refresh or load-more while one is running, and tapping an item hands
 * the whole list and the chosen index to FoodViewpager.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import org.eldelio.PLA.PLA_AdapterView;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.FoodAdapter;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.views.XListViewFood;

public class FoodActivity extends RedBaseActivity implements XListViewFood.IXListViewListener,
		View.OnClickListener {
	private XListViewFood xlistView;
	/**
	 * Working copies of page and total, parsed to numbers in onLoadMore; getTupian2 steps ipage
	 * back when a load fails.
	 */
	private int ipage;
	private int itotal;
	private String pagesize;
	/**
	 * Number of pages as reported in the server's "tp" field; it stays null until the first
	 * successful page and counts as 0 before then.
	 */
	private String total;
	/**
	 * Number of the last page loaded, kept as a string because it is sent as the "page" parameter.
	 */
	private String page = "1";
	/**
	 * Single list shared by the adapter, every loader and the pager intent; loaders add to it in
	 * place, so they never replace it.
	 */
	ArrayList<DuitangInfo> duitangs = new ArrayList<DuitangInfo>();
	private FoodAdapter adapter;
	private SharedPreferences spf;
	private LinearLayout ll;
	/**
	 * Each flag is cleared in its request's onStart and set again once that request ends.
	 */
	private boolean canLoad;
	private boolean canreFresh;
	private ProgressDialog pd;
	private TextView btn_refresh;
	private LinearLayout top_ll;
	private Context context;
	private AbHttpUtil util;
	/**
	 * Item total as of the last full load or refresh; getTupian1 subtracts it from the new total
	 * to count how many entries are new.
	 */
	private int totalnum;
	private int cursize;
	private AbRequestParams params;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food);
		initActionBar();
		String filename = Environment.getExternalStorageDirectory().getPath()
				+ "/hualinfor/tupian_d";

		// init must run before getFirst, because the request and its callbacks use util, pd, ll,
		// context and the list view that init assigns.
		init();
		initBtn();

		getFirst(page);
		xlistView.setBackgroundResource(R.color.transparent);
		xlistView.setSelector(R.color.transparent);
		xlistView.setCacheColorHint(R.color.transparent);
		xlistView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(PLA_AdapterView<?> parent,
							View view, int position, long id) {

						Intent intent = new Intent(context, FoodViewpager.class);
						Bundle bundle = new Bundle();
						// num equals the size of the list passed with the intent, so the pager's
						// last index matches the list.
						bundle.putInt("num", duitangs.size());
						// The pager opens at position - 1; for example a click reported at
						// position 1 opens entry 0 of duitangs.
						bundle.putInt("position", position - 1);
						intent.putExtras(bundle);
						intent.putExtra("list", duitangs);

						startActivity(intent);
						overridePendingTransition(R.anim.otherin, R.anim.hold);
					}

				});
	}

	private void initActionBar() {

		getTv_tile().setText("法语美食");
	}

	private void getFirst(String pageNo) {

		// The params field is replaced on each call, so no parameters carry over from an earlier
		// page.
		params = new AbRequestParams();
		params.put("page", pageNo);
		util.post("http://app-server.example/recette/alist", params, new AbStringHttpResponseListener() {

					// 开始执行前
					@Override
					public void onStart() {
						pd.show();

					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

						pd.dismiss();
						// After a failed load the retry bar is shown in place of the list; its
						// button calls onClick, which clears the list and asks for page one again.
						ll.setVisibility(View.VISIBLE);
						xlistView.setVisibility(View.GONE);
						Toast.makeText(context, R.string.nointernet, Toast.LENGTH_SHORT).show();

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						pd.dismiss();

					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						ll.setVisibility(View.GONE);
						xlistView.setVisibility(View.VISIBLE);
						if (content != null) {
							try {
								JSONObject newsObject = new JSONObject(content);
								// "tp" holds the number of pages and bounds onLoadMore, while
								// "total" holds the number of items and feeds the new-item count
								// in getTupian1.
								total = (newsObject.getString("tp"));
								totalnum = Integer.parseInt(newsObject
										.getString("total"));
								pagesize = newsObject.getString("pagesize");
								JSONArray blogsJson = newsObject
										.getJSONArray("c");
								for (int i = 0; i < blogsJson.length(); i++) {
									JSONObject newsInfoLeftObject = blogsJson
											.getJSONObject(i);
									DuitangInfo newsInfo = new DuitangInfo();
									// Each field that is null in the JSON is stored as an empty
									// string, so the adapter never receives null for these values.
									newsInfo.setAlbid(newsInfoLeftObject
											.isNull("id") ? ""
											: newsInfoLeftObject
													.getString("id"));
									newsInfo.setIsrc(newsInfoLeftObject
											.isNull("picture") ? ""
											: newsInfoLeftObject
													.getString("picture"));
									newsInfo.setMsg(newsInfoLeftObject
											.isNull("title_cn") ? ""
											: newsInfoLeftObject
													.getString("title_cn"));
									newsInfo
											.setPicW(newsInfoLeftObject
													.isNull("width") ? ""
													: newsInfoLeftObject
															.getString("width"));
									newsInfo
											.setPicH(newsInfoLeftObject
													.isNull("height") ? ""
													: newsInfoLeftObject
															.getString("height"));
									// Entries are appended here; callers that reload from page one
									// clear duitangs before calling.
									duitangs.add(newsInfo);

									System.out
											.println("food  picutre:"
													+ newsInfoLeftObject
															.optString("picture"));
								}

								if (pageNo.equals(total)) {
									// On the last page cursize becomes the smaller of pagesize and
									// the entries returned; with pagesize 10 and 4 entries it is
									// 4.
									if (Integer.parseInt(pagesize) > blogsJson
											.length()) {
										cursize = blogsJson.length();
									} else {
										cursize = Integer.parseInt(pagesize);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// A fresh adapter is built over the same list on every success, which also
						// covers the first load, when no adapter exists yet.
						adapter = new FoodAdapter(duitangs, context);
						xlistView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				});

	}

	private void init() {
		context = this;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		xlistView = (XListViewFood) findViewById(android.R.id.list);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The loading dialog ignores taps outside it, so the user cannot drop it while the first
		// page loads.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在加载相关内容...");
		canreFresh = true;
		canLoad = true;
		top_ll = (LinearLayout) findViewById(R.id.top_ll);
		// The top layout is hidden on this screen.
		top_ll.setVisibility(View.GONE);

	}

	private void initBtn() {
		xlistView.setXListViewListener(this);
		xlistView.setPullLoadEnable(true);
		btn_refresh.setOnClickListener(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (pd != null) {
			// Dismissing here keeps the dialog from staying attached to the window after the
			// activity is destroyed.
			pd.dismiss();
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A message with what 333 replaces the page count with the String carried in msg.obj.
			case 333:
				total = (String) msg.obj;
			}
		}
	};

	@Override
	public void onRefresh() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			// Without a network the pull-down spinner is stopped at once, because no request will
			// run to stop it.
			xlistView.stopRefresh();
		} else {
			if (canreFresh) {
				// A refresh always asks for page one, since new entries are expected to appear at
				// the head of the list.
				getTupian1("1");
			} else {
				Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void getTupian1(String pageNo) {

		// This local params hides the field, so a refresh leaves the request parameters of
		// getFirst untouched.
		AbRequestParams params = new AbRequestParams();
		params.put("page", pageNo);
		util.setTimeout(3000);
		util.post("http://app-server.example/recette/alist", params,
				new AbStringHttpResponseListener() {

					// 开始执行前
					@Override
					public void onStart() {
						canreFresh = false;
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
						xlistView.stopRefresh();
						canreFresh = true;
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null) {
							try {
								JSONObject newsObject = new JSONObject(content);
								int newnum = Integer.parseInt(newsObject
										.getString("total"));
								pagesize = newsObject
										.getString("pagesize");
								// With totalnum 40, pagesize 10 and a new total of 43, the 3 new
								// entries from page one are inserted at the top; a new total of 55
								// differs by 15, more than a page, so the list is cleared and
								// reloaded from page one.
								if (newnum - totalnum > 0) {
									if ((newnum - totalnum) > Integer
											.parseInt(pagesize)) {
										duitangs.clear();
										getFirst("1");
										page = "1";
									} else {
										JSONArray blogsJson = newsObject
												.getJSONArray("c");
										for (int i = 0; i < newnum - totalnum; i++) {
											JSONObject newsInfoLeftObject = blogsJson
													.getJSONObject(i);
											DuitangInfo newsInfo = new DuitangInfo();
											newsInfo.setAlbid(newsInfoLeftObject
													.isNull("id") ? ""
													: newsInfoLeftObject
															.getString("id"));
											newsInfo.setIsrc(newsInfoLeftObject
													.isNull("picture") ? ""
													: newsInfoLeftObject
															.getString("picture"));
											newsInfo.setMsg(newsInfoLeftObject
													.isNull("title_cn") ? ""
													: newsInfoLeftObject
															.getString("title_cn"));
											newsInfo.setPicW(newsInfoLeftObject
													.isNull("width") ? ""
													: newsInfoLeftObject
															.getString("width"));
											newsInfo.setPicH(newsInfoLeftObject
													.isNull("height") ? ""
													: newsInfoLeftObject
															.getString("height"));
											// Inserting at index i puts the new entries at the top
											// in the same order the server returned them.
											duitangs.add(i, newsInfo);
										}
									}

									// totalnum is updated in both branches, so the next refresh
									// counts only what arrived after this one.
									totalnum = newnum;
								} else {
									Toast.makeText(context, "已经是最新内容...", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						adapter.notifyDataSetChanged();
						xlistView.stopRefresh();
						// The refresh header shows the local time of this refresh.
						xlistView.setRefreshTime(new Date().toLocaleString());
						canreFresh = true;

					}
				});
	}

	@Override
	public void onLoadMore() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			xlistView.stopLoadMore();
		} else {
			// Before a successful first-page load total is null and counts as 0.
			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			// With page "2" and total "5", 2 is below 5, so page becomes "3" and getTupian2("3")
			// runs; with page "5", or total still 0, the last-page toast shows instead.
			if (ipage >= 1 && ipage < itotal) {
				if (canLoad) {

					// The page number is advanced before the request is sent; getTupian2 steps it
					// back if the request fails.
					ipage++;
					page = "" + ipage;
					getTupian2(page);

				} else {
					Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
				xlistView.stopLoadMore();
			}
		}
	}

	private void getTupian2(String pageNo) {

		AbRequestParams params = new AbRequestParams();
		params.put("page", pageNo);
		util.post("http://app-server.example/recette/alist", params,
				new AbStringHttpResponseListener() {

					// 开始执行前
					@Override
					public void onStart() {
						canLoad = false;
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

						Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
						xlistView.stopLoadMore();
						// Stepping back to the previous page number makes the next load-more
						// request the same page again.
						ipage--;
						page = "" + ipage;
						canLoad = true;

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e("contnet", content);
						if (content != null) {
							try {
								JSONObject newsObject = new JSONObject(content);
								// The page count is read again from each page, so the load-more bound
								// follows the server; totalnum stays as getFirst or the refresh set it.
								total = (newsObject.getString("tp"));
								pagesize = newsObject.getString("pagesize");
								JSONArray blogsJson = newsObject
										.getJSONArray("c");
								for (int i = 0; i < blogsJson.length(); i++) {
									JSONObject newsInfoLeftObject = blogsJson
											.getJSONObject(i);
									DuitangInfo newsInfo = new DuitangInfo();
									newsInfo.setAlbid(newsInfoLeftObject
											.isNull("id") ? ""
											: newsInfoLeftObject
													.getString("id"));
									newsInfo.setIsrc(newsInfoLeftObject
											.isNull("picture") ? ""
											: newsInfoLeftObject
													.getString("picture"));
									newsInfo.setMsg(newsInfoLeftObject
											.isNull("title_cn") ? ""
											: newsInfoLeftObject
													.getString("title_cn"));
									newsInfo
											.setPicW(newsInfoLeftObject
													.isNull("width") ? ""
													: newsInfoLeftObject
															.getString("width"));
									newsInfo
											.setPicH(newsInfoLeftObject
													.isNull("height") ? ""
													: newsInfoLeftObject
															.getString("height"));
									// Later pages are appended at the end, after the entries
									// already shown.
									duitangs.add(newsInfo);

								}
								adapter.notifyDataSetChanged();
								xlistView.stopLoadMore();
								// Load-more is unlocked only after the new entries have reached
								// the adapter.
								canLoad = true;
							} catch (JSONException e) {
								e.printStackTrace();
								adapter.notifyDataSetChanged();
								xlistView.stopLoadMore();
								// A reply that does not parse is handled like a network failure:
								// the page number is stepped back and loading is unlocked.
								ipage--;
								page = "" + ipage;
								canLoad = true;
							}

						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// The retry bar clears the list before reloading page one, since getFirst only appends
			// to it.
			duitangs.clear();
			getFirst("1");
			
			break;

		default:
			break;
		}
	}

}
