/*
 * Runs the first half of a pull-to-refresh for JoursActivityNew. It empties items and dayItems,
 * refills both with daily entries from a bare JSON array, then requests month page "1" through
 * loadMoreMonths so that months follow the days. On success this class leaves refreshDone false
 * and the header running. Only a parse error or a network failure sets refreshDone and stops the
 * refresh header here.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Article;
import org.eldelio.util.ToastUtil;

class JoursNewDayRefreshListener extends AbStringHttpResponseListener {

	final JoursActivityNew activity;

	JoursNewDayRefreshListener(JoursActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.refreshDone = false;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Both lists are cleared before parsing, so a malformed body leaves them empty.
		activity.items.clear();
		activity.dayItems.clear();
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

				activity.items.add(activity.item);
				activity.dayItems.add(activity.item);
				activity.item = null;
			}
			activity.loadMoreMonths("1");
		} catch (JSONException e) {
			e.printStackTrace();
			activity.refreshDone = true;
			activity.listView.stopRefresh();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.refreshDone = true;
		ToastUtil.show(activity.context,
				R.string.nointernet);
		activity.listView.stopRefresh();
		activity.listView.setRefreshTime(activity.dateFormat
				.format(activity.refreshDate));
	}
}
