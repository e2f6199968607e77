/*
 * Shows a paged, pull-to-refresh list of culture articles and opens a swipeable detail pager at
 * the tapped one. All three loaders post a page number to the same endpoint and parse the reply's
 * "c" array into duitangs, which the adapter and the detail pager both read; "tp" is kept as the
 * total page count. getFirst does the initial and retry loads and builds the adapter. getTupian1
 * reloads page one in place on pull-down, and getTupian2 appends the next page. The canreFresh and
 * canLoad flags block a second refresh or load-more while one is running, and page holds the last
 * page loaded.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import org.eldelio.PLA.PLA_AdapterView;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.adapter.CultureAdapter;
import org.eldelio.entities.Culture;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListViewFood;

public class FayuwenhuaActivity extends RedBaseActivity implements XListViewFood.IXListViewListener,View.OnClickListener{
	/**
	 * False until the first load succeeds; after that it is cleared only while a pull-to-refresh
	 * request is running.
	 */
	private boolean canreFresh;
	/**
	 * False until the first load succeeds; after that it is cleared only while a next-page request
	 * is running.
	 */
	private boolean canLoad;
	private LinearLayout top_ll;
	private Context context;
	private ProgressDialog pd;
	private XListViewFood xlistView;
	private SharedPreferences spf;
	private TextView btn_refresh;
	private LinearLayout ll;
	/**
	 * Total page count as sent in "tp". It stays null until a response has been parsed.
	 */
	private String total;
	private int itotal;
	private int ipage;
	private CultureAdapter adapter;
	private AbHttpUtil util;
	private AbRequestParams params;
	/**
	 * Last page number loaded, kept as text because it is sent as a form value.
	 */
	private String page = "1";


	/**
	 * Backing list shared by the adapter and the detail pager. Refresh clears and refills it, and
	 * load-more appends to it.
	 */
	ArrayList<Culture> duitangs = new ArrayList<Culture>();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fayuwenhua);
        initActionBar();
        init();
        initBtn();
        getFirst(page);

		xlistView.setBackgroundResource(R.color.transparent);
		xlistView.setSelector(R.color.transparent);
		xlistView.setCacheColorHint(R.color.transparent);
		xlistView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				Intent intent =new Intent(context, FayuwenhuaViewPager.class);
				Bundle bundle =new Bundle();
				// The whole loaded list is handed over, so the pager can only move through the
				// items loaded so far.
				bundle.putInt("num", duitangs.size());
				// The click position runs one ahead of the index into duitangs, so position 1
				// opens item 0.
				bundle.putInt("position", (position-1)) ;
				intent.putExtras(bundle);
				// The list travels as a Serializable extra, so every Culture in it must be
				// serializable.
				intent.putExtra("list", duitangs);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
		});
	}

	private void initActionBar(){
		getTv_tile().setText("法语文化");
	}

	private void getFirst(String pageNum){
		params = new AbRequestParams();
		params.put("page", pageNum);
		util.post("http://eldelio.org/fayuwenhua/alist", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				pd.show();
			}

			@Override
			public void onFinish() {
				if (pd != null) {
					pd.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (pd != null) {
					pd.dismiss();
				}
				ll.setVisibility(View.VISIBLE);
				xlistView.setVisibility(View.GONE);
				ToastUtils.ShowToast(context, R.string.nointernet);
			}

			@Override
			public void onSuccess(int arg0, String content) {
				// Cleared first because a retry through getFirst must replace the list, not append
				// to it.
				duitangs.clear();
				ll.setVisibility(View.GONE);
				xlistView.setVisibility(View.VISIBLE);
				// Pull-to-refresh and load-more become allowed only once a first page has arrived.
				canreFresh = true;
				canLoad = true;
				if (content != null) {
					try {
						JSONObject newsObject = new JSONObject(content);
						total = newsObject.getString("tp");
						JSONArray blogsJson = newsObject.getJSONArray("c");
						for (int i = 0; i < blogsJson.length(); i++) {
							JSONObject newsInfoLeftObject = blogsJson.getJSONObject(i);
							Culture culture= new Culture();
							// A missing or null field becomes an empty string instead of throwing
							// and dropping the rest of the page.
							culture.setId(newsInfoLeftObject.isNull("id") ? "" : newsInfoLeftObject.getString("id"));
							culture.setPoster(newsInfoLeftObject.isNull("poster") ? "" : newsInfoLeftObject.getString("poster"));
							culture.setTitle(newsInfoLeftObject.isNull("title") ? "" : newsInfoLeftObject.getString("title"));
							culture.setStatus(newsInfoLeftObject.isNull("status") ? "" : newsInfoLeftObject.getString("status"));
							culture.setWidth(newsInfoLeftObject.isNull("width") ? "" : newsInfoLeftObject.getString("width"));
							culture.setHeight(newsInfoLeftObject.isNull("height") ? "" : newsInfoLeftObject.getString("height"));
							duitangs.add(culture);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Only getFirst creates the adapter. getTupian1 and getTupian2 call
				// notifyDataSetChanged on it, so they depend on getFirst having succeeded at least
				// once.
				adapter = new CultureAdapter(duitangs, context);
				xlistView.setAdapter(adapter);
			}
		});
	}

	private void init(){
		context = this;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		xlistView = (XListViewFood) findViewById(android.R.id.list);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");
		// Both gestures stay disabled until the first page arrives.
		canreFresh = false;
		canLoad = false;
		top_ll = (LinearLayout) findViewById(R.id.top_ll);
		top_ll.setVisibility(View.VISIBLE);
	}

	private void initBtn(){
		xlistView.setXListViewListener(this);
        // Enables the pull-up gesture that drives onLoadMore.
        xlistView.setPullLoadEnable(true);
		btn_refresh.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		ToastUtils.CancelToast();
	}

    @Override
    public void onRefresh() {
        // When offline, the refresh header is stopped at once and no request is sent.
        if (!AbAppUtil.isNetworkAvailable(context)) {
            ToastUtils.ShowToast(context, "请检查网络连接");
            xlistView.stopRefresh();
        } else {
            if (canreFresh) {
                // Resetting to 1 makes the next load-more ask for page 2.
                page = "1";
                getTupian1("1");

            } else {
                ToastUtils.ShowToast(context, "您的操作太过频繁");
            }
        }
    }

	private void getTupian1(String pageNum) {
		AbRequestParams params = new AbRequestParams();
		params.put("page", pageNum);
		util.post("http://eldelio.org/fayuwenhua/alist", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// The lock is set when the request starts and released in onFailure or onSuccess.
				canreFresh=false;
			}
			@Override
			public void onFinish() {

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUtils.ShowToast(context, R.string.nointernet);
				xlistView.stopRefresh();
				canreFresh=true;
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The contents are replaced in place and the existing adapter is notified, unlike
				// getFirst, which builds a new adapter.
				duitangs.clear();
				if (content != null) {
					try {
						JSONObject newsObject = new JSONObject(content);
						total = newsObject.getString("tp");
						JSONArray blogsJson = newsObject.getJSONArray("c");
						for (int i = 0; i < blogsJson.length(); i++) {
							JSONObject newsInfoLeftObject = blogsJson.getJSONObject(i);
							Culture culture= new Culture();
							culture.setId(newsInfoLeftObject.isNull("id") ? "" : newsInfoLeftObject.getString("id"));
							culture.setPoster(newsInfoLeftObject.isNull("poster") ? "" : newsInfoLeftObject.getString("poster"));
							culture.setTitle(newsInfoLeftObject.isNull("title") ? "" : newsInfoLeftObject.getString("title"));
							culture.setStatus(newsInfoLeftObject.isNull("status") ? "" : newsInfoLeftObject.getString("status"));
							culture.setWidth(newsInfoLeftObject.isNull("width") ? "" : newsInfoLeftObject.getString("width"));
							culture.setHeight(newsInfoLeftObject.isNull("height") ? "" : newsInfoLeftObject.getString("height"));
							duitangs.add(culture);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				adapter.notifyDataSetChanged();
				xlistView.stopRefresh();
				// The refresh header shows the device's local time of this successful reload.
				xlistView.setRefreshTime(new Date().toLocaleString());
				canreFresh = true;
			}
		});
	}

    @Override
    public void onLoadMore() {
        if (!AbAppUtil.isNetworkAvailable(context)) {
            ToastUtils.ShowToast(context, "请检查网络连接");
            xlistView.stopLoadMore();
        } else {
            // Example: with total "5" and page "2", ipage is 2, the check 2 < 5 passes, and page 3
            // is requested; with page "5" the last-page toast shows instead. A null total counts
            // as 0 pages, so nothing more is loaded.
            itotal = total == null ? 0 : Integer.parseInt(total);
            ipage = Integer.parseInt(page);

            if (ipage >= 1 && ipage < itotal) {
                if (canLoad) {
                    ipage++;
                    // The page is advanced before the request is sent, and getTupian2 rolls it
                    // back if the request fails.
                    page = ipage + "";
                    getTupian2(page);
                } else {
                    ToastUtils.ShowToast(context, "您的操作太过频繁");
                }
            } else {
                ToastUtils.ShowToast(context, "已经是最后一页");
                xlistView.stopLoadMore();
            }
        }
    }

    private void getTupian2(String pageNum) {
        AbRequestParams params = new AbRequestParams();
        params.put("page", pageNum);
        util.post("http://eldelio.org/fayuwenhua/alist", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// Locks load-more until this request ends.
				canLoad=false;
			}
			@Override
			public void onFinish() {

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUtils.ShowToast(context, R.string.nointernet);
				xlistView.stopLoadMore();

				// Undoes the advance made in onLoadMore, so the same page is asked for again on
				// the next pull.
				ipage--;
				page = ipage + "";
				canLoad=true;
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("contnet", content);
				if (content != null) {
					try {
						JSONObject newsObject = new JSONObject(content);
						// total is re-read on every page, so a changed page count on the server
						// takes effect for the next load-more.
						total = newsObject.getString("tp");
						JSONArray blogsJson = newsObject.getJSONArray("c");
						for (int i = 0; i < blogsJson.length(); i++) {
							JSONObject newsInfoLeftObject = blogsJson.getJSONObject(i);
							Culture culture= new Culture();
							culture.setId(newsInfoLeftObject.isNull("id") ? "" : newsInfoLeftObject.getString("id"));
							culture.setPoster(newsInfoLeftObject.isNull("poster") ? "" : newsInfoLeftObject.getString("poster"));
							culture.setTitle(newsInfoLeftObject.isNull("title") ? "" : newsInfoLeftObject.getString("title"));
							culture.setStatus(newsInfoLeftObject.isNull("status") ? "" : newsInfoLeftObject.getString("status"));
							culture.setWidth(newsInfoLeftObject.isNull("width") ? "" : newsInfoLeftObject.getString("width"));
							culture.setHeight(newsInfoLeftObject.isNull("height") ? "" : newsInfoLeftObject.getString("height"));
							duitangs.add(culture);
						}
						adapter.notifyDataSetChanged();
						xlistView.stopLoadMore();

						canLoad=true;
					} catch (JSONException e) {
						e.printStackTrace();
						adapter.notifyDataSetChanged();
						xlistView.stopLoadMore();
						// A parse error is treated like a failed request and the page number is
						// rolled back. Items added before the error stay in the list.
						ipage--;
						page = ipage + "";
						canLoad=true;
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// The retry button restarts from page 1 through the full load, which shows the dialog
			// and rebuilds the adapter.
			page = "1";
			getFirst("1");
			break;
		default:
			break;
		}		
	}
	
}
