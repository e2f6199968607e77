/*
 * Loads the first page of topics into TaolunActivity. The progress dialog shows at start and
 * closes in onFinish, and a failure swaps the list for the refresh layout. On success, the reply
 * object gives the total pages under "tp" and a JSON array string under "c". Each entry becomes a
 * Song in the shared static topics list, a new TopicListAdapter is installed, and the page count
 * is also posted to the activity's handler as message 334.
 */
package org.eldelio.activity;

import android.os.Message;
import android.widget.ListView;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.TopicListAdapter;
import org.eldelio.model.Song;
import org.eldelio.util.ToastUtil;

class TopicLoadListener extends AbStringHttpResponseListener {
	final TaolunActivity activity;

	TopicLoadListener(final TaolunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		activity.progressDialog.cancel();
		activity.refreshLayout.setVisibility(ListView.VISIBLE);
		activity.listView.setVisibility(ListView.GONE);
		ToastUtil.showToast(activity.context, R.string.nointernet);
	}

	@Override
	public void onSuccess(final int statusCode, final String result) {
		// The shared list is cleared first because this is a full load; TopicMoreListener and
		// TopicRefreshListener add to the same list.
		TaolunActivity.topics.clear();
		activity.refreshLayout.setVisibility(ListView.GONE);
		activity.listView.setVisibility(ListView.VISIBLE);
		try {
			final JSONObject obj = new JSONObject(result);
			activity.totalPagesText = obj.getString("tp");
			String tempStr = obj.getString("c");
			JSONArray jsonArray = new JSONArray(tempStr);
			for (int i = 0; i < jsonArray.length(); i++) {			
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = jsonObject.getString("id");
				String username = jsonObject.getString("username");
				String useravatar = jsonObject.getString("useravatar");
				String hit = jsonObject.getString("hit");
				String title = jsonObject.getString("title");
				String time = jsonObject.getString("time");
				
				// Topic fields are kept in Song setters: hit as track, id as duration, avatar as
				// year, time as genre, title as album and username as artist.
				Song song = new Song();
				song.setTrack(hit);
				song.setDuration(id);
				song.setYear(useravatar);
				song.setGenre(time);
				song.setAlbum(title);
				song.setArtist(username);
				TaolunActivity.topics.add(song);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The adapter is rebuilt even after a parse error, so it shows whatever entries were added
		// before the error.
		activity.topicAdapter = new TopicListAdapter(TaolunActivity.topics, activity.context);
		activity.listView.setAdapter(activity.topicAdapter);
		activity.topicAdapter.notifyDataSetChanged();

		// When TopicHandler handles this message, it copies msg.obj back into totalPagesText.
		final Message msg = Message.obtain();
		msg.what = 334;
		msg.obj = activity.totalPagesText;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onFinish() {
		activity.progressDialog.cancel();
	}
}
