/*
 * Parses the detail name reply and feeds the section adapter. onSuccess adds one section header
 * built from activity.alphabet and activity.total at position 0, appends a RecordItem per JSON
 * object, then turns dataList into DetailSectionEntry objects for sectionAdapter. Failure shows
 * the refresh layout in place of the list.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.library.DetailSectionEntry;
import org.eldelio.model.RecordItem;

class XingmingDetailResponseListener extends AbStringHttpResponseListener {
	final XingmingDetailActivity activity;

	XingmingDetailResponseListener(XingmingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_SHORT).show();
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
		// nothing

	}

	@Override
	public void onStart() {
		// nothing
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.refreshLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		JSONArray JsonArray;
		try {
			JsonArray = new JSONArray(content);
			// One header map per reply, so after a reset dataList holds a single section that
			// starts at row 0.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("head", activity.alphabet);
			map.put("position", 0);
			map.put("total", activity.total);
			activity.dataList.add(map);
			for (int i = 0; i < JsonArray.length(); i++) {
				JSONObject object = JsonArray.getJSONObject(i);
				// A missing key or a non-integer id throws, and the whole reply falls to the
				// catch.
				RecordItem item = new RecordItem(object.getInt("id"),
						object.getString("french"),
						object.getString("chinese"),
						object.getString("genre"));
				activity.nameItems.add(item);
			}
			// Each map's position, head and total become a DetailSectionEntry; position and total
			// are unboxed from the Integer stored in the map.
			for (int i = 0; i < activity.dataList.size(); i++) {
				System.out.println(activity.dataList.get(i).get("position")
						+ "=====" + activity.dataList.get(i).get("head")
						.toString());
				activity.sectionItems.add(new DetailSectionEntry((Integer) activity.dataList
						.get(i).get("position"),
						activity.dataList.get(i).get("head").toString(),
						(Integer) activity.dataList.get(i).get("total")));
			}
			// toArray gives setSections a separate array, so later list changes need another
			// setSections call.
			activity.sectionAdapter.setSections(activity.sectionItems.toArray(new DetailSectionEntry[]{}));
			activity.sectionAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			// On any parse or cast error, all three lists are emptied and an empty section array
			// is installed, so no partial data stays on screen.
			activity.dataList.clear();
			activity.nameItems.clear();
			activity.sectionItems.clear();
			activity.sectionAdapter.setSections(new DetailSectionEntry[0]);
			activity.sectionAdapter.notifyDataSetChanged();
		}
	}
}
