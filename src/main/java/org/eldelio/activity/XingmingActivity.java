/*
 * Fetches a grouped list of French names with Chinese renderings from a server and shows them in a
 * list with pinned letter headers, or shows a refresh panel when the request fails. onCreate binds
 * the views and builds the sectioned adapter over empty data, then starts the request. The success
 * callback refills three shared lists, listCon with group maps, xinming with names and sections
 * with headers, then pushes the headers into the adapter. ImageAdapter reads xinming directly, so
 * rows appear once the lists are refilled and the adapter is notified.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.entities.XinMing;
import org.eldelio.library.PinnedSectionListView;
import org.eldelio.library.SimpleSectionedListAdapterXM;
import org.eldelio.library.SimpleSectionedListAdapterXM.Section;

/**
 * 法语姓名
 */
public class XingmingActivity extends RedBaseActivity {

	private Context context;
	private SharedPreferences spf;
	private ProgressDialog pd;
	private PinnedSectionListView list;
	private SimpleSectionedListAdapterXM simpleSectionedGridAdapter;
	private LinearLayout ll;
	private ImageAdapter mAdapter;
	private TextView btn_refresh;
	private AbHttpUtil util;
	private AbRequestParams params;
	private ArrayList<Section> sections = new ArrayList<Section>();
	/**
	 * Flat list of every name across all groups, in response order; ImageAdapter holds this same
	 * list object, so it has to be cleared and refilled in place, never replaced.
	 */
	ArrayList<XinMing> xinming = new ArrayList<XinMing>();
	/**
	 * One map per group: "head" is its letter, "position" is the xinming index where its names
	 * start, and "total" is the group's tnum value handed to its Section.
	 */
	private List<Map<String, Object>> listCon = new ArrayList<Map<String, Object>>();  // 存放列表内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xingming);

		// init has to run first, because initControlss and getXM use list, util and ll, and the
		// request callbacks use pd and the adapter that initControlss creates.
		initActionBar();
		init();
		initControlss();

		getXM();

		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears all three lists before requesting again; onSuccess clears them once more
				// before it parses.
				sections.clear();
				xinming.clear();
				listCon.clear();

				getXM();
			}
		});
	}

	// 初始化ActionBar
	private void initActionBar() {
		getTv_tile().setText("法语姓名");
	}

	private void init() {
		list = (PinnedSectionListView) findViewById(R.id.listxm);
		context = XingmingActivity.this;
		util = AbHttpUtil.getInstance(context);
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);

		pd = new ProgressDialog(context);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");

		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
	}

	private void initControlss() {
		mAdapter = new ImageAdapter(XingmingActivity.this);

		// On the first call listCon is still empty, so this loop adds nothing and the adapter
		// starts with no sections; the real sections come from getXM.
		for (int i = 0; i < listCon.size(); i++) {
			sections.add(new Section((Integer) listCon.get(i).get("position"), listCon
					.get(i).get("head").toString(), 0));
		}

		// Wraps mAdapter so that headers and name rows go through one ListView adapter; header
		// views are inflated from yanyu_list_item_header2 with the header and tv_total ids.
		simpleSectionedGridAdapter = new SimpleSectionedListAdapterXM(this,
				mAdapter, R.layout.yanyu_list_item_header2, new int[] {
						R.id.header, R.id.tv_total }, 1, spf);

		simpleSectionedGridAdapter.setSections(sections.toArray(new Section[0]));

		list.setAdapter(simpleSectionedGridAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	/**
	 * 获取姓名
	 */
	private void getXM() {

		params = new AbRequestParams();

		util = AbHttpUtil.getInstance(context);

		// Sends no parameters; onStart shows the progress dialog and onFinish cancels it.
		util.post("http://api.example//refer/aprenoms", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
							// The list is shown before parsing, so it is also visible after a "0"
							// reply or a parse error.
							ll.setVisibility(View.GONE);
							list.setVisibility(View.VISIBLE);
							try {
								// A body of exactly "0" counts as no data: the lists and the
								// adapter keep their current contents.
								if (!content.equals("0")) {
									listCon.clear();
									xinming.clear();
									sections.clear();
									
									JSONArray array = new JSONArray(content);
									for (int i = 0; i < array.length(); i++) {
										Map<String, Object> map = new HashMap<String, Object>();
	
										JSONObject obj = array.getJSONObject(i);
	
										map.put("head", obj.getString("alpha"));
										
										// 分组起始位置 = 上一组起始位置 + 上一组条数
										if (i == 0) {
											map.put("position", 0);
										} else {
											JSONObject obj2 = array.getJSONObject(i-1);
											
											// Example: three groups with num 3, 5 and 2 get
											// positions 0, 3 and 8. These are the xinming indexes
											// where each group's names begin, provided each
											// group's cont array holds num entries. The previous
											// offset is read back from listCon, so listCon must
											// hold exactly one map per earlier group.
											int prePos = (Integer) listCon.get(i-1).get("position");
											int num = obj2.getInt("num");
											int pos = prePos + num;
											System.out.println("=======pos===="+pos);
											
											map.put("position", pos);
										}
										// The header total comes from tnum, while the offsets
										// above come from num; the two fields are read
										// independently.
										map.put("total", obj.getInt("tnum"));

										listCon.add(map);

										// Names are appended in group order, which keeps them
										// aligned with the offsets computed above.
										JSONArray jaYanyu = obj.getJSONArray("cont");
										for (int j = 0; j < jaYanyu.length(); j++) {
											JSONObject objYy = jaYanyu.getJSONObject(j);
	
											XinMing xm = new XinMing(objYy.getInt("id"),
													objYy.getString("french"),
													objYy.getString("chinese"),
													objYy.getString("genre"));										
	
											xinming.add(xm);
										}
									}
									
									// Built only after every group parsed. A parse error jumps
									// past setSections, and the catch below then empties the
									// lists and the adapter's sections.
									for (int i = 0; i < listCon.size(); i++) {
										System.out.println(listCon.get(i).get("position")+ "====="+ listCon.get(i).get("head").toString());
										// Each Section gets the group's start index, its letter
										// and its tnum total.
										sections.add(new Section((Integer) listCon
												.get(i).get("position"), listCon.get(i)
												.get("head").toString(), (Integer) listCon.get(i).get("total")));
									}
									
									// The adapter only learns about the new sections here, after
									// every group has parsed.
									simpleSectionedGridAdapter.setSections(sections.toArray(new Section[0]));
									simpleSectionedGridAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
							// Parse errors show no message.
							e.printStackTrace();
							listCon.clear();
							xinming.clear();
							sections.clear();
							simpleSectionedGridAdapter.setSections(new Section[0]);
							simpleSectionedGridAdapter.notifyDataSetChanged();
						}
						
					};

					

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// On a network failure the dialog is closed, a toast is shown and the list
						// is swapped for the refresh panel.
						pd.cancel();
						Toast.makeText(context, R.string.nointernet,
								Toast.LENGTH_SHORT).show();
						
						ll.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
					}

					@Override
					public void onStart() {
						pd.show();
					}

					public void onFinish() {
						pd.cancel();
					};
				});
	}

	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<XinMing> mData;

		public ImageAdapter(Context context) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Keeps a reference to the activity's xinming list, not a copy, so getCount and
			// getView always see its current contents.
			mData = xinming;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row view is inflated only when no recycled view is passed in.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.xinming_list_item2,
						parent, false);
			}

			if (mData.size() > 0) {
				TextView cname = (TextView) ShengciActivity.ViewHolder.get(convertView,
						R.id.cname);
				TextView fname = (TextView) ShengciActivity.ViewHolder.get(convertView,
						R.id.fname);
				TextView genre = (TextView) ShengciActivity.ViewHolder.get(convertView,
						R.id.genre);

				cname.setText(mData.get(position).getCh());
				fname.setText(mData.get(position).getFr());
				
				// Genre "1" is shown as female (女) and "2" as male (男); for any other value the
				// TextView is left unchanged.
				if (mData.get(position).getGenre().equals("1")) {
					genre.setText("女");
				} else if (mData.get(position).getGenre().equals("2")) {
					genre.setText("男");
				}
			}

			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key closes the screen with the right_back exit animation and no enter
		// animation, and the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,R.anim.right_back);
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
