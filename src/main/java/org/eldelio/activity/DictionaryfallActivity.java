/*
 * Loads a paged list of picture-dictionary entries from a JSON endpoint into a waterfall list
 * view, and lets the user pull down to refresh, pull up to load the next page, and tap an entry to
 * open a pager view. onCreate wires the views through init and initBtn, then getFirst fetches page
 * 1 and builds the adapter. getFirst, getTupian1 and getTupian2 share the duitangs list, the
 * paging strings page, total and pagesize, and the count totalnum. getTupian1 inserts only entries
 * that are new since the last count, or reloads everything when the gap is larger than a page,
 * while getTupian2 appends the next page. The flags canreFresh and canLoad block a second request
 * of the same kind while one is running. A tap first asks the server whether the logged-in user
 * may view the entry, then either opens the pager or shows a notice and, through the handler,
 * opens the VIP info screen after a delay.
 */
package org.eldelio.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import org.eldelio.adapter.Tupian_Adapter;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.views.XListViewFall;

/**
 * @name：图片列表
 */

@SuppressLint("HandlerLeak")
public class DictionaryfallActivity extends RedBaseActivity implements
		XListViewFall.IXListViewListener, View.OnClickListener
{
	private TextView							btn_refresh;
	private LinearLayout						ll;
	/**
	 * Last page number requested, as a string; starts at "1", is advanced by onLoadMore and is
	 * moved back when a load fails.
	 */
	private String							page	= "1";
	/**
	 * total holds the server's "tp" field, which onLoadMore treats as the last page number;
	 * pagesize is the server's page length; both are kept as strings and parsed where needed.
	 */
	private String							total, pagesize;
	/**
	 * totalnum is the entry count from the last full load or refresh, and getTupian1 compares the
	 * new count against it; ipage and itotal are integer copies of page and total used by
	 * onLoadMore and getTupian2.
	 */
	private int								totalnum, ipage, itotal;
	/**
	 * Each flag is cleared in its request's onStart and set back on success or failure.
	 */
	private boolean							canreFresh, canLoad;										// 禁止频繁操作
	/** 展示用的ListView */
	private XListViewFall						xlistView;
	private ProgressDialog					pd;
	private Tupian_Adapter					adapter;
	/**
	 * Message code that the handler turns into a start of VIPinfoActivity.
	 */
	public static final int					TOVIPINFO	= 1000;
	/** 适配器内容 */
	ArrayList<DuitangInfo>					duitangs	= new ArrayList<DuitangInfo>();
	private Context							context;
	/**
	 * Set by getFirst only when the loaded page equals the last page: the smaller of pagesize and
	 * the number of returned entries.
	 */
	private int								cursize;
	private AbHttpUtil						util;
	private AbRequestParams					params;
	private SharedPreferences				spf;
	/**
	 * Created during field initialisation, so it runs on the thread that builds the activity;
	 * message 333 replaces total with the string in msg.obj.
	 */
	Handler	handler	=new Handler(){


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TOVIPINFO:
				startActivity(new Intent(DictionaryfallActivity.this, VIPinfoActivity.class)) ;
				break;
			case 333:
				total = (String) msg.obj;

				break;

			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String path =Environment.getExternalStorageDirectory().getPath()+"/exampledata/tupian_d" ;
		setContentView(R.layout.activity_dictionaryfall);
		// init must run first, because initBtn and getFirst use xlistView, util, spf, pd and ll,
		// which it assigns.
		init();
		initActionBar();
		initBtn();
		getFirst(page);
		xlistView.setSelector(R.color.transparent);
		xlistView.setCacheColorHint(R.color.transparent);

		xlistView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					final int position, long id)
			{

				// Only users whose isLogin flag is set in preferences trigger the server check;
				// others just get a toast.
				if (spf.getBoolean("isLogin", false))
				{
					AbHttpUtil httputil = AbHttpUtil.getInstance(DictionaryfallActivity.this);
					AbRequestParams params = new AbRequestParams();
					params.put("user_id", spf.getString("id", ""));
					httputil.post("http://api.example/vip/verify", params, new AbStringHttpResponseListener()
					{
						@Override
						public void onStart()
						{

						}

						@Override
						public void onFinish()
						{

						}

						@Override
						public void onSuccess(int statusCode, String content)
						{
							// A reply body of exactly "0" denies access; any other body opens the
							// pager.
							if(content.equals("0")){
							        Toast.makeText(DictionaryfallActivity.this, "请升级法语角 VIP 后查看相关内容", Toast.LENGTH_SHORT).show();


									Message meg = Message.obtain();
									meg.what = TOVIPINFO;
									// The 2000 ms delay keeps the toast on screen before the
									// screen changes.
									handler.sendMessageDelayed(meg,2000);
							}else{
								Intent intent = new Intent(context, DictionaryfallViewpager.class);
								Bundle bundle = new Bundle();
								bundle.putInt("num", duitangs.size());// 将数据封成bundle
								// The pager receives the tapped position minus one, together with
								// the list size.
								bundle.putInt("position", position - 1);
								intent.putExtras(bundle);


								// ArrayList goes in as a Serializable extra, so every DuitangInfo
								// in it must be serializable for the intent to be delivered.
								intent.putExtra("list", duitangs);// 将数据附加到意图中
								startActivity(intent);
								overridePendingTransition(R.anim.otherin,

										R.anim.hold);

							}
						}

						@Override
						public void onFailure(int statusCode, String content,
											  Throwable error)
						{
							Toast.makeText(DictionaryfallActivity.this, R.string.nointernet, Toast.LENGTH_LONG).show();

						}
					});

				}else{
					Toast.makeText(context, "请登录法语角后查看更多内容", Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	private void initActionBar()
	{
		getTv_tile().setText("法语图解词典");
	}

	/**
	 * Fetches one page, appends its parsed entries to duitangs and installs a new adapter; callers
	 * that ask for page 1 again clear duitangs first, otherwise the entries would appear twice.
	 */
	private void getFirst(final String pageNo)
	{
		params = new AbRequestParams();
		params.put("page", pageNo);
		// 获取数据
		util.post("http://api.example/dict/aphoto_json", params,
				new AbStringHttpResponseListener()
				{

					@Override
					public void onStart()
					{
						// 开始执行前

					}

					@Override
					public void onFinish()
					{
						pd.cancel();
						// 完成后调用，失败，成功，都要调用

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error)
					{
						pd.cancel();
						// On failure the retry panel ll replaces the list; its button leads to
						// onClick, which reloads page 1.
						ll.setVisibility(View.VISIBLE);
						xlistView.setVisibility(View.GONE);
						// 下载失败

						Toast.makeText(context, R.string.nointernet, Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(int statusCode, String content)
					{
						ll.setVisibility(View.GONE);
						xlistView.setVisibility(View.VISIBLE);
						// 下载成功
						if (content != null)
						{
							try
							{
								JSONObject newsObject = new JSONObject(content);

								// Two different counts arrive: "tp" becomes total (the last page)
								// and "total" becomes totalnum (the entry count).
								total = newsObject.getString("tp");
								totalnum = Integer.parseInt(newsObject
										.getString("total"));
								pagesize = newsObject.getString("pagesize");
								JSONArray blogsJson = newsObject
										.getJSONArray("result");
								for (int i = 0; i < blogsJson.length(); i++)
								{
									JSONObject newsInfoLeftObject = blogsJson
											.getJSONObject(i);
									DuitangInfo newsInfo1 = new DuitangInfo();
									// Null JSON fields become empty strings, so each stored field
									// is a string rather than null.
									newsInfo1.setIsrc(newsInfoLeftObject.isNull("image") ? "" : newsInfoLeftObject.getString("image"));
									newsInfo1.setMsg(newsInfoLeftObject.isNull("spell") ? "" : newsInfoLeftObject.getString("spell"));
									newsInfo1.setPicW(newsInfoLeftObject.isNull("width") ? "" : newsInfoLeftObject.getString("width"));
									newsInfo1.setPicH(newsInfoLeftObject.isNull("height") ? "" : newsInfoLeftObject.getString("height"));
									duitangs.add(newsInfo1);
								}
								 // Example: a request for page "3" when tp is "3" and pagesize is
								 // "20" gives cursize 7 if 7 results came back, and 20 if 20 came
								 // back.
								 if(pageNo.equals(total)){
								 if(Integer.parseInt(pagesize)>blogsJson.length()){
								 cursize =blogsJson.length();
								 }else{
								 cursize = Integer.parseInt(pagesize);
								 }
								 }

							} catch (JSONException e)
							{
								// A parse error keeps any entries already added and still rebuilds
								// the adapter below.
								e.printStackTrace();

							}

						}
						// A fresh adapter is installed on every successful load, so the view
						// always shows the current contents of duitangs.
						adapter = new Tupian_Adapter(duitangs, context);
						xlistView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

					}

				});

	}

	private void init()
	{
		context = this;
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		xlistView = (XListViewFall) findViewById(android.R.id.list);
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
		util = AbHttpUtil.getInstance(this);
		pd = new ProgressDialog(this);
		// The window feature has to be requested before the dialog's content is created.
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");
		canreFresh = true;
		canLoad = true;

	}

	private void initBtn()
	{
		xlistView.setXListViewListener(this);
		// 开启加载更多
		xlistView.setPullLoadEnable(true);
		btn_refresh.setOnClickListener(this);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/** 下拉刷新的处理 */
	@Override
	public void onRefresh()
	{
		// Without a network connection no request is sent, and stopRefresh resets the pull header.
		if (!AbAppUtil.isNetworkAvailable(context))
		{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			xlistView.stopRefresh();

		} else
		{
			if (canreFresh)
			{
				getTupian1("1");

			} else
			{
				Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Requests page 1 and compares its "total" with totalnum to decide how much is new.
	 */
	private void getTupian1(String pageNo)
	{
		AbRequestParams params = new AbRequestParams();

		params.put("page", pageNo);
		// The 3000 ms timeout is set on the shared util object, so it also applies to later
		// requests made through it.
		util.setTimeout(3000);
		util.post("http://api.example/dict/aphoto_json",
				params, new AbStringHttpResponseListener()
				{

					@Override
					public void onStart()
					{
						// 开始执行前
						canreFresh = false;

					}

					@Override
					public void onFinish()
					{
						// 完成后调用，失败，成功，都要调用

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error)
					{
						Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
						xlistView.stopRefresh();
						canreFresh = true;

					}

					@Override
					public void onSuccess(int statusCode, String content)
					{

						// 下载成功
						if (content != null)
						{
							try
							{
								JSONObject newsObject = new JSONObject(content);
								int newnum = Integer.parseInt(newsObject
										.getString("total"));
								pagesize = newsObject.getString("pagesize");
								// Example: totalnum 50, newnum 53 and pagesize 20 insert 3 entries
								// at indices 0 to 2; newnum 75 gives a gap of 25, which exceeds
								// 20, so the list is cleared, reloaded through getFirst, and page
								// goes back to "1".
								if (newnum - totalnum > 0)
								{
									if (newnum - totalnum > Integer
											.parseInt(pagesize))
									{
										duitangs.clear();
										getFirst("1");
										page = "1";
									} else
									{
										JSONArray blogsJson = newsObject
												.getJSONArray("result");
										// Reads the first newnum - totalnum results, which relies
										// on the newest entries coming first on page 1; inserting
										// at index i keeps them in server order.
										for (int i = 0; i < newnum - totalnum; i++)
										{
											JSONObject newsInfoLeftObject = blogsJson
													.getJSONObject(i);
											DuitangInfo newsInfo1 = new DuitangInfo();
											newsInfo1.setIsrc(newsInfoLeftObject.isNull("image") ? "" : newsInfoLeftObject.getString("image"));
											newsInfo1.setMsg(newsInfoLeftObject.isNull("spell") ? "" : newsInfoLeftObject.getString("spell"));
											newsInfo1.setPicW(newsInfoLeftObject.isNull("width") ? "" : newsInfoLeftObject.getString("width"));
											newsInfo1.setPicH(newsInfoLeftObject.isNull("height") ? "" : newsInfoLeftObject.getString("height"));
											duitangs.add(i, newsInfo1);

										}
									}
									// The stored count is updated so the next refresh measures
									// only later additions.
									totalnum = newnum;
								} else
								{
									Toast.makeText(context, "已经是最新内容...",
											Toast.LENGTH_SHORT).show();

								}

							} catch (JSONException e)
							{
								e.printStackTrace();

							}

						}
						// This also runs on the full-reload path, before getFirst's response has
						// arrived.
						adapter.notifyDataSetChanged();
						xlistView.stopRefresh();// 停止刷新
						xlistView.setRefreshTime(new Date().toLocaleString());// 更新时间
						canreFresh = true;

					}

				});

	}

	/** 上拉加载的处理 */
	@Override
	public void onLoadMore()
	{

		if (!AbAppUtil.isNetworkAvailable(context))
		{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			xlistView.stopLoadMore();

		} else
		{

			// Before any load has set total, itotal is 0, so load-more reports the last page.
			itotal = total == null ? 0 : Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			// Example: page "2" with total "5" requests page 3; page "5" with total "5" shows the
			// last-page toast.
			if (ipage >= 1 && ipage < itotal)
			{

				if (canLoad)
				{
					// page is advanced before the request is sent; getTupian2 rolls it back if the
					// request fails.
					ipage++;
					page = ipage + "";
					getTupian2(page);

				} else
				{
					Toast.makeText(context, "您的操作太过频繁", Toast.LENGTH_SHORT)
							.show();
				}

			} else
			{
				Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
				xlistView.stopLoadMore();
			}

		}

	}

	/**
	 * Fetches the given page and appends its entries to the end of duitangs.
	 */
	private void getTupian2(final String pageNo)
	{
		AbRequestParams params = new AbRequestParams();

		params.put("page", pageNo);

		util.post("http://api.example/dict/aphoto_json",
				params, new AbStringHttpResponseListener()
				{

					@Override
					public void onStart()
					{
						// 开始执行前
						canLoad = false;
					}

					@Override
					public void onFinish()
					{
						// 完成后调用，失败，成功，都要调用

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error)
					{
						Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
						xlistView.stopLoadMore();
						// Rolling the page back means the next pull-up asks for the same page
						// again.
						ipage--;
						page = ipage + "";
						canLoad = true;
					}

					@Override
					public void onSuccess(int statusCode, String content)
					{

						// 下载成功
						if (content != null)
						{
							try
							{
								JSONObject newsObject = new JSONObject(content);
								// total is re-read from each page, so the last-page limit follows
								// the server.
								total = newsObject.getString("tp");
								pagesize = newsObject.getString("pagesize");
								JSONArray blogsJson = newsObject
										.getJSONArray("result");
								for (int i = 0; i < blogsJson.length(); i++)
								{
									JSONObject newsInfoLeftObject = blogsJson
											.getJSONObject(i);
									DuitangInfo newsInfo1 = new DuitangInfo();
									newsInfo1.setIsrc(newsInfoLeftObject.isNull("image") ? "" : newsInfoLeftObject.getString("image"));
									newsInfo1.setMsg(newsInfoLeftObject.isNull("spell") ? "" : newsInfoLeftObject.getString("spell"));
									newsInfo1.setPicW(newsInfoLeftObject.isNull("width") ? "" : newsInfoLeftObject.getString("width"));
									newsInfo1.setPicH(newsInfoLeftObject.isNull("height") ? "" : newsInfoLeftObject.getString("height"));
									duitangs.add(newsInfo1);

								}
								adapter.notifyDataSetChanged();
								xlistView.stopLoadMore();
								canLoad = true;

							} catch (JSONException e)
							{
								e.printStackTrace();
								// A parse error is handled like a failed request: the page is
								// rolled back and loading is allowed again.
								adapter.notifyDataSetChanged();
								xlistView.stopLoadMore();
								ipage--;
								page = ipage + "";
								canLoad = true;

							}

						}

					}

				});

	}

	@Override
	public void onClick(View v)
	{
		// btn_refresh is the retry button shown after getFirst fails; the list is cleared so that
		// page 1 is not duplicated.
		switch (v.getId())
		{
			case R.id.btn_refresh:
				duitangs.clear();
				getFirst("1");
				break;

		}

	}
}
