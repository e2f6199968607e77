package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.JournalAdapter;
import org.eldelio.model.Article;

class JoursDayLoadListener extends AbStringHttpResponseListener {

	final JoursActivity activity;

	JoursDayLoadListener(JoursActivity activity) {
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
			this.activity.totalPages = object.getString("tp");
			JSONArray array = object.getJSONArray("c");
			for (int i = 0; i < array.length(); i++) {
				this.activity.item = new Article();
				JSONObject object2 = array.getJSONObject(i);
				this.activity.item.setTitle(object2.getString("id"));
				this.activity.item.setAuthor(object2.getString("title"));
				this.activity.item.setDate(object2.getString("content"));
				this.activity.item.setSource(object2.getString("date"));
				this.activity.item.setSummary(object2.getString("picture"));
				this.activity.items.add(this.activity.item);
			}
			this.activity.adapter = new JournalAdapter(activity.items, this.activity.context);
			this.activity.adapter.notifyDataSetChanged();
			activity.listView.stopLoadMore();
			activity.loadMoreDone = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(this.activity.context, R.string.nointernet,
				Toast.LENGTH_LONG).show();
		this.activity.listView.stopLoadMore();
		activity.page = activity.page - 1;
		activity.pageString = new StringBuilder(String.valueOf(activity.page)).toString();
		activity.loadMoreDone = true;
	}
}
