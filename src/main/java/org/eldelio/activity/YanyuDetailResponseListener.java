package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.eldelio.entities.Yanyu;
import org.eldelio.library.SimpleSectionedListAdapter2.Section;

/**
 * Loads a section's proverbs into the pinned list under one header built from the activity's alpha
 * and total.
 */
class YanyuDetailResponseListener extends AbStringHttpResponseListener {
	final YanyuDetailActivity activity;

	YanyuDetailResponseListener(YanyuDetailActivity yanyuDetailActivity) {
		this.activity = yanyuDetailActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.pd.cancel();
		activity.ll.setVisibility(View.VISIBLE);
		activity.list.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
		activity.pd.cancel();
	}

	@Override
	public void onStart() {
		activity.pd.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.ll.setVisibility(View.GONE);
		activity.list.setVisibility(View.VISIBLE);
		try {
			// Nothing is cleared here. A reload must empty listCon, listYanyu and sections first, or
			// entries repeat.
			JSONArray ja = new JSONArray(content);
			// Only one header is added, at position 0, so every proverb sits under it.
			Map<String, Object> da = new HashMap<String, Object>();
			da.put("head", activity.alpha);
			da.put("position", 0);
			da.put("total", activity.total);
			activity.listCon.add(da);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				Yanyu item = new Yanyu(jo.getInt("id"), jo
						.getString("french"), jo.getString("chinese"), jo
						.getString("audio"));
				activity.listYanyu.add(item);
			}
			for (int i = 0; i < activity.listCon.size(); i++) {
				System.out.println((Integer) activity.listCon.get(i).get(
						"position")
						+ "====="
						+ activity.listCon.get(i).get("head").toString());
				Section item = new Section((Integer) activity.listCon.get(i)
						.get("position"), activity.listCon.get(i).get("head")
						.toString(), (Integer) activity.listCon.get(i)
						.get("total"));
				activity.sections.add(item);
			}
			activity.simpleSectionedGridAdapter.setSections(activity.sections
					.toArray(new Section[] {}));
			activity.simpleSectionedGridAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
