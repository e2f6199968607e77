/*
 * Appends the next page of month entries to JoursActivityNew's items on load-more and notifies the
 * adapter bound by an earlier load. loadMoreDone is cleared in onStart and set on every outcome.
 * On a parse or network failure, page is stepped back, so 3 becomes 2 with pageString "2", and
 * page again names the last page that loaded.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Article;
import org.eldelio.util.ToastUtil;

class JoursNewMonthMoreListener extends AbStringHttpResponseListener {

	final JoursActivityNew activity;

	JoursNewMonthMoreListener(JoursActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadMoreDone = false;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject object = new JSONObject(content);
			activity.totalPages = object.getString("tp");
			JSONArray array = object.getJSONArray("c");
			// Fields map the same way as in the initial month load, with category M.
			for (int i = 0; i < array.length(); i++) {
				activity.item = new Article();
				JSONObject obj = array.getJSONObject(i);
				activity.item.setTitle(obj.getString("id"));
				activity.item.setAuthor(obj.getString("title"));
				activity.item.setSummary(obj.getString("picture"));
				activity.item.setContent(obj.getString("nums"));
				activity.item.setTags(obj.getString("month"));
				activity.item.setCategory("M");
				activity.items.add(activity.item);
				activity.item = null;
			}
			activity.adapter.notifyDataSetChanged();
			// stopLoadMore ends the footer's loading state on both success and failure.
			activity.listView.stopLoadMore();
			activity.loadMoreDone = true;
		} catch (JSONException e) {
			e.printStackTrace();
			activity.listView.stopLoadMore();
			activity.page = activity.page - 1;
			activity.pageString = new StringBuilder(String.valueOf(activity.page)).toString();
			activity.loadMoreDone = true;
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		ToastUtil.show(activity.context,
				R.string.nointernet);
		activity.listView.stopLoadMore();
		activity.page = activity.page - 1;
		activity.pageString = new StringBuilder(String.valueOf(activity.page)).toString();
		activity.loadMoreDone = true;
	}
}
