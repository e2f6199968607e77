/*
 * Shows the signed-in user's French question bank as three filtered lists (unanswered, answered,
 * wrong) plus a ranking list, all fetched as JSON by POST through one shared HTTP helper. Tab
 * clicks in onClick switch the visible list and call getTiku1 to reload page 1, and
 * pull-to-refresh does the same. Pull-up calls getTiku2 to append the next page. getTiku handles
 * the first load, the retry button and the reload after the detail screen reports a change. All
 * these paths share the fields page, total, type and list, and the flags canreFresh and canLoad
 * refuse a new refresh or load while one is in flight.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.eldelio.adapter.MemberListAdapter;
import org.eldelio.adapter.TikuAdapter;
import org.eldelio.entities.Paihang;
import org.eldelio.entities.Tiku;
import org.eldelio.utils.ToastUtils;
import org.eldelio.views.XListView;

/**
 * 法语题库页面
 */
public class TikuActivity extends RedBaseActivity implements View.OnClickListener ,XListView.IXListViewListener{

	/**
	 * Set to this activity in init; every callback uses it for toasts and adapters.
	 */
	private Context context;
	private TextView notanswertiku, answeredtiku, wrongtiku,paihang,btnRefresh;
	/**
	 * Selects the question list, 0 unanswered, 1 answered, 2 wrong; getTiku, getTiku1 and getTiku2
	 * each pick their URL from it.
	 */
	int type = 0;
	private XListView tikuListView;
	private ListView paihangListView;
	private Tiku itiku;
	/**
	 * page is the current page number kept as a string, starting at "1"; total is the page count
	 * from the "tp" field of the last full reload and stays null until one succeeds.
	 */
	private String page = "1", total;
	private TikuAdapter adapter;
	private MemberListAdapter ph_adapter;
	private SharedPreferences spf;
	private ArrayList<Tiku> list = new ArrayList<Tiku>();
	private ArrayList<Paihang> ph_list = new ArrayList<Paihang>();
	private ProgressDialog pd;
	private LinearLayout ll,ph_ll,ll_no_data;
	private ImageView ph_line;
	/**
	 * Each flag is cleared when its request starts and set again on each of that request's exit
	 * paths, so onRefresh and onLoadMore refuse to start a second one meanwhile.
	 */
	private boolean canreFresh,canLoad;
	/**
	 * Parsed forms of total and page, computed in onLoadMore; getTiku2's callbacks step ipage back
	 * when an appended page fails.
	 */
	private int itotal,ipage;
	
	/**
	 * 网络访问工具类.
	 */
	private AbHttpUtil util;
	/**
	 * One parameter object reused by the list requests; each call overwrites "page" and "user_id"
	 * in it, and submitVisitor replaces it with a new one.
	 */
	private AbRequestParams params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiku);
		// init must run before anything else here, because getTiku and the listeners use the
		// views, spf, util, params, pd and adapter it creates.
		init();
		initActionBar();
		btnListener();
		tikuListView.setXListViewListener(this);
		tikuListView.setPullLoadEnable(true);
		// First load asks for page 1 of the unanswered list with the stored user id, or an empty
		// string when none is saved.
		getTiku(page, spf.getString("id", ""), type);
		tikuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, TikuDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen receives the whole list plus an index into it, taken as the
				// clicked row position minus one.
				bundle.putInt("position", position - 1);
				intent.putExtras(bundle);
				intent.putExtra("list", list);
				// Request code 10; onActivityResult does not check it and reacts only to result
				// code 100.
				startActivityForResult(intent, 10);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
		});
		paihangListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row view's id is used as the ranked user's id, so MemberListAdapter sets
				// each row's id to that user id.
				submitVisitor(String.valueOf(view.getId()));
				Intent intent=new Intent(TikuActivity.this,RendezvousPersonInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("user_id", view.getId()+"");
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.otherin, R.anim.hold);
			}
		});
	}
	private void initActionBar() {
		getTv_tile().setText("法语题库");
	}
	
	/**
	 * 功  能： 提交浏览用户信息
	 * @param user_id
	 */
	private void submitVisitor(String user_id) {
		// Assigns a fresh object to the shared params field, so the next list request also puts
		// its values into this object.
		params = new AbRequestParams();
		params.put("host_id", user_id);
		params.put("visitor_id", spf.getString("id", ""));
		// Records that the current user viewed the ranked user; success is ignored and only
		// failure shows a toast.
		util.post("http://quiz-server.example/ami/avisit", params,new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {				
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				//无论何时请求失败，都提示无法联网
				ToastUtils.ShowToast(context, R.string.nointernet);	
			}
			
			@Override
			public void onFinish() {
				
			
			}
		});
	}

	/**
	 * Full load of one page for the given type, which replaces the contents of list and builds a
	 * new adapter over it.
	 */
	private void getTiku(String page, String id, int type) {
		params.put("page", page);
		params.put("user_id", id);
		// The 3-second timeout is set on the shared util and stays on it for later requests made
		// through it.
		util.setTimeout(3000);
		String path = "";
		// Any type other than 0, 1 or 2 leaves path empty.
		switch (type) {
		case 0:
			path = "http://quiz-server.example/question/alist_noanswer";
			break;
		case 1:
			path = "http://quiz-server.example/question/alist_answered";
			break;
		case 2:
			path = "http://quiz-server.example/question/alist_wrong";
			break;
		}
		util.post(path, params,new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				pd.show();
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				pd.cancel();
				tikuListView.setVisibility(View.VISIBLE);
				// A body of exactly "0" means no questions: old rows are cleared, pull-up loading
				// is switched off and the no-data view is shown.
				if (response.equals("0")) {
					list.clear();
					adapter.notifyDataSetChanged();
					tikuListView.setPullLoadEnable(false);
					ll_no_data.setVisibility(View.VISIBLE);
					return;
				}
				try {
					// Otherwise the body is an object whose "tp" is the page count and whose "c"
					// value is read as a string and parsed again as an array of questions with id,
					// total, result and type.
					JSONObject jobj = new JSONObject(response);
					total = jobj.getString("tp");
					String c = jobj.getString("c");
					JSONArray ja = new JSONArray(c);
					list.clear();
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						itiku = new Tiku();
						itiku.setId(jo.getString("id"));
						itiku.setTotal(jo.getString("total"));
						itiku.setResult(jo.getString("result"));
						itiku.setType(jo.getString("type"));
						list.add(itiku);
					}
					adapter = new TikuAdapter(list, context);
					tikuListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// On malformed JSON the error is only printed; the progress dialog is already
					// closed.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				ToastUtils.ShowToast(context, R.string.nointernet);	
				// On failure the list is hidden and the retry layout ll is shown; its button calls
				// getTiku again with the same page and type.
				tikuListView.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				pd.cancel();	
			}

			@Override
			public void onFinish() {
				
			}
		});
	}
	

	private void init() {
		context = this;
		// Preferences file of the signed-in user; its "id" entry is sent as user_id and
		// visitor_id.
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);
		notanswertiku = (TextView) findViewById(R.id.tv_not_answer);
		// The unanswered tab starts selected to match the initial type 0.
		notanswertiku.setSelected(true);
		answeredtiku = (TextView) findViewById(R.id.tv_answered);
		wrongtiku = (TextView) findViewById(R.id.tv_wrong);
		paihang = (TextView) findViewById(R.id.tv_paihang_date);
		btnRefresh=(TextView)findViewById(R.id.btn_refresh);
		tikuListView = (XListView) findViewById(android.R.id.list);
		// An adapter over the empty list is set at once, so notifyDataSetChanged calls made before
		// the first response have an adapter to act on.
		adapter = new TikuAdapter(list, context);
		tikuListView.setAdapter(adapter);
		paihangListView=(ListView)findViewById(R.id.listtwo);
		util=AbHttpUtil.getInstance(this);
		params = new AbRequestParams();
		ph_ll=(LinearLayout)findViewById(R.id.ph_ll);
		ph_line=(ImageView)findViewById(R.id.ph_line);
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载信息...");
		pd.setCanceledOnTouchOutside(false);
		ll=(LinearLayout)findViewById(R.id.ll_btn_refresh);
		ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
		canreFresh = true;
		canLoad = true;
	}


	private void btnListener() {
		answeredtiku.setOnClickListener(this);
		notanswertiku.setOnClickListener(this);
		wrongtiku.setOnClickListener(this);
		paihang.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each click first hides the no-data view; a reload that finds nothing shows it again.
		ll_no_data.setVisibility(View.GONE);
		switch (v.getId()) {
		// Retry button: hides the retry layout and repeats the full load for the current page and
		// type.
		case R.id.btn_refresh:
			pd.setMessage("正在加载信息...");
			pd.show();
			tikuListView.setVisibility(View.VISIBLE);
			ll.setVisibility(View.GONE);
			getTiku(page, spf.getString("id", ""), type);
			break;
		case R.id.tv_not_answer:
			notanswertiku.setSelected(true);
			answeredtiku.setSelected(false);
			wrongtiku.setSelected(false);
			paihang.setSelected(false);
			ph_ll.setVisibility(View.GONE);
			ph_line.setVisibility(View.GONE);
			paihangListView.setVisibility(View.GONE);
			if(list.size()>=0){
				tikuListView.setVisibility(View.VISIBLE);
			}else{
				ll.setVisibility(View.VISIBLE);
			}
			// Switching tab resets to page 1 and reloads through getTiku1.
			type = 0;
			page = "1";
			getTiku1(page, spf.getString("id", ""), type);
			break;
		case R.id.tv_answered:
			notanswertiku.setSelected(false);
			answeredtiku.setSelected(true);
			wrongtiku.setSelected(false);
			paihang.setSelected(false);
			ph_ll.setVisibility(View.GONE);
			ph_line.setVisibility(View.GONE);
			paihangListView.setVisibility(View.GONE);
			if(list.size()>=0){
				tikuListView.setVisibility(View.VISIBLE);
			}else{
				ll.setVisibility(View.VISIBLE);
			}
			type = 1;
			page = "1";
			getTiku1(page, spf.getString("id", ""), type);
			break;
		case R.id.tv_wrong:
			notanswertiku.setSelected(false);
			answeredtiku.setSelected(false);
			wrongtiku.setSelected(true);
			paihang.setSelected(false);
			ph_ll.setVisibility(View.GONE);
			ph_line.setVisibility(View.GONE);
			paihangListView.setVisibility(View.GONE);
			if(list.size()>=0){
				tikuListView.setVisibility(View.VISIBLE);
			}else{
				ll.setVisibility(View.VISIBLE);
			}
			type = 2;
			page = "1";
			getTiku1(page, spf.getString("id", ""), type);
			break;
		case R.id.tv_paihang_date:
			notanswertiku.setSelected(false);
			answeredtiku.setSelected(false);
			wrongtiku.setSelected(false);
			paihang.setSelected(true);
			ll.setVisibility(View.GONE);
			tikuListView.setVisibility(View.GONE);
			ph_ll.setVisibility(View.VISIBLE);
			ph_line.setVisibility(View.VISIBLE);
			paihangListView.setVisibility(View.VISIBLE);
			// The ranking is fetched only while ph_list is empty, so after one successful load
			// later visits reuse it.
			if(ph_list.size()<=0){
				pd.setMessage("正在加载信息...");
				pd.show();
				getPaihang();
			}
			break;
		
		}
	}
	
	private void getPaihang() {
		// Sends no parameters; the body is a JSON array of entries with rank, user_id, username,
		// score and vip, appended to ph_list and shown through a new adapter.
		util.post("http://quiz-server.example/question/arank",new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.i("999","arg1----->"+response);
				pd.cancel();
				try {
					JSONArray ja=new JSONArray(response);
					for(int i=0;i<ja.length();i++){
						JSONObject jobj=ja.getJSONObject(i);
						Paihang paihang=new Paihang();
						paihang.setRank(jobj.getString("rank"));
						paihang.setUser_id(jobj.getString("user_id"));
						paihang.setName(jobj.getString("username"));
						paihang.setScore(jobj.getString("score"));
						paihang.setVip(jobj.getString("vip"));
						ph_list.add(paihang);
					}
					ph_adapter=new MemberListAdapter(ph_list, context);
					paihangListView.setAdapter(ph_adapter);
					ph_adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				ToastUtils.ShowToast(context, R.string.nointernet);	
				pd.cancel();	
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onStart() {
				
			}
		});
		
	}

	@Override
	public void onRefresh() {
		// Without a network the refresh header is stopped at once; otherwise page resets to 1 and
		// reloads, unless a refresh is still running.
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			tikuListView.stopRefresh();
		} else {
			if (canreFresh) {
				page = "1";
				getTiku1(page, spf.getString("id", ""), type);
			} else {
				ToastUtils.ShowToast(context, "您的操作太过频繁");
			}
		}
	}
	
	/**
	 * Unlike getTiku, this keeps the existing adapter and toggles pull-to-load by page count.
	 */
	private void getTiku1(final String page, String id, int type){
		String path = "";
		switch (type) {
		case 0:
			path = "http://quiz-server.example/question/alist_noanswer";
			break;
		case 1:
			path = "http://quiz-server.example/question/alist_answered";
			break;
		case 2:
			path = "http://quiz-server.example/question/alist_wrong";
			break;
		}
		params.put("page", page);
		params.put("user_id", id);
		util.post(path, params,new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				pd.show();
				canreFresh = false;
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				pd.cancel();
				// Same "0" handling as getTiku, but it also closes the refresh header, stamps the
				// refresh time and allows refreshing again.
				if (response.equals("0")) {
					list.clear();
					adapter.notifyDataSetChanged();
					tikuListView.stopRefresh();
					tikuListView.setRefreshTime(new Date().toLocaleString());
					tikuListView.setPullLoadEnable(false);
					canreFresh = true;
					ll_no_data.setVisibility(View.VISIBLE);
				} else {
					try {
						JSONObject jobj = new JSONObject(response);
						total = jobj.getString("tp");
						String c = jobj.getString("c");
						JSONArray ja = new JSONArray(c);
						list.clear();
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jo = ja.getJSONObject(i);
							itiku = new Tiku();
							itiku.setId(jo.getString("id"));
							itiku.setTotal(jo.getString("total"));
							itiku.setResult(jo.getString("result"));
							itiku.setType(jo.getString("type"));
							list.add(itiku);
						}
						// A page count of "1" means no further pages, so pull-up loading is
						// disabled; any other value enables it.
						if ("1".equals(total)) {
							tikuListView.setPullLoadEnable(false);
						} else {
							tikuListView.setPullLoadEnable(true);
						}
						adapter.notifyDataSetChanged();
						tikuListView.stopRefresh();
						tikuListView.setRefreshTime(new Date().toLocaleString());
						canreFresh = true;
					} catch (JSONException e) {
						e.printStackTrace();
						// On a parse error the refresh header is closed and the flag reset so the
						// user can try again.
						tikuListView.stopRefresh();
						canreFresh = true;
					}
				}
			}

			@Override
			public void onFinish() {
				
			
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				ToastUtils.ShowToast(context, "加载失败");
				tikuListView.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				// Page goes back to the page this request asked for, so the next attempt asks
				// for the same page again.
				TikuActivity.this.page = page;
				pd.cancel();
				tikuListView.stopRefresh();
				canreFresh = true;
			}
		});
	}

	@Override
	public void onLoadMore() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			ToastUtils.ShowToast(context, "请检查网络连接");
			tikuListView.stopLoadMore();
		} else {
			// Example: with total "5" and page "2", ipage 2 lies in 1..4, so page becomes "3" and
			// getTiku2 fetches it; at page "5" the user is told it is the last page. While total
			// is still null, itotal is 0 and nothing more is loaded.
			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			if ((ipage >= 1) && (ipage < itotal)) {
				if (canLoad) {
					ipage++;
					page = ipage + "";
					getTiku2(page, spf.getString("id", ""), type);
				} else {
					ToastUtils.ShowToast(context, "您的操作太过频繁");
				}
			} else {
				ToastUtils.ShowToast(context, "已经是最后一页");
				tikuListView.stopLoadMore();
			}
		}
	}

	/**
	 * Appends the next page of the current type to list without clearing it and without the
	 * progress dialog; page is the value onLoadMore has already incremented.
	 */
	private void getTiku2(String page, String id, int type) {
		String path = "";
		switch (type) {
		case 0:
			path = "http://quiz-server.example/question/alist_noanswer";
			break;
		case 1:
			path = "http://quiz-server.example/question/alist_answered";
			break;
		case 2:
			path = "http://quiz-server.example/question/alist_wrong";
			break;
		}
		params.put("page", page);
		params.put("user_id", id);
		util.post(path,params,new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// canLoad stays false until success or failure, so onLoadMore rejects new pull-ups
				// meanwhile.
				canLoad = false;
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					// Only "c" is read here; total keeps the value from the last full reload.
					JSONObject jobj = new JSONObject(response);
					String c = jobj.getString("c");
					JSONArray ja = new JSONArray(c);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						itiku = new Tiku();
						itiku.setId(jo.getString("id"));
						itiku.setTotal(jo.getString("total"));
						itiku.setResult(jo.getString("result"));
						itiku.setType(jo.getString("type"));
						list.add(itiku);
					}
					// After appending, the adapter is set again, a layout animation is applied and
					// the selection moves to just above the new rows: with 30 rows counted after
					// adding 10, the selection goes to position 19.
					tikuListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					tikuListView.setLayoutAnimation(getListAnim());
					tikuListView.setSelection(tikuListView.getAdapter()
							.getCount()
							- ja.length() - 1);
					tikuListView.stopLoadMore();
					canLoad = true;
				} catch (JSONException e) {
					e.printStackTrace();
					tikuListView.stopLoadMore();
					// Steps page back so the next pull-up requests the failed page again, e.g. a
					// failed page "3" sets page back to "2".
					ipage--;
					TikuActivity.this.page = ipage + "";
					canLoad = true;
				}
			}

			// 设置列表动画的加载
			private LayoutAnimationController getListAnim() {
				// Each row fades from transparent to opaque while sliding in from one own width to
				// the right, both over 300 ms; the 0.3 delay staggers rows by 30% of that length.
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
			public void onFailure(int statusCode, String content,
					Throwable error) {
				ToastUtils.ShowToast(context, "加载失败");
				tikuListView.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				// Same rollback as the parse-error path, so the failed page is requested again;
				// the list is also swapped for the retry layout.
				ipage--;
				TikuActivity.this.page = ipage + "";
				tikuListView.stopLoadMore();
				canLoad = true;
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 with "result" true empties the list and reloads page 1 through getTiku;
		// data must be non-null whenever that code comes back.
		if (resultCode == 100) {
			boolean result = data.getBooleanExtra("result", false);
			if (result) {
				list.clear();
				adapter.notifyDataSetChanged();
				tikuListView.setVisibility(View.GONE);
				page = "1";
				getTiku(page, spf.getString("id", ""), type);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks ToastUtils to cancel its toast when the screen closes.
		ToastUtils.CancelToast();
	}
}
