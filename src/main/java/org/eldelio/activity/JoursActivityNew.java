/*
 * Shows one list in which daily-sentence entries (type "D") from one endpoint come first, followed
 * by paged month entries (type "M") from another; tapping an entry opens a pager or a month
 * screen. Every load is a chain: the top request fills list and list_current, and only its success
 * handler asks for month entries, which are appended to the same list. Pull-to-refresh repeats the
 * chain, clearing the lists first and using canreFresh to block overlapping refreshes. Load-more
 * advances page while it stays below the page count tp and uses canLoad as its guard. A failed
 * initial load hides the list and shows a button that restarts the initial chain.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import java.text.DateFormat;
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

public class JoursActivityNew extends RedBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private XListView xlistView;
	/**
	 * Holds every row given to the adapter: daily entries first, then month entries in page order.
	 * Row clicks index into it.
	 */
	private ArrayList<Yiju> list = new ArrayList<Yiju>();
	/**
	 * Holds only the daily entries, for the pager. Because daily entries are always added to list
	 * before any month entry, an index in list is also a valid index here.
	 */
	private ArrayList<Yiju> list_current = new ArrayList<Yiju>();
	private Yiju_Adapter adapter;
	/**
	 * Set false when a refresh's top request starts, and set true again by either refresh handler
	 * on success or failure. onRefresh refuses to run while it is false.
	 */
	private boolean canreFresh;
	/**
	 * Page count "tp" from the last month response. It stays null until the first month success,
	 * and onLoadMore then treats it as zero pages.
	 */
	private String total;
	private int itotal;
	private int ipage;
	/**
	 * Last month page loaded, kept as a string. It is reset to "1" by a refresh and by the reload
	 * button.
	 */
	private String page = "1";
	/**
	 * Set false while a load-more request is in flight and true again on every outcome.
	 */
	private boolean canLoad;
	private SharedPreferences spf;
	private TextView btn_refresh;
	private LinearLayout ll;
	private ProgressDialog pd;
	private Context context;
	private Yiju yiju;
	private AbHttpUtil util;
	private AbRequestParams params;
	/**
	 * Created once in init and never reassigned, so every refresh-time label formats this same
	 * instant.
	 */
	private Date date;
	private SimpleDateFormat sdf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jours);
		initActionBar();
		// Must run before initBtn and getCurrentYiju, which use the views, util and pd that init
		// assigns.
		init();
		initBtn();
		getCurrentYiju();
	}

	private void initActionBar() {
		getTv_tile().setText("法语每日一句");
	}

	private void init() {
		context=this;
		xlistView=(XListView)findViewById(android.R.id.list);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");
		canreFresh=true;
		canLoad=true;
		spf=this.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		date=new Date();
		sdf = (SimpleDateFormat) DateFormat.getDateTimeInstance();
	}


	private void initBtn() {
		xlistView.setXListViewListener(this);
		// Lets a pull-up gesture call onLoadMore.
		xlistView.setPullLoadEnable(true);
		btn_refresh.setOnClickListener(this);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				yiju=new Yiju();
				// Adapter positions run one ahead of list indexes, so row 1 maps to list[0].
				yiju = list.get(arg2 - 1);
				if (yiju.getType().equals("D")) {
					Intent intent=new Intent(context, JourViewpager.class);
					Bundle bundle=new Bundle();
					// "num" is the daily-entry count. For example, with 3 daily entries, tapping
					// row 2 sends position 1, which is valid in list_current because daily entries
					// lead list.
					bundle.putInt("num", list_current.size());
					bundle.putInt("position", arg2 - 1);
					intent.putExtras(bundle);
					intent.putExtra("list", list_current);
					startActivity(intent);
					overridePendingTransition(R.anim.otherin, R.anim.hold);

				} else if (yiju.getType().equals("M")) {
					Intent intent=new Intent(context, JoursMonthActivity.class);
					Bundle bundle=new Bundle();
					// The month screen receives only the month key and title, not the entry
					// itself.
					bundle.putString("month", yiju.getMonth());
					bundle.putString("name", yiju.getTitle());
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			}
		});
	}

	/**
	 * Initial load. The progress dialog shown here stays up until the chained month request
	 * finishes.
	 */
	private void getCurrentYiju(){
		util.post("http://api.example/jours/alist_top", new AbStringHttpResponseListener(){

			@Override
			public void onStart() {
				pd.show();
			}
			@Override
			public void onFinish() {

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// After onDestroy, pd is null, so a late failure skips these view changes.
				if(pd!=null){
					pd.dismiss();
					ll.setVisibility(View.VISIBLE);
					xlistView.setVisibility(View.GONE);
					ToastUtils.ShowToast(context, R.string.nointernet);
				}
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONArray ja_top = new JSONArray(content);
					for(int i=0;i<ja_top.length();i++){
						JSONObject jobj=ja_top.getJSONObject(i);
						yiju=new Yiju();
						yiju.setId(jobj.getString("id"));
						yiju.setTitle(jobj.getString("title"));
						yiju.setPicture(jobj.getString("picture"));
						yiju.setAudio(jobj.getString("audio"));
						yiju.setType("D");
						list.add(yiju);
						list_current.add(yiju);
						// The shared yiju field is reused for each parsed entry and cleared after
						// every add.
						yiju=null;
					}
					// Runs only after daily entries are in list, which keeps them ahead of month
					// entries.
					getMonthList(page);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Month request for the initial load. It dismisses the dialog, shows the list, and binds a
	 * fresh adapter over list.
	 */
	private void getMonthList(String page) {
		params=new AbRequestParams();
		params.put("page", page);
		util.post("http://api.example/jours/alist_months", params,new AbStringHttpResponseListener()
		{

			@Override
			public void onStart() {
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if(pd!=null){
					pd.dismiss();
					ll.setVisibility(View.VISIBLE);
					xlistView.setVisibility(View.GONE);
					ToastUtils.ShowToast(context, R.string.nointernet);
				}
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				if(pd!=null){
					pd.dismiss();
				}

				ll.setVisibility(View.GONE);
				xlistView.setVisibility(View.VISIBLE);
				try {
					JSONObject jourlist = new JSONObject(content);
					total = jourlist.getString("tp");
					JSONArray jourlistarray = jourlist.getJSONArray("c");
					for(int i=0;i<jourlistarray.length();i++){
						yiju=new Yiju();
						JSONObject jourlistobj =jourlistarray.getJSONObject(i);
						yiju.setId(jourlistobj.getString("id"));
						yiju.setPicture(jourlistobj.getString("picture"));
						yiju.setTitle(jourlistobj.getString("title"));
						yiju.setMonth(jourlistobj.getString("month"));
						yiju.setNums(jourlistobj.getString("nums"));
						yiju.setType("M");
						list.add(yiju);
						yiju=null;
					}
					// A new adapter is made on every initial load, so a button reload rebinds the
					// list from scratch.
					adapter = new Yiju_Adapter(list, context);
					xlistView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Month request for a refresh. It frees canreFresh and stops the refresh header; canreFresh is
	 * already true before parsing, so a JSON error also leaves refresh allowed.
	 */
	private void getMonthList1(String page) {
		params=new AbRequestParams();
		params.put("page", page);
		util.post("http://api.example/jours/alist_months", params,new AbStringHttpResponseListener()
		{

			@Override
			public void onStart() {

			}
			@Override
			public void onFinish() {

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				canreFresh=true;
				ToastUtils.ShowToast(context, R.string.nointernet);
				xlistView.stopRefresh();
				xlistView.setRefreshTime(sdf.format(date));
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				canreFresh=true;
				try {
					JSONObject jourlist = new JSONObject(content);
					total = jourlist.getString("tp");
					JSONArray jourlistarray = jourlist.getJSONArray("c");
					for(int i=0;i<jourlistarray.length();i++){
						yiju=new Yiju();
						JSONObject jourlistobj =jourlistarray.getJSONObject(i);
						yiju.setId(jourlistobj.getString("id"));
						yiju.setPicture(jourlistobj.getString("picture"));
						yiju.setTitle(jourlistobj.getString("title"));
						yiju.setMonth(jourlistobj.getString("month"));
						yiju.setNums(jourlistobj.getString("nums"));
						yiju.setType("M");
						list.add(yiju);
						yiju=null;
					}
					// adapter is still null if no initial load has succeeded before this refresh.
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}else{
						adapter = new Yiju_Adapter(list, context);
						xlistView.setAdapter(adapter);
					}
					xlistView.stopRefresh();
					xlistView.setRefreshTime(sdf.format(date));
				}
				catch (JSONException e) {
					e.printStackTrace();
					xlistView.stopRefresh();
				}
			}
		});
	}


	@Override
	public void onRefresh() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopRefresh();
		} else {
			if(canreFresh){   
				page = "1";
				getCurrentYiju1();
			}
			else{
				ToastUtils.ShowToast(context, "您的操作太过频繁");
			}
		}
	}

	/**
	 * Top request for a refresh. The lists are cleared only on success, so a failed refresh keeps
	 * the old rows.
	 */
	private void getCurrentYiju1(){
		util.post("http://api.example/jours/alist_top", new AbStringHttpResponseListener(){

			@Override
			public void onStart() {
				canreFresh=false;
			}
			@Override
			public void onFinish() {

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				canreFresh=true;
				ToastUtils.ShowToast(context, R.string.nointernet);
				xlistView.stopRefresh();
				xlistView.setRefreshTime(sdf.format(date));
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				list.clear();
				list_current.clear();
				try {
					JSONArray ja_top = new JSONArray(content);
					for(int i=0;i<ja_top.length();i++){
						JSONObject jobj=ja_top.getJSONObject(i);
						yiju=new Yiju();
						yiju.setId(jobj.getString("id"));
						yiju.setTitle(jobj.getString("title"));
						yiju.setPicture(jobj.getString("picture"));
						yiju.setAudio(jobj.getString("audio"));
						yiju.setType("D");
						list.add(yiju);
						list_current.add(yiju);
						yiju=null;
					}
					// Passes "1" directly, matching the page reset in onRefresh.
					getMonthList1("1");
				}
				catch (JSONException e) {
					e.printStackTrace();
					canreFresh=true;
					xlistView.stopRefresh();
				}
				// Shows the cleared lists with the new daily entries while the month request is
				// still pending.
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
		});
	}


	@Override
	public void onLoadMore() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			xlistView.stopLoadMore();
		} else {
			// A null total counts as zero pages, so every load-more reports the last page until a
			// month response arrives.
			itotal=total == null ? 0 : Integer.parseInt(total);
			ipage=Integer.parseInt(page);
			// For example, with tp "5" and page "2", page 3 is requested. With page "5", the
			// last-page toast is shown.
			if(ipage>=1&&ipage<itotal){
				if(canLoad){
					ipage++;
					page=""+ipage;
					getMonthList2(page);
				}
				else{
					ToastUtils.ShowToast(context, "您的操作太过频繁");
				}
			}else{
				ToastUtils.ShowToast(context, "已经是最后一页");
				xlistView.stopLoadMore();
			}
		}
	}

	/**
	 * Sends the page field, which onLoadMore has already advanced.
	 */
	private void getMonthList2(String page2) {
		params=new AbRequestParams();
		params.put("page", page);
		util.post("http://api.example/jours/alist_months", params,new AbStringHttpResponseListener()
		{

			@Override
			public void onStart() {
				canLoad = false;
			}
			@Override
			public void onFinish() {

			}
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				ToastUtils.ShowToast(context, R.string.nointernet);
				xlistView.stopLoadMore();
				// Rolls the advance back so the next pull retries the same page. For example, a
				// failed page "3" returns page to "2".
				ipage--;
				page=""+ipage;
				canLoad = true;
			}
			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					JSONObject jourlist = new JSONObject(arg1);
					// tp is re-read on each page, so later page counts follow the latest response.
					total = jourlist.getString("tp");
					JSONArray jourlistarray = jourlist.getJSONArray("c");
					for(int i=0;i<jourlistarray.length();i++){
						yiju=new Yiju();
						JSONObject jourlistobj =jourlistarray.getJSONObject(i);
						yiju.setId(jourlistobj.getString("id"));
						yiju.setTitle(jourlistobj.getString("title"));
						yiju.setPicture(jourlistobj.getString("picture"));
						yiju.setNums(jourlistobj.getString("nums"));
						yiju.setMonth(jourlistobj.getString("month"));
						yiju.setType("M");
						list.add(yiju);
						yiju=null;
					}
					adapter.notifyDataSetChanged();
					xlistView.stopLoadMore();
					canLoad = true;
				}
				catch (JSONException e) {
					e.printStackTrace();
					xlistView.stopLoadMore();
					ipage--;
					page=""+ipage;
					canLoad = true;
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// Clears both lists and resets page before restarting the initial chain, so the
			// rebuilt adapter starts from page 1.
			list.clear();
			list_current.clear();
			page = "1";
			getCurrentYiju();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog so it does not outlive the activity. Nulling pd makes the pd!=null
		// checks in late failure callbacks skip their view changes.
		if(pd!=null){
			pd.dismiss();     
			pd=null;      
		} 
		ToastUtils.CancelToast();
	}



}
