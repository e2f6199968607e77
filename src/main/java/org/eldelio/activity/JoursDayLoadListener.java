/*
 * Handles the response of a page load for JoursActivity by parsing a JSON page of entries into the
 * activity's shared jourList and rebinding its list. onStart blocks further refreshes through
 * refreshAllowed, and every exit path of onSuccess and onFailure sets it back to true so the next
 * request can start. When parsing or the request fails, currentPage and currentPageText are
 * stepped back by one, so 3 becomes 2 and the text becomes "2".
 */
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
		activity.refreshAllowed = false;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject object = new JSONObject(content);
			// tp holds the page count as a string, and the entries come from the c array.
			this.activity.pageCountText = object.getString("tp");
			JSONArray array = object.getJSONArray("c");
			for (int i = 0; i < array.length(); i++) {
				this.activity.currentJour = new Article();
				JSONObject object2 = array.getJSONObject(i);
				// Each entry's id, title, content, date and picture strings go through setTitle,
				// setAuthor, setDate, setSource and setSummary in that order, so code reading
				// these Article fields must use the same mapping.
				this.activity.currentJour.setTitle(object2.getString("id"));
				this.activity.currentJour.setAuthor(object2.getString("title"));
				this.activity.currentJour.setDate(object2.getString("content"));
				this.activity.currentJour.setSource(object2.getString("date"));
				this.activity.currentJour.setSummary(object2.getString("picture"));
				this.activity.jourList.add(this.activity.currentJour);
			}
			// A new adapter is built over the whole accumulated list on every page, so earlier
			// pages stay in the list after it is rebound.
			this.activity.adapter = new JournalAdapter(activity.jourList, this.activity.context);
			activity.listView.setAdapter(this.activity.adapter);
			this.activity.adapter.notifyDataSetChanged();
			activity.listView.stopLoadMore();
			activity.refreshAllowed = true;
		} catch (JSONException e) {
			e.printStackTrace();
			activity.listView.stopLoadMore();
			activity.currentPage = activity.currentPage - 1;
			activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
			activity.refreshAllowed = true;
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(this.activity.context, R.string.nointernet,
				Toast.LENGTH_LONG).show();
		this.activity.listView.stopLoadMore();
		activity.currentPage = activity.currentPage - 1;
		activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
		activity.refreshAllowed = true;
	}
}
