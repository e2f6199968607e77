/*
 * Completes a pull-to-refresh in JoursActivityNew by appending the first page of month entries to
 * items without clearing it. Any rows already there, such as refreshed daily entries, stay ahead
 * of the months. refreshDone is set as soon as a response arrives, and the refresh header is
 * stopped on every path. The refresh time is stamped only on success and network failure.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.JournalAdapter;
import org.eldelio.model.Article;
import org.eldelio.util.ToastUtil;

class JoursNewRefreshListener extends AbStringHttpResponseListener {

	final JoursActivityNew activity;

	JoursNewRefreshListener(JoursActivityNew activity) {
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
		activity.refreshDone = true;
		try {
			JSONObject object = new JSONObject(content);
			activity.totalPages = object.getString("tp");
			JSONArray array = object.getJSONArray("c");

			// Months are tagged M with title, month key and count as in the other month listeners.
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
			// An existing adapter already wraps items and only needs a notify. Otherwise one is
			// created and bound.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.adapter = new JournalAdapter(
						activity.items, activity.context);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.listView.stopRefresh();
			// 更新刷新时间
			activity.listView.setRefreshTime(activity.dateFormat
					.format(activity.refreshDate));
		} catch (JSONException e) {
			// A parse error stops the header but leaves the shown refresh time unchanged.
			e.printStackTrace();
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
