/*
 * Parses the grouped proverb response for YanyuActivity into section headers and a flat proverb
 * list. Each group gives one header map in dataList, carrying its alpha value, start position and
 * tnum total, and its cont entries become Lesson objects appended to proverbItems. The maps are
 * then turned into SectionItem objects and handed to sectionAdapter. A failed request shows the
 * refresh panel in place of the list.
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
import org.eldelio.model.Lesson;
import org.eldelio.library.SectionItem;

class YanyuListResponseListener extends AbStringHttpResponseListener {
	final YanyuActivity activity;

	YanyuListResponseListener(YanyuActivity yanyuActivity) {
		this.activity = yanyuActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_SHORT)
				.show();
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
			// A body of exactly "0" skips parsing, so the lists keep what they held.
			if (!content.equals("0")) {
				// Cleared only once a body other than "0" arrives; a parse error after this leaves
				// the lists partly filled and sectionAdapter not notified.
				activity.dataList.clear();
				activity.proverbItems.clear();
				activity.sectionItems.clear();
				JSONArray ja = new JSONArray(content);
				for (int i = 0; i < ja.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jo = ja.getJSONObject(i);
					map.put("head", jo.getString("alpha"));
					// A header's position is the previous header's position plus the previous
					// group's num, not a count of its cont entries; for nums 3 and 5 the first
					// three headers sit at 0, 3 and 8.
					if (i == 0) {
						map.put("position", 0);
					} else {
						JSONObject josub = ja.getJSONObject(i - 1);
						int pos = (Integer) activity.dataList.get(i - 1).get(
								"position")
								+ josub.getInt("num");
						System.out.println("=======pos====" + pos);
						map.put("position", pos);
					}
					map.put("total", jo.getInt("tnum"));
					activity.dataList.add(map);
					JSONArray ja2 = jo.getJSONArray("cont");
					for (int j = 0; j < ja2.length(); j++) {
						JSONObject jo2 = ja2.getJSONObject(j);
						Lesson ii = new Lesson(jo2.getInt("id"), jo2
								.getString("french"), jo2.getString("chinese"),
								jo2.getString("audio"));
						activity.proverbItems.add(ii);
					}
				}
				for (int i = 0; i < activity.dataList.size(); i++) {
					System.out.println((Integer) activity.dataList.get(i).get(
							"position")
							+ "====="
							+ activity.dataList.get(i).get("head").toString());
					SectionItem item = new SectionItem(
							(Integer) activity.dataList.get(i).get("position"),
							activity.dataList.get(i).get("head").toString(),
							(Integer) activity.dataList.get(i).get("total"));
					activity.sectionItems.add(item);
				}
				activity.sectionAdapter.setItems(activity.sectionItems
						.toArray(new SectionItem[] {}));
				activity.sectionAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
