/*
 * Handles the reply to a pull-to-refresh of the topic list. onStart clears canRefresh to block
 * another refresh. On success, the parsed topics are added to the shared topics list, a new
 * adapter is installed, the refresh header stops and the refresh time is set to now. A network
 * failure shows a toast, steps currentPage back by one and rewrites pageParam before allowing
 * refresh again.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.TopicListAdapter;
import org.eldelio.model.Song;
import org.eldelio.util.ToastUtil;

class TopicRefreshListener extends AbStringHttpResponseListener {
	final TaolunActivity activity;

	TopicRefreshListener(final TaolunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.canRefresh = false;
	}

	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		ToastUtil.showToast(activity.context, R.string.nointernet);
		activity.listView.stopRefresh();
		activity.currentPage--;
		activity.pageParam = activity.currentPage + "";
		activity.canRefresh = true;
	}

	public void onSuccess(final int statusCode, final String result) {
		try {
			JSONObject obj = new JSONObject(result);
			activity.totalPagesText = obj.getString("tp");
			String tempStr = obj.getString("c");
			JSONArray jsonArray = new JSONArray(tempStr);
			// The shared topics list is not cleared here and entries are added as they parse, so a
			// parse error leaves this reply's earlier entries in it.
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = jsonObject.getString("id");
				String username = jsonObject.getString("username");
				String useravatar = jsonObject.getString("useravatar");
				String hit = jsonObject.getString("hit");
				String title = jsonObject.getString("title");
				String time = jsonObject.getString("time");
				
				// Topic fields go into the same Song slots that TopicLoadListener uses.
				final Song song = new Song();
				song.setTrack(hit);
				song.setDuration(id);
				song.setYear(useravatar);
				song.setGenre(time);
				song.setAlbum(title);
				song.setArtist(username);
				TaolunActivity.topics.add(song);
			}
			activity.topicAdapter = new TopicListAdapter(TaolunActivity.topics, activity.context);
			activity.listView.setAdapter(activity.topicAdapter);
			activity.topicAdapter.notifyDataSetChanged();

			activity.listView.stopRefresh();
			// toLocaleString formats the current time in the device's default locale.
			activity.listView.setRefreshTime(new Date().toLocaleString());
			activity.canRefresh = true;
		} catch (final JSONException e) {
			// On a JSON error the refresh is stopped and canRefresh is set again.
			e.printStackTrace();
			activity.canRefresh = true;
			activity.listView.stopRefresh();
		}
	}

	@Override
	public void onFinish() {
	}
}
