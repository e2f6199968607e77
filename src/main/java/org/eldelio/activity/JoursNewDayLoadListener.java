/*
 * First step of JoursActivityNew's initial load. It fetches the daily entries as a bare JSON
 * array, adds each to both items and dayItems, then calls loadMonths with pageString to fetch the
 * month list. The progress dialog shown in onStart is not dismissed on success here; the month
 * load listener closes it.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Article;
import org.eldelio.util.ToastUtil;

class JoursNewDayLoadListener extends AbStringHttpResponseListener {

	final JoursActivityNew activity;

	JoursNewDayLoadListener(JoursActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				activity.item = new Article();
				activity.item.setTitle(obj.getString("id"));
				activity.item.setAuthor(obj.getString("title"));
				activity.item.setSummary(obj.getString("picture"));
				activity.item.setLanguage(obj.getString("audio"));
				activity.item.setCategory("D");

				// items feeds the list view, while dayItems holds only daily entries, which the
				// click listener passes to the pager.
				activity.items.add(activity.item);
				activity.dayItems.add(activity.item);
				activity.item = null;

			}
			activity.loadMonths(activity.pageString);
		} catch (JSONException e) {
			// A parse error stops the chain before loadMonths, so the progress dialog stays shown.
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
