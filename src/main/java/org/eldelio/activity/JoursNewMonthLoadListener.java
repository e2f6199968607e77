/*
 * Second step of JoursActivityNew's initial load. It appends month summary entries after the daily
 * entries already in items, then builds and binds a new adapter over the combined list. It also
 * dismisses the progress dialog opened by the day request and swaps the error view for the list.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.JournalAdapter;
import org.eldelio.model.Article;
import org.eldelio.util.ToastUtil;

class JoursNewMonthLoadListener extends AbStringHttpResponseListener {

	final JoursActivityNew activity;

	JoursNewMonthLoadListener(JoursActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		activity.errorView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		try {
			JSONObject object2 = new JSONObject(content);
			activity.totalPages = object2.getString("tp");
			JSONArray array = object2.getJSONArray("c");
			// Each month entry keeps its title in author, its month key in tags and nums in
			// content, and is tagged M so the click listener opens JoursMonthActivity.
			for (int i = 0; i < array.length(); i++) {
				activity.item = new Article();
				JSONObject obj = array.getJSONObject(i);
				activity.item.setTitle(obj.getString("id"));
				activity.item.setSummary(obj.getString("picture"));
				activity.item.setAuthor(obj.getString("title"));
				activity.item.setTags(obj.getString("month"));
				activity.item.setContent(obj.getString("nums"));
				activity.item.setCategory("M");

				activity.items.add(activity.item);
				activity.item = null;
			}
			activity.adapter = new JournalAdapter(activity.items,
					activity.context);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// A parse error leaves the list without a new adapter, although the dialog has already
			// been dismissed above.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.errorView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			ToastUtil.show(activity.context,
					R.string.nointernet);
		}
	}
}
