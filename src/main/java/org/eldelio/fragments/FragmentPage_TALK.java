/*
 * Shows a paged list of talks fetched from one server endpoint, with pull-to-refresh and load-more
 * on an XListView. onCreateView either rebinds a retained talklist or calls getTalk for page 1,
 * which replaces the list and records the page count, item total and page size. onRefresh calls
 * getTalk1, which compares the server's item total with totalnum and either inserts only the new
 * items at the top or falls back to a full getTalk reload. onLoadMore advances page and calls
 * getTalk2, which appends. The flags canreFresh and canLoad refuse a second refresh or load while
 * one is in flight, and page, total and totalnum are state read and written by all three fetch
 * paths.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.Record2Activity;
import org.eldelio.adapter.TalkListAdapter;
import org.eldelio.entities.Talk;
import org.eldelio.views.XListView;

/**
 * 微聊
 * 
 */
public class FragmentPage_TALK extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener {
	private View view;
	private TalkListAdapter adp;
	XListView xlistView;
	LinearLayout ll;
	TextView btn_refresh;
	private AbHttpUtil util;
	private ProgressDialog pd;
	private SharedPreferences spf;
	/**
	 * Server's page size as text, from the "pagesize" field; getTalk1 parses it to choose between
	 * inserting new items and reloading page 1.
	 */
	private String pagesize;//每次加载微聊个数
	private int ContentNum = 0;//内容个数
	private String total;//总页数
	/**
	 * Item total from the last getTalk or getTalk1; the next refresh subtracts it from the
	 * server's new total to count how many items are new.
	 */
	private int totalnum;//总内容个数
	/**
	 * False from the start of a getTalk1 request until its success or failure callback runs;
	 * onRefresh shows a too-frequent toast while it is false.
	 */
	private boolean canreFresh;//是否可刷新
	private boolean canLoad;
	/**
	 * Current page as a string, sent as the "page" parameter; onLoadMore increments it before
	 * getTalk2 runs, and getTalk2 rolls it back by one on failure.
	 */
	private String page = "1";//当前页
	private int ipage;//当前页int
	private int itotal;//总页数int
	private Context context;
	private AbRequestParams params;
	private Talk talk;
	private ArrayList<Talk> talklist = new ArrayList<Talk>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_talk, null);
		init();
		initBtn();
		// A non-empty talklist means this fragment instance loaded data before its view was
		// rebuilt, so the list is rebound to a new adapter without a network request.
		if (talklist.size() > 0) {
			adp = new TalkListAdapter(talklist, context);
			xlistView.setAdapter(adp);
			Log.e("size", page);
		} else {
			page = "1";
			getTalk(page);
		}

		return view;
	}

	private void init() {

		xlistView = (XListView) view.findViewById(android.R.id.list);
		ll = (LinearLayout) view.findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) view.findViewById(R.id.btn_refresh);
		// init must run before initBtn and any fetch, since those use the views, util, pd and
		// context assigned here.
		util = AbHttpUtil.getInstance(getActivity());
		pd = new ProgressDialog(getActivity());
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");
		canreFresh = true;
		canLoad = true;
		spf = getActivity().getSharedPreferences("lcf_User",
				getActivity().MODE_PRIVATE);
		context = getActivity();

	}

	private void initBtn() {

		xlistView.setXListViewListener(this);
		xlistView.setPullLoadEnable(true);
		btn_refresh.setOnClickListener(this);

	}

	// 获取网络微聊
	private void getTalk(String string) {

		AbRequestParams params = new AbRequestParams();
		params.put("page", string);
		// The first load allows 20 seconds and a pull refresh in getTalk1 allows 3; getTalk2 sets
		// no timeout and so uses whichever value was last set on util.
		util.setTimeout(20000);
		util.post("http://talk-server.example/parlons/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

						// The progress dialog is shown only for this full load, not for refresh or
						// load-more.
						pd.show();
					}

					@Override
					public void onFinish() {

						pd.cancel();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// getTalk always shows exactly one page. Earlier pages are dropped only
						// once the new page has been parsed in full.
						ll.setVisibility(View.GONE);
						xlistView.setVisibility(View.VISIBLE);
						try {
							JSONObject jourlist = new JSONObject(content);
							String newtotal = jourlist.getString("tp");
							int newtotalnum = Integer.parseInt(jourlist
									.getString("total"));
							String newpagesize = jourlist.getString("pagesize");
							ArrayList<Talk> newlist = new ArrayList<Talk>();
							JSONArray jourlistarray = jourlist
									.getJSONArray("c");
							for (int i = 0; i < jourlistarray.length(); i++) {
								talk = new Talk();
								JSONObject jourlistobj = jourlistarray
										.getJSONObject(i);
								talk.setId(jourlistobj.getString("id"));
								talk.setTitle(jourlistobj.getString("title"));
								talk.setContent(jourlistobj
										.getString("content"));
								talk.setDate(jourlistobj.getString("date"));
								talk.setMini(jourlistobj
										.getString("mini_length"));
								talk.setNums(jourlistobj.getString("nums"));
								newlist.add(talk);
							}
							talklist.clear();
							talklist.addAll(newlist);
							total = newtotal;
							totalnum = newtotalnum;
							pagesize = newpagesize;
						} catch (JSONException e) {
							e.printStackTrace();
							ll.setVisibility(View.VISIBLE);
							xlistView.setVisibility(View.GONE);
							return;
						}
						// The adapter is recreated around talklist, and the page count is posted
						// to handler, which stores it back into total.
						adp = new TalkListAdapter(talklist, context);
						xlistView.setAdapter(adp);
						adp.notifyDataSetChanged();
						Message msg = Message.obtain();
						msg.what = 333;
						msg.obj = total;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

						pd.cancel();
						ll.setVisibility(View.VISIBLE);
						xlistView.setVisibility(View.GONE);
						Toast.makeText(context, R.string.nointernet,
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is shifted down by one before indexing talklist, so position
				// 1 opens the first talk; its id, content, title and mini length go to
				// Record2Activity under the keys shown.
				Talk talk = talklist.get(position - 1);
				Intent intent = new Intent(context, Record2Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", talk.getId());
				bundle.putString("content", talk.getContent());
				bundle.putString("tittle", talk.getTitle());
				bundle.putString("mini", talk.getMini());
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.otherin,
						R.anim.hold);
			}

		});

	}

	@Override
	public void onRefresh() {
		if (!AbAppUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			xlistView.stopRefresh();
		} else {

			if (canreFresh) {
				getTalk1("1");
			} else {
				Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();

			}
		}
	}

	private void getTalk1(final String page) {

		AbRequestParams params = new AbRequestParams();
		params.put("page", page);
		util.setTimeout(3000);
		util.post("http://talk-server.example/parlons/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

						canreFresh = false;
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jourlist = new JSONObject(content);
							int newnum = Integer.parseInt(jourlist
									.getString("total"));
							total = jourlist.getString("tp");
							JSONArray jourlistarray = jourlist
									.getJSONArray("c");
							// New items are counted as the server total minus totalnum. With
							// totalnum 20, a new total of 23 and pagesize "10", the gap of 3 fits
							// in one page, so the first three entries of page 1 are inserted at
							// positions 0 to 2 ahead of the old ones; with a new total of 35, the
							// gap of 15 exceeds a page, so getTalk reloads page 1 and page resets
							// to "1".
							if ((newnum - totalnum) > 0) {
								if ((newnum - totalnum) > Integer
										.parseInt(pagesize)) {
									getTalk("1");
									FragmentPage_TALK.this.page = "1";
								} else {
									for (int i = 0; i < (newnum - totalnum); i++) {
										talk = new Talk();
										JSONObject jourlistobj = jourlistarray
												.getJSONObject(i);

										talk.setId(jourlistobj.getString("id"));
										talk.setTitle(jourlistobj
												.getString("title"));
										talk.setContent(jourlistobj
												.getString("content"));
										talk.setDate(jourlistobj
												.getString("date"));
										talk.setMini(jourlistobj
												.getString("mini_length"));
										talk.setNums(jourlistobj
												.getString("nums"));
										talklist.add(i, talk);
									}
								}
								totalnum = newnum;

							} else {
								// When the total has not grown, the user is told the list is
								// current and page 1 is still reloaded through getTalk, with page
								// reset to "1".
								Toast.makeText(context, "已经是最新内容...",
										Toast.LENGTH_SHORT).show();
								getTalk("1");
								FragmentPage_TALK.this.page = "1";
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// After either branch, the adapter is notified, the refresh header is
						// stopped and stamped with the current local time, and canreFresh is
						// released for the next pull.
						adp.notifyDataSetChanged();
						xlistView.stopRefresh();
						xlistView.setRefreshTime(new Date().toLocaleString());
						canreFresh = true;
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

						Toast.makeText(context, R.string.nointernet,
								Toast.LENGTH_LONG).show();
						xlistView.stopRefresh();
						ipage = Integer.parseInt(FragmentPage_TALK.this.page);
						FragmentPage_TALK.this.page = "" + ipage;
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
			// total is null until a fetch succeeds, and null counts as zero pages, so load-more is
			// refused. With total "3", page "1" becomes "2" and getTalk2 fetches it; at page "3"
			// the check 3 < 3 fails and the last-page toast is shown.
			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			if (ipage >= 1 && ipage < itotal) {
				if (canLoad) {
					ipage++;
					page = "" + ipage;
					getTalk2(page);
				} else {
					Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT)
							.show();

				}
			} else {
				Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
				xlistView.stopLoadMore();

			}
		}
	}

	/**
	 * Requests the page held in the page field, which onLoadMore has already incremented, and
	 * appends its items to the end of talklist.
	 */
	private void getTalk2(String page) {

		AbRequestParams params = new AbRequestParams();
		params.put("page", FragmentPage_TALK.this.page);
		util.post("http://talk-server.example/parlons/alist", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

						// canLoad stays false until success or failure, so onLoadMore refuses
						// overlapping requests.
						canLoad = false;
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						try {
							JSONObject jourlist = new JSONObject(content);
							total = jourlist.getString("tp");
							JSONArray jourlistarray = jourlist
									.getJSONArray("c");

							for (int i = 0; i < jourlistarray.length(); i++) {
								talk = new Talk();
								JSONObject jourlistobj = jourlistarray
										.getJSONObject(i);

								talk.setId(jourlistobj.getString("id"));
								talk.setTitle(jourlistobj.getString("title"));
								talk.setContent(jourlistobj
										.getString("content"));
								talk.setDate(jourlistobj.getString("date"));
								talk.setMini(jourlistobj
										.getString("mini_length"));
								talk.setNums(jourlistobj.getString("nums"));
								talklist.add(talk);
							}
							adp = new TalkListAdapter(talklist, context);
							xlistView.setAdapter(adp);
							adp.notifyDataSetChanged();
							// Scrolls so the last item of the earlier content stays in view: if
							// the adapter reports 20 rows after 10 were appended, the selection
							// moves to row 9.
							xlistView.setSelection(xlistView.getAdapter()
									.getCount()
									- jourlistarray.length() - 1);
							xlistView.stopLoadMore();
							canLoad = true;
						} catch (JSONException e) {
							e.printStackTrace();
							xlistView.stopLoadMore();
							// A failed parse undoes onLoadMore's increment, so the next load-more
							// asks for the same page again; the request-failure path below does
							// the same.
							ipage = ipage - 1;
							FragmentPage_TALK.this.page = "" + ipage;
							canLoad = true;
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

						Toast.makeText(context, R.string.nointernet,
								Toast.LENGTH_LONG).show();
						xlistView.stopLoadMore();
						ipage = ipage - 1;
						FragmentPage_TALK.this.page = "" + ipage;
						canLoad = true;
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// The refresh button is shown after a failed or unparseable first load, and it retries
			// page 1 with the progress dialog.
			getTalk("1");
			break;

		default:
			break;

		}

	}

	/**
	 * Created with the fragment, so messages are handled on that thread; message 333 carries the
	 * page count from getTalk's success callback and stores it in total.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 333:
				total = (String) msg.obj;

				break;

			default:
				break;
			}
		}
	};

}
