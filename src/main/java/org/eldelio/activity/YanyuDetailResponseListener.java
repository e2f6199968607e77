package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.eldelio.model.Lesson;
import org.eldelio.library.HeaderItem;

/**
 * Loads a section's lessons into the pinned list under one header built from the activity's title
 * and total.
 */
class YanyuDetailResponseListener extends AbStringHttpResponseListener {
	final YanyuDetailActivity activity;

	YanyuDetailResponseListener(YanyuDetailActivity yanyuDetailActivity) {
		this.activity = yanyuDetailActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.pinnedListView.setVisibility(View.GONE);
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
		activity.pinnedListView.setVisibility(View.VISIBLE);
		try {
			// Nothing is cleared here. A reload must empty data, items and headerItems first, or
			// entries repeat.
			JSONArray ja = new JSONArray(content);
			// Only one header is added, at position 0, so every lesson sits under it.
			Map<String, Object> da = new HashMap<String, Object>();
			da.put("head", activity.title);
			da.put("position", 0);
			da.put("total", activity.total);
			activity.data.add(da);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				Lesson item = new Lesson(jo.getInt("id"), jo
						.getString("french"), jo.getString("chinese"), jo
						.getString("audio"));
				activity.items.add(item);
			}
			for (int i = 0; i < activity.data.size(); i++) {
				System.out.println((Integer) activity.data.get(i).get(
						"position")
						+ "====="
						+ activity.data.get(i).get("head").toString());
				HeaderItem item = new HeaderItem((Integer) activity.data.get(i)
						.get("position"), activity.data.get(i).get("head")
						.toString(), (Integer) activity.data.get(i)
						.get("total"));
				activity.headerItems.add(item);
			}
			activity.headerAdapter.setItems(activity.headerItems
					.toArray(new HeaderItem[] {}));
			activity.headerAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
