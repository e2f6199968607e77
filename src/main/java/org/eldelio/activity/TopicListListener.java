/*
 * Handles the reply that lists topic ids. The shared topicCache is cleared, pendingLoads is set to
 * the array length, and each id is stored as a Song through setDuration. A parse error leaves the
 * ids read so far in the cache; a network failure only shows a toast and keeps the old cache.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Song;
import org.eldelio.util.ToastUtil;

class TopicListListener extends AbStringHttpResponseListener{
	final TaolunActivity activity;
	TopicListListener(TaolunActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		
	}

	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		ToastUtil.showToast(activity.context, R.string.nointernet);
	}

	public void onSuccess(final int statusCode, final String result) {
		TaolunActivity.topicCache.clear();
		try {
			final JSONArray jsonArray = new JSONArray(result);
			// pendingLoads is set before the loop, so it counts the whole array even if a later
			// element fails to parse.
			activity.pendingLoads = jsonArray.length();
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				final String id = jsonObject.getString("id");
				Song song = new Song();
				song.setDuration(id);
				TaolunActivity.topicCache.add(song);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		
	}
}
