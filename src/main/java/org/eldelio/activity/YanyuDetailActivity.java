/*
 * Shows the proverbs for a single letter under one pinned header. The letter and its count come
 * from the starting intent as title and total. onCreate reads the extras, builds the views and an
 * empty sectioned adapter, then posts the letter to the server. The success callback fills
 * listYanyu, which the inner adapter reads directly, and adds one section at position 0. Refresh
 * clears the lists and sections and posts again, and a failure shows the retry panel in place of
 * the list.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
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
import org.eldelio.library.SimpleSectionedListAdapter2;

public class YanyuDetailActivity extends RedBaseActivity {

	PinnedSectionListView list;
	SimpleSectionedListAdapter2 simpleSectionedGridAdapter;
	ArrayList<SimpleSectionedListAdapter2.Section> sections = new ArrayList<SimpleSectionedListAdapter2.Section>();
	private ImageAdapter mAdapter;
	LinearLayout ll;
	private TextView btn_refresh;
	ArrayList<Yanyu> listYanyu = new ArrayList<Yanyu>();
	List<Map<String, Object>> listCon = new ArrayList<Map<String, Object>>();
	private AbHttpUtil mAbHttpUtil;
	ProgressDialog pd;
	private SharedPreferences spf;
	/**
	 * Letter sent as the alpha request parameter and shown as the only header. It stays null until
	 * getData runs.
	 */
	String alpha;
	/**
	 * Count shown in the header. It is taken from the intent, not from the number of proverbs the
	 * server returns.
	 */
	int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xingming_detail);

		initActionBar();
		// getData must come before getYanyu, which posts alpha. initControls must also come before
		// it, because the callbacks use pd, ll, list and the adapter.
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

	private void initActionBar() {
		getTv_tile().setText("法语谚语");
	}
	
	private void getData(){
		// 获取Activity传过来的值  
        Intent intent = getIntent();  
        Bundle bundle = intent.getExtras();  
		 // Requires extras: getExtras returns null when the intent carries none, and then these
		 // reads throw. A missing total key reads as 0.
		 alpha = bundle.getString("title");  
		 total = bundle.getInt("total"); 
	}
	
	private void initControls() {
		pd = new ProgressDialog(this);
		pd.setTitle(R.string.loading);
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		list = (PinnedSectionListView) findViewById(R.id.list);
		mAdapter = new ImageAdapter(this);
		
		// listCon is empty at this point, so the adapter starts without sections.
		for (int i = 0; i < listCon.size(); i++) {
			sections.add(new SimpleSectionedListAdapter2.Section((Integer) listCon.get(i).get("position"),
					listCon.get(i).get("head").toString(), 0));
		}
		simpleSectionedGridAdapter = new SimpleSectionedListAdapter2(this,
				mAdapter, R.layout.yanyu_list_item_header, new int[] {
						R.id.header, R.id.tv_total },
						1);

		simpleSectionedGridAdapter.setSections(sections
				.toArray(new SimpleSectionedListAdapter2.Section[0]));

		list.setAdapter(simpleSectionedGridAdapter);

		ll = (LinearLayout) findViewById(R.id.ll_btn_refresh);
		btn_refresh = (TextView) findViewById(R.id.btn_refresh);
	}

	private void getYanyu() {
		// Sections are not cleared here. The refresh handler clears them before calling, which
		// keeps the list at a single header.
		listCon.clear();
		listYanyu.clear();
		AbRequestParams params = new AbRequestParams();
		params.put("alpha",alpha);
		System.out.println("======content====alpha="+alpha);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.post("http://appserver.example/refer/aproverb", params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						ll.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
						try {
							// Expects a plain JSON array of proverb objects. Any other body throws
							// and lands in the catch.
							JSONArray array = new JSONArray(content);
							// Exactly one group: header alpha at position 0, so every proverb
							// falls under it.
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("head", alpha);
							map.put("position", 0);
							map.put("total", total);
							listCon.add(map);
							for (int i = 0; i < array.length(); i++) {
								JSONObject objYy = array
										.getJSONObject(i);
								Yanyu yanyu = new Yanyu(objYy
										.getInt("id"),
										objYy.getString("french"),
										objYy.getString("chinese"),
										objYy.getString("audio"));
								listYanyu.add(yanyu);
								
							}
							for (int i = 0; i < listCon.size(); i++) {
								System.out.println((Integer) listCon.get(i)
										.get("position")
										+ "====="
										+ listCon.get(i).get("head")
												.toString());
								sections.add(new SimpleSectionedListAdapter2.Section((Integer) listCon
										.get(i).get("position"),
										listCon.get(i).get("head")
												.toString(),(Integer) listCon
												.get(i).get("total")));
							}
							// Sections are set and the adapter notified only after every entry has
							// parsed. A parse error goes to the catch, which empties listYanyu and
							// shows the retry panel again; the old sections are kept.
							simpleSectionedGridAdapter
							.setSections(sections
									.toArray(new SimpleSectionedListAdapter2.Section[0]));
					simpleSectionedGridAdapter
							.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							listYanyu.clear();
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
						// No toast is shown on this screen; only the retry panel appears.
						pd.cancel();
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

	private class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ImageAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a
			// new one each time.
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The number of items in the list is the number of loaded proverbs. {@inheritDoc}
		 */
		public int getCount() {
			// Reads the activity's listYanyu on every call, so changes to it show once
			// notifyDataSetChanged runs.
			return listYanyu.size();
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
				v = mInflater.inflate(R.layout.yanyu_list_itemyycontent, parent,
						false);
			} else {
				v = convertView;
			}

			// position indexes listYanyu directly; nothing is filled while the list is empty.
			if (listYanyu.size() > 0) {
				TextView tv_fy = ViewHolder.get(v, R.id.tv_fy);
				TextView tv_cy = ViewHolder.get(v,
						R.id.tv_cy);
				tv_fy.setText(listYanyu.get(position)
						.getFrench());
				tv_cy.setText(listYanyu.get(position)
						.getChinese());
			}

			return v;
		}
	}

	/**
	 * Same tag-based child view cache as on the list screen: one SparseArray per row view, filled
	 * on the first lookup of each id.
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
		// Back finishes the activity with the right_back exit animation and still forwards the key
		// to the superclass.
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
