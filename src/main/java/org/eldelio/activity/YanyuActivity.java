/*
 * Loads French proverbs grouped by initial letter from a server and shows them in a list whose
 * letter headers stay pinned while scrolling. onCreate builds the views and an empty sectioned
 * adapter, then posts the request. The success callback flattens each letter group's proverbs into
 * listYanyu and records where each group starts, then turns those starts into Section headers. The
 * inner ImageAdapter holds listYanyu itself, so it sees every parsed proverb without being handed
 * a new list. The refresh button clears all three lists and repeats the request, and a network or
 * parse failure hides the list and shows the retry panel.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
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
import org.eldelio.entities.Yanyu;
import org.eldelio.library.PinnedSectionListView;
import org.eldelio.library.SimpleSectionedListAdapter;
import org.eldelio.library.SimpleSectionedListAdapter.Section;

public class YanyuActivity extends RedBaseActivity {

	private PinnedSectionListView list;
	private SimpleSectionedListAdapter simpleSectionedGridAdapter;
	/**
	 * Headers handed to the sectioned adapter. Each one's position is an index into listYanyu, not
	 * into the list view's rows.
	 */
	private ArrayList<Section> sections = new ArrayList<Section>();
	private ImageAdapter mAdapter;
	private LinearLayout ll;
	private TextView btn_refresh;
	private ArrayList<Yanyu> listYanyu = new ArrayList<Yanyu>();
	/**
	 * One map per letter group with keys head, position and total. listCon.get(i) belongs to JSON
	 * entry i, and the position calculation in onSuccess relies on that.
	 */
	private List<Map<String, Object>> listCon = new ArrayList<Map<String, Object>>();
	private AbHttpUtil mAbHttpUtil;
	private ProgressDialog pd;
	private SharedPreferences spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanyu);

		initActionBar();
		// Must run before getYanyu and before the listener below. The request callbacks use pd,
		// ll, list and the adapter, and btn_refresh is only looked up in this method.
		initControls();
		getYanyu();
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sections.clear();
				listYanyu.clear();
				listCon.clear();
				getYanyu();
			}
		});
	}

	private void initActionBar() {
		getTv_tile().setText("法语谚语");
	}

	private void getYanyu() {
		AbRequestParams params = new AbRequestParams();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.post("http://appserver.example/refer/aproverbs", params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						ll.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
						try {
							// A body of exactly "0" skips all parsing, so the lists, the adapter
							// and any proverbs already shown stay as they were, even though the
							// list has already been made visible above.
							if (!content.equals("0")) {
								listCon.clear();
								listYanyu.clear();
								sections.clear();
								JSONArray array = new JSONArray(content);
								for (int i = 0; i < array.length(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									JSONObject obj = array.getJSONObject(i);
									map.put("head", obj.getString("alpha"));
									if(i==0){
										map.put("position", 0);
									}else{
										// a section starts after the previous section's items
										JSONObject obj2 = array.getJSONObject(i-1);
										// Position is the previous group's start plus the previous
										// group's num. For example, num 3 for A and 5 for B gives
										// starts 0, 3 and 8 for A, B and C. A header lands on its
										// group's first proverb only while each num equals that
										// group's cont length, because all proverbs are appended
										// to one flat list.
										int prePos = (Integer)listCon.get(i-1).get("position");  
										int num = obj2.getInt("num");
										int pos2 = prePos+num;
										System.out.println("=======pos===="+pos2);
										map.put("position",pos2);
									}
									// tnum is only carried into the section; it plays no part in
									// where sections start.
									map.put("total", obj.getInt("tnum"));
									listCon.add(map);

									JSONArray jaYanyu = obj.getJSONArray("cont");
									for (int j = 0; j < jaYanyu.length(); j++) {
										JSONObject objYy = jaYanyu
												.getJSONObject(j);
										Yanyu yanyu = new Yanyu(objYy
												.getInt("id"),
												objYy.getString("french"),
												objYy.getString("chinese"),
												objYy.getString("audio"));
										listYanyu.add(yanyu);
									}
								}
								for (int i = 0; i < listCon.size(); i++) {
									System.out.println((Integer) listCon.get(i)
											.get("position")
											+ "====="
											+ listCon.get(i).get("head")
													.toString());
									sections.add(new Section((Integer) listCon
											.get(i).get("position"),
											listCon.get(i).get("head")
													.toString(),(Integer) listCon
													.get(i).get("total")));
								}
								// Sections are swapped in as one array, and the adapter is
								// notified only after every entry has parsed. A parse error goes
								// to the catch, which then empties the lists and the adapter's
								// sections.
								simpleSectionedGridAdapter
										.setSections(sections
												.toArray(new Section[0]));
								simpleSectionedGridAdapter
										.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
							listCon.clear();
							listYanyu.clear();
							sections.clear();
							simpleSectionedGridAdapter.setSections(new Section[0]);
							simpleSectionedGridAdapter.notifyDataSetChanged();
							ll.setVisibility(View.VISIBLE);
							list.setVisibility(View.GONE);
						}
					}

					// 开始执行前
					@Override
					public void onStart() {
						pd.show();
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						pd.cancel();
						Toast.makeText(YanyuActivity.this, R.string.nointernet,
								Toast.LENGTH_SHORT).show();
						ll.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
					}

					// 完成后调用，失败，成功，都要调用
					@Override
					public void onFinish() {
						pd.cancel();
					}
				});
	}

	private void initControls() {
		pd = new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载相关内容...");
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		list = (PinnedSectionListView) findViewById(R.id.list);
		mAdapter = new ImageAdapter(this);
		// listCon is still empty here because getYanyu has not run yet, so the adapter starts with
		// no sections and the real ones arrive in onSuccess.
		for (int i = 0; i < listCon.size(); i++) {
			sections.add(new Section((Integer) listCon.get(i).get("position"),
					listCon.get(i).get("head").toString(), 0));
		}
		// Wraps mAdapter together with the header layout and the two header view ids; spf is
		// passed through to the sectioned adapter.
		simpleSectionedGridAdapter = new SimpleSectionedListAdapter(this,
				mAdapter, R.layout.yanyu_list_item_header2, new int[] {
						R.id.header, R.id.tv_total }, 1, spf);
		simpleSectionedGridAdapter.setSections(sections.toArray(new Section[0]));

		list.setAdapter(simpleSectionedGridAdapter);
		// Row taps are accepted but do nothing.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<Yanyu> mData;

		public ImageAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a
			// new one each time.
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Keeps a reference to the activity's listYanyu rather than a copy, so the clears and
			// appends in the request callback change what getCount and getView see. Calling
			// setmData breaks that link.
			mData = listYanyu;
		}

		/**
		 * The number of items in the list is the number of loaded proverbs. {@inheritDoc}
		 */
		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return null;
		}

		/**
		 * Use the array index as a unique id. {@inheritDoc}
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row. {@inheritDoc}
		 */

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v;
			if (convertView == null) {
				v = mInflater.inflate(R.layout.yanyu_list_item, parent, false);
			} else {
				v = convertView;
			}

			// position indexes listYanyu directly. This check only skips filling the row when the
			// list is empty.
			if (mData.size() > 0) {
				TextView tv_fy = ViewHolder.get(v, R.id.tv_fy);
				TextView tv_cy = ViewHolder.get(v, R.id.tv_cy);
				
				tv_fy
						.setText(mData.get(position).getFrench());
				tv_cy
						.setText(mData.get(position).getChinese());

			}

			return v;
		}

		public ArrayList<Yanyu> getmData() {
			return mData;
		}

		public void setmData(ArrayList<Yanyu> mData) {
			this.mData = mData;
		}
	}

	/**
	 * Caches looked-up child views in a SparseArray stored as the row's tag, so each id is
	 * searched once per row view and reused when the row is recycled. No other code may put a
	 * different object in that tag, or the cast fails.
	 */
	public static class ViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}

	// 捕获按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity with the right_back exit animation, then still passes the key
		// on to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			this.overridePendingTransition(0, R.anim.right_back);
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
