/*
 * Loads the full name list, grouped by section, for XingmingActivity. onStart shows the progress
 * dialog, and onFinish and onFailure cancel it. A reply other than "0" replaces dataList,
 * nameItems and sectionItems: each JSON group gives a header map, its cont entries become
 * RecordItem rows, and then the headers become SectionEntry objects handed to sectionAdapter.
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
import org.eldelio.library.SectionEntry;
import org.eldelio.model.RecordItem;

class XingmingResponseListener extends AbStringHttpResponseListener {
	final XingmingActivity activity;

	XingmingResponseListener(XingmingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		Toast.makeText(activity.context, R.string.nointernet,
				Toast.LENGTH_SHORT).show();
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
		activity.progressDialog.cancel();
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.refreshLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		try {
			// A reply of "0" keeps the lists already shown, though the refresh layout is still
			// hidden and the list shown.
			if(!content.equals("0")){
				activity.dataList.clear();
				activity.nameItems.clear();
				activity.sectionItems.clear();
				JSONArray jsonArray = new JSONArray(content);
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					map.put("head", jsonObject.getString("alpha"));
					// position is the row where a group starts: the previous group's position plus
					// that group's num. Groups with num 3, 5 and 2 start at 0, 3 and 8.
					if (i == 0) {
						map.put("position", 0);
					} else {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i - 1);
						// dataList.get(i - 1) is the previous group's map only because dataList
						// was cleared above and gains exactly one map per group.
						int loc = (Integer) activity.dataList.get(i - 1)
								.get("position")
								+ jsonObject2.getInt("num");
						System.out.println("=======pos====" + loc);
						map.put("position", loc);
					}
					// tnum becomes the section total, while num only drives the start positions; a
					// group's num and the number of entries in its cont are not checked against
					// each other.
					map.put("total", jsonObject.getInt("tnum"));
					activity.dataList.add(map);

					JSONArray _jsonArray = jsonObject.getJSONArray("cont");

					for (int j = 0; j < _jsonArray.length(); j++) {
						JSONObject object = _jsonArray.getJSONObject(j);
						RecordItem item = new RecordItem(object.getInt("id"),
								object.getString("french"),
								object.getString("chinese"),
								object.getString("genre"));
						activity.nameItems.add(item);
					}
				}
				for (int i = 0; i < activity.dataList.size(); i++) {
					System.out.println(activity.dataList.get(i).get("position")
							+ "=====" + activity.dataList.get(i).get("head")
							.toString());
					activity.sectionItems.add(new SectionEntry((Integer) activity.dataList
							.get(i).get("position"), activity.dataList.get(i)
							.get("head").toString(), (Integer) activity.dataList
							.get(i).get("total")));

				}
				activity.sectionAdapter.setSections(activity.sectionItems.toArray(new SectionEntry[] {}));
				activity.sectionAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dataList.clear();
			activity.nameItems.clear();
			activity.sectionItems.clear();
			activity.sectionAdapter.setSections(new SectionEntry[0]);
			activity.sectionAdapter.notifyDataSetChanged();
		}
	}
}
