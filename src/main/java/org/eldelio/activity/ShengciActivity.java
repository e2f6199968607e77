/*
 * Shows a French new-word notebook as two pinned-section lists, one grouped by letter (list1) and
 * one by date (list2), loaded from a web service for the user id kept in preferences. Each fetch
 * parses JSON groups into section maps, a word list the row adapter reads directly, and a click
 * list padded with a null for each header row, then hands the sections to a
 * SimpleSectionedListAdapter2 wrapper. The date grouping is requested during creation; tapping a
 * tab label swaps the visible list and fetches that grouping if its word list is empty. Returning
 * from the word detail screen with result 40 and "ischange" set to "true" reloads the selected
 * grouping.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import org.eldelio.entities.Dict;
import org.eldelio.library.PinnedSectionListView;
import org.eldelio.library.SimpleSectionedListAdapter2;

/**
 * Each grouping has its own list, wrapper, section list, section maps, word list and click list;
 * the fields ending in 1 belong to the letter grouping and those ending in 2 to the date grouping.
 */
public class ShengciActivity extends RedBaseActivity {

	private PinnedSectionListView list1;
	private PinnedSectionListView list2;
	private SimpleSectionedListAdapter2 simpleSectionedGridAdapter1;
	private SimpleSectionedListAdapter2 simpleSectionedGridAdapter2;
	private Context context;
	private ArrayList<SimpleSectionedListAdapter2.Section> sections1 = new ArrayList<SimpleSectionedListAdapter2.Section>();
	private ArrayList<SimpleSectionedListAdapter2.Section> sections2 = new ArrayList<SimpleSectionedListAdapter2.Section>();
	/**
	 * This exact list object is the data of ShengCiLetterAdapter, so clearing or filling it in the
	 * fetch callback changes the rows shown without any setter call.
	 */
	private ArrayList<Dict> listDict = new ArrayList<Dict>();
	/**
	 * Mirrors the rows as the sectioned list shows them, headers included: a null for each header
	 * followed by that group's words. Groups A with two words and B with one give [null, a1, a2,
	 * null, b1].
	 */
	private ArrayList<Dict> newlistDict1 = new ArrayList<Dict>();
	private ArrayList<Dict> newlistDict2 = new ArrayList<Dict>();
	private ArrayList<Dict> listDictDate = new ArrayList<Dict>();
	/**
	 * One map per group: "head" is the header label, "position" is the index in the word list
	 * where the group's words start, and "total" is the server's tnum.
	 */
	private List<Map<String, Object>> listCon1 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> listCon2 = new ArrayList<Map<String, Object>>();
	private AbHttpUtil mAbHttpUtil;
	private ProgressDialog pd;
	private Dict dict;

	private ShengCiDateAdapter mAdapter2;
	private ShengCiLetterAdapter mAdapter;
	private SharedPreferences spf;
	private TextView tv_sc_date;
	private TextView tv_sc_letter;
	/**
	 * 1 means the letter list is showing and 2 the date list; it starts at 2 to match the date
	 * fetch issued in init.
	 */
	private int index = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shengci);
		initActionBar();
		init();
		initControls();
	}

	private void initActionBar() {
		this.getTv_tile().setText("法语生词本");
	}

	private void init() {
		context = this;
		pd = new ProgressDialog(context);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage(this.getResources().getString(R.string.loading));
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		// The date fetch starts before initControls creates simpleSectionedGridAdapter2, which its
		// success callback uses, so it relies on the response arriving after onCreate has
		// returned.
		getShengCiByDate();
	}

	private void initControls() {
		tv_sc_date = (TextView) findViewById(R.id.tv_sc_date);
		tv_sc_letter = (TextView) findViewById(R.id.tv_sc_letter);
		list1 = (PinnedSectionListView) findViewById(R.id.list1);
		list2 = (PinnedSectionListView) findViewById(R.id.list2);
		mAdapter = new ShengCiLetterAdapter(context);
		mAdapter2 = new ShengCiDateAdapter(context);

		// Sections are built from whatever the section maps hold at this moment, with a total of
		// 0; each fetch callback rebuilds them with the server's totals.
		for (int i = 0; i < listCon1.size(); i++) {
			sections1.add(new SimpleSectionedListAdapter2.Section(
					(Integer) listCon1.get(i).get("position"), listCon1.get(i)
							.get("head").toString(), 0));
		}

		for (int i = 0; i < listCon2.size(); i++) {
			sections2.add(new SimpleSectionedListAdapter2.Section(
					(Integer) listCon2.get(i).get("position"), listCon2.get(i)
							.get("head").toString(), 0));
		}

		simpleSectionedGridAdapter1 = new SimpleSectionedListAdapter2(context,
				mAdapter, R.layout.shengci_list_item_header, new int[] {
						R.id.header, R.id.tv_total }, 2);
		simpleSectionedGridAdapter2 = new SimpleSectionedListAdapter2(context,
				mAdapter2, R.layout.shengci_list_item_header, new int[] {
						R.id.header, R.id.tv_total }, 2);
		simpleSectionedGridAdapter1.setSections(sections1
				.toArray(new SimpleSectionedListAdapter2.Section[0]));
		simpleSectionedGridAdapter2.setSections(sections2
				.toArray(new SimpleSectionedListAdapter2.Section[0]));
		list1.setAdapter(simpleSectionedGridAdapter1);
		list2.setAdapter(simpleSectionedGridAdapter2);

		// Applies the starting tab from index; with the default of 2 the date list is shown and
		// its label is selected.
		if (index == 1) {
			list2.setVisibility(View.GONE);
			list1.setVisibility(View.VISIBLE);
			tv_sc_letter.setSelected(true);
			tv_sc_date.setSelected(false);
		}
		if (index == 2) {
			list2.setVisibility(View.VISIBLE);
			list1.setVisibility(View.GONE);
			tv_sc_letter.setSelected(false);
			tv_sc_date.setSelected(true);
		}

		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 counts header rows too, which is exactly how newlistDict1 is laid out, so a
				// tap on a header finds null and does nothing. Request code 100 is not checked
				// when the result comes back.
				if (newlistDict1.get(arg2) != null) {
					Intent intent_a = new Intent(context,
							ShengciDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("word", newlistDict1.get(arg2).getWord());
					intent_a.putExtras(bundle);
					startActivityForResult(intent_a, 100);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			}
		});
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (newlistDict2.get(arg2) != null) {
					Intent intent_a = new Intent(context,
							ShengciDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("word", newlistDict2.get(arg2).getWord());
					intent_a.putExtras(bundle);
					startActivityForResult(intent_a, 100);
					overridePendingTransition(R.anim.otherin, R.anim.hold);
				}
			}
		});

		tv_sc_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				index = 2;
				list2.setVisibility(View.VISIBLE);
				list1.setVisibility(View.GONE);
				tv_sc_date.setSelected(true);
				tv_sc_letter.setSelected(false);
				// Fetching only when the word list is empty stops a refetch on every tab switch;
				// an empty result is fetched again each time the tab is chosen.
				if (listDictDate.size() <= 0) {
					getShengCiByDate();
				}
			}
		});
		tv_sc_letter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				index = 1;
				list1.setVisibility(View.VISIBLE);
				list2.setVisibility(View.GONE);
				tv_sc_letter.setSelected(true);
				tv_sc_date.setSelected(false);
				// Same rule as the date tab: the letter grouping is fetched only while listDict is
				// empty.
				if (listDict.size() <= 0) {
					getShengCiByLetter();
				}
			}
		});
	}

	private void getShengCiByLetter() {
		AbRequestParams params = new AbRequestParams();
		// With no stored id this request sends null, while the date request sends an empty string.
		params.put("user_id", spf.getString("id", null));
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		String url = "http://dict-api.example/dict/anwords_alpha";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// A trimmed body of "0" is taken as no words. That branch empties listDict and the
				// wrapper's sections, but listCon1, sections1 and newlistDict1 keep their earlier
				// contents.
				if (!content.trim().equals("0")) {
					// newlistDict1 is cleared with the shown list, so a failed reload leaves the
					// shown rows and their click list in step.
					listCon1.clear();
					listDict.clear();
					newlistDict1.clear();
					sections1.clear();
					// A parse failure after the clears above empties the lists again in the catch.
					try {
						JSONObject jobj = new JSONObject(content);
						String content_alpha = jobj.getString("content");
						JSONArray array = new JSONArray(content_alpha);
						// Each array entry is one group with "alpha", "num", "tnum" and a "cont"
						// array of words.
						for (int i = 0; i < array.length(); i++) {
							// The null stands for the group's header row and is added before its
							// words, so click positions line up with the sectioned list.
							newlistDict1.add(null);
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject obj = array.getJSONObject(i);
							map.put("head", obj.getString("alpha"));
							if (i == 0) {
								map.put("position", 0);
							} else {
								// A group starts where the previous one started plus the previous
								// group's num. If "A" starts at 0 with num 3, "B" starts at 3. The
								// words actually added come from "cont", so a num that differs
								// from that array's length puts headers out of step with the
								// words.
								JSONObject obj2 = array
										.getJSONObject(i - 1);
								int prePos = (Integer) listCon1.get(i - 1).get(
										"position");
								int num = obj2.getInt("num");
								int pos = prePos + num;
								System.out.println("=======pos===="+pos);
								map.put("position", pos);
							}
							
							// tnum travels into the section's third argument when the sections are
							// rebuilt below.
							map.put("total", obj.getInt("tnum"));
							listCon1.add(map);
							JSONArray jaDict = obj.getJSONArray("cont");
							for (int j = 0; j < jaDict.length(); j++) {
								JSONObject objYy = jaDict.getJSONObject(j);
								dict = new Dict();
								dict.setWord(objYy.getString("spell"));
								dict.setId(objYy.getString("id"));
								dict.setNumber("已有"
										+ objYy.getString("sum") + "人记录该单词");
								listDict.add(dict);
								newlistDict1.add(dict);
							}
						}

						// Sections are rebuilt only after every group has been parsed, so
						// setSections receives all groups at once, and notifyDataSetChanged then
						// redraws the list.
						for (int i = 0; i < listCon1.size(); i++) {
							System.out.println(listCon1.get(i).get("position")+"====="+listCon1.get(i).get("head").toString());
							sections1
									.add(new SimpleSectionedListAdapter2.Section(
											(Integer) listCon1.get(i).get(
													"position"), listCon1
													.get(i).get("head")
													.toString(), (Integer) listCon1.get(i).get("total")));
						}
						simpleSectionedGridAdapter1
								.setSections(sections1
										.toArray(new SimpleSectionedListAdapter2.Section[0]));
						simpleSectionedGridAdapter1.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
						listCon1.clear();
						listDict.clear();
						sections1.clear();
						simpleSectionedGridAdapter1.setSections(new SimpleSectionedListAdapter2.Section[0]);
						simpleSectionedGridAdapter1.notifyDataSetChanged();
					}
				} else {
					listDict.clear();
					simpleSectionedGridAdapter1.setSections(new SimpleSectionedListAdapter2.Section[0]);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(context, R.string.nointernet,
						Toast.LENGTH_LONG).show();
				pd.cancel();
			}

			@Override
			public void onFinish() {
				pd.cancel();
			}

			@Override
			public void onStart() {
				pd.show();
			}
		});
	}

	/**
	 * Same flow as getShengCiByLetter, reading "date" as the header label and filling listCon2,
	 * listDictDate, newlistDict2 and sections2 for the second wrapper.
	 */
	private void getShengCiByDate() {
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", spf.getString("id", ""));
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		String url = "http://dict-api.example/dict/anwords_date";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// "0" means no words: only listDictDate and the wrapper's sections are emptied,
				// the other date lists keep their contents.
				if (!content.trim().equals("0")) {
					listCon2.clear();
					listDictDate.clear();
					newlistDict2.clear();
					sections2.clear();
					try {
						JSONObject jobj = new JSONObject(content);
						String content_alpha = jobj.getString("content");
						JSONArray array = new JSONArray(content_alpha);
						for (int i = 0; i < array.length(); i++) {
							// Header placeholder, so newlistDict2 positions match rows in list2.
							newlistDict2.add(null);
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject obj = array.getJSONObject(i);
							map.put("head", obj.getString("date"));
							// Start positions chain as in the letter grouping: previous start plus
							// the previous group's num.
							if (i == 0) {
								map.put("position", 0);
							} else {
								JSONObject obj2 = array
										.getJSONObject(i - 1);
								int prePos = (Integer) listCon2.get(i - 1).get(
										"position");
								int num = obj2.getInt("num");
								int pos = prePos + num;
								System.out.println("=======pos===="+pos);
								map.put("position", pos);
							}
							
							map.put("total", obj.getInt("tnum"));
							listCon2.add(map);
							JSONArray jaDict2 = obj.getJSONArray("cont");
							for (int j = 0; j < jaDict2.length(); j++) {
								JSONObject objYy2 = jaDict2.getJSONObject(j);
								dict = new Dict();
								dict.setWord(objYy2.getString("spell"));
								dict.setId(objYy2.getString("id"));
								dict.setNumber("已有"
										+ objYy2.getString("sum") + "人记录该单词");
								listDictDate.add(dict);
								newlistDict2.add(dict);
							}
						}

						for (int i = 0; i < listCon2.size(); i++) {
							sections2
									.add(new SimpleSectionedListAdapter2.Section(
											(Integer) listCon2.get(i).get(
													"position"), listCon2
													.get(i).get("head")
													.toString(), (Integer) listCon2.get(i).get("total")));
						}
						simpleSectionedGridAdapter2
								.setSections(sections2
										.toArray(new SimpleSectionedListAdapter2.Section[0]));
						simpleSectionedGridAdapter2.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
						listCon2.clear();
						listDictDate.clear();
						sections2.clear();
						simpleSectionedGridAdapter2.setSections(new SimpleSectionedListAdapter2.Section[0]);
						simpleSectionedGridAdapter2.notifyDataSetChanged();
					}
				} else {
					listDictDate.clear();
					simpleSectionedGridAdapter2.setSections(new SimpleSectionedListAdapter2.Section[0]);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(context, R.string.nointernet,
						Toast.LENGTH_LONG).show();
				pd.cancel();
			}

			@Override
			public void onFinish() {
				pd.cancel();
			}

			@Override
			public void onStart() {
				pd.show();
			}
		});
	}

	/**
	 * Supplies the word rows that SimpleSectionedListAdapter2 wraps for the letter list; it
	 * creates no headers of its own.
	 */
	public class ShengCiLetterAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private ArrayList<Dict> mData;

		public ShengCiLetterAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new
			// one each time.
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Holds the activity's listDict itself, so getCount follows the callback's clears and
			// adds; setmData would swap in a list the callbacks never fill.
			mData = listDict;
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
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.shengci_list_item,
						parent, false);
			}
			// Fills the text fields only when there are words, so an empty list binds nothing.
			if (mData.size() > 0) {
				TextView tv_word = ViewHolder.get(convertView, R.id.tv_word);
				TextView tv_date = ViewHolder.get(convertView, R.id.tv_word2);
				tv_word.setText(mData.get(position).getWord());
				tv_date.setText(mData.get(position).getNumber());
			}
			return convertView;
		}

		public ArrayList<Dict> getmData() {
			return mData;
		}

		public void setmData(ArrayList<Dict> mData) {
			this.mData = mData;
		}
	}

	/**
	 * Same as the letter adapter but reads listDictDate and inflates the date row layout.
	 */
	public class ShengCiDateAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private ArrayList<Dict> mData;

		public ShengCiDateAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new
			// one each time.
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Aliases listDictDate, so date fetches refill this adapter in place.
			mData = listDictDate;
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
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.shengci_list_item_date,
						parent, false);
			}
			if (mData.size() > 0) {
				TextView tv_word = ViewHolder.get(convertView, R.id.tv_word);
				TextView tv_date = ViewHolder.get(convertView, R.id.tv_word2);
				tv_word.setText(mData.get(position).getWord());
				tv_date.setText(mData.get(position).getNumber());
			}
			return convertView;
		}

		public ArrayList<Dict> getmData() {
			return mData;
		}

		public void setmData(ArrayList<Dict> mData) {
			this.mData = mData;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 40 is handled: "true" reloads whichever tab label is selected, and "false"
		// does nothing.
		if (resultCode == 40) {
			String res = data.getStringExtra("ischange");
			if (res.equals("true")) {
				if (tv_sc_letter.isSelected()) {
					getShengCiByLetter();
				}
				if (tv_sc_date.isSelected()) {
					getShengCiByDate();
				}
			} else if (res.equals("false")) {

			}
		}

	}

	/**
	 * Caches child views per row so that findViewById runs once per id for each recycled row.
	 */
	@SuppressWarnings("unchecked")
	public static class ViewHolder {
		/**
		 * The first call on a row stores a SparseArray as the view's tag, and each id is then
		 * served from it. This relies on the row's tag not being used for anything else.
		 */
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

	/**
	 * Back finishes the activity with the right_back exit animation, then passes the key event on
	 * to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}
}
