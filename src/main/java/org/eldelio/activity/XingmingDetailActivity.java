/*
 * Shows the French names for one letter group under a single pinned header; the caller passes the
 * letter and a count through the intent as title and total. onCreate reads the extras, builds the
 * sectioned adapter over empty data, then posts the letter to the server. The success callback
 * refills listYanyu, which ImageAdapter reads directly, and installs one section at position 0.
 * Network failures and parse errors both show a refresh panel, whose button clears the lists and
 * repeats the request.
 */
package org.eldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import org.eldelio.library.SimpleSectionedListAdapter2;
import org.eldelio.library.SimpleSectionedListAdapter2.Section;

/**
 * 
 * 法语姓名
 */
public class XingmingDetailActivity extends RedBaseActivity {

	private SharedPreferences spf;
	private PinnedSectionListView list;
	private SimpleSectionedListAdapter2 simpleSectionedGridAdapter;
	private ImageAdapter mAdapter;
	private ArrayList<Section> sections = new ArrayList<Section>();
	private ArrayList<XinMing> listYanyu = new ArrayList<XinMing>();
	private List<Map<String, Object>> listCon = new ArrayList<Map<String, Object>>(); // 存放列表内容

	/**
	 * Letter from the intent; it is sent as the request parameter and also used as the header
	 * text.
	 */
	private String alpha;
	/**
	 * Count from the intent, passed to the header Section unchanged; it is not the number of names
	 * received.
	 */
	private int total;

	private LinearLayout ll;
	private TextView btn_refresh;
	private AbHttpUtil mAbHttpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xingming_detail);

		initActionBar();

		// getData has to come before getYanyu because the request sends alpha. initControls
		// assigns btn_refresh, ll and list, which the click listener and the callbacks use.
		getData();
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

	// 初始化ActionBar
	private void initActionBar() {
		getTv_tile().setText("法语姓名");
	}

	private void getData() {
		Intent intent = getIntent();
		// The launching intent must carry extras; without them bundle is null and the next line
		// throws. A missing "total" key reads as 0.
		Bundle bundle = intent.getExtras();
		alpha = bundle.getString("title");
		total = bundle.getInt("total");
	}

	private void initControls() {
		spf = getSharedPreferences("lcf_User", MODE_PRIVATE);

		list = (PinnedSectionListView) findViewById(R.id.list);

		mAdapter = new ImageAdapter(XingmingDetailActivity.this);

		// listCon is still empty here, so the adapter starts with no sections.
		for (int i = 0; i < listCon.size(); i++) {
			sections.add(new Section((Integer) listCon.get(i).get("position"),
					listCon.get(i).get("head").toString(), 0));
		}

		simpleSectionedGridAdapter = new SimpleSectionedListAdapter2(this,
				mAdapter, R.layout.yanyu_list_item_header, new int[] {
						R.id.header, R.id.tv_total }, 1);

		simpleSectionedGridAdapter.setSections(sections.toArray(new Section[0]));

		list.setAdapter(simpleSectionedGridAdapter);

		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);

	}

	/**
	 * 获取列表内容
	 */
	private void getYanyu() {
		// Cleared here, and the refresh button clears them as well, so a new response never
		// appends to old data.
		listCon.clear();
		listYanyu.clear();

		AbRequestParams params = new AbRequestParams();

		params.put("alpha", alpha);
		System.out.println("======content====alpha=" + alpha);

		mAbHttpUtil = AbHttpUtil.getInstance(XingmingDetailActivity.this);
		mAbHttpUtil.post("http://api.example//refer/aprenom", params,
				new AbStringHttpResponseListener() {


					@Override
					public void onSuccess(int statusCode, String content) {
						ll.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
						try {
							JSONArray array = new JSONArray(content);
							
							// Only one map is built, so the whole reply becomes one section that
							// starts at index 0 and covers every name.
							Map<String, Object> map = new HashMap<String, Object>();

							map.put("head", alpha);
							map.put("position", 0);
							map.put("total", total);

							listCon.add(map);

							for (int i = 0; i < array.length(); i++) {
								JSONObject objYy = array.getJSONObject(i);

								XinMing yanyu = new XinMing(objYy.getInt("id"),
										objYy.getString("french"),
										objYy.getString("chinese"),
										objYy.getString("genre"));

								listYanyu.add(yanyu);
							}
							
							// This loop runs exactly once, for the single map added above.
							for (int i = 0; i < listCon.size(); i++) {
								System.out.println((Integer) listCon.get(i).get("position") + "====="+ listCon.get(i).get("head").toString());
								sections.add(new Section((Integer) listCon.get(i)
										.get("position"), listCon.get(i)
										.get("head").toString(), (Integer) listCon
										.get(i).get("total")));
							}

							simpleSectionedGridAdapter
									.setSections(sections.toArray(new Section[0]));
							simpleSectionedGridAdapter.notifyDataSetChanged();
							
						} catch (Exception e) {
							// A parse error empties every list and the adapter and shows the
							// refresh panel, the same view as a network failure.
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

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Unlike the list screen, this request has no progress dialog, so a
						// failure only shows a toast and swaps the views.
						Toast.makeText(XingmingDetailActivity.this,
								R.string.nointernet, Toast.LENGTH_SHORT)
								.show();
						ll.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
					}

					public void onFinish() {
					};
				});

	}

	private class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ImageAdapter(Context context) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The row count comes straight from listYanyu, so the rows change as soon as that list
			// is refilled and the adapter is notified.
			return listYanyu.size();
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

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.xinming_list_item2,
						parent, false);
			}
			if (listYanyu.size() > 0) {
				TextView cname = (TextView) ViewHolder.get(convertView,
						R.id.cname);
				TextView fname = (TextView) ViewHolder.get(convertView,
						R.id.fname);
				TextView genre = (TextView) ViewHolder.get(convertView,
						R.id.genre);

				cname.setText(listYanyu.get(position).getCh());
				fname.setText(listYanyu.get(position).getFr());
				
				// Genre "1" is shown as female (女) and "2" as male (男); for any other value the
				// TextView is left unchanged.
				if (listYanyu.get(position).getGenre().equals("1")) {
					genre.setText("女");
				} else if (listYanyu.get(position).getGenre().equals("2")) {
					genre.setText("男");
				}
			}

			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key closes the screen with the right_back exit animation, and the event is
		// still passed to super.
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

	// 以 SparseArray 缓存子控件，存于 View 的 tag 中
	public static class ViewHolder {
		/**
		 * Looks up a child view by id and caches it in a SparseArray stored as the row's tag, so
		 * later binds of the same recycled row skip findViewById. The row's tag must be unset or
		 * already such a SparseArray; any other tag object fails the cast.
		 */
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			// The first lookup of each id goes through findViewById and stores the result for
			// later calls.
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}

}
