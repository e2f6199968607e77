/*
 * Handles the HTTP reply that lists a post's comments and rebuilds the comments screen from it. A
 * body of exactly "null" gives a zero count and swaps in the reply list filled with the activity's
 * empty messages. Otherwise the JSON array is parsed into Country records in the activity's shared
 * comments list and a fresh CommentAdapter is installed. Both paths end by dismissing the
 * activity's progress dialog, so that dialog must exist before the reply arrives.
 */
package org.eldelio.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.CommentAdapter;
import org.eldelio.model.Country;

class CommentsLoadListener2 extends AbStringHttpResponseListener {
	final TaolunCommentsActivity activity;

	CommentsLoadListener2(final TaolunCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}


	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
		activity.progressDialog.dismiss();
	}


	public void onSuccess(final int statusCode, final String result) {
		// The literal text "null" stands for no comments and is matched before any JSON parsing;
		// the reply list then takes the place of the comments list.
		if (result.equals("null")) {
			activity.commentsCountView.setText("0条评论");
			activity.replyListView.setVisibility(ListView.VISIBLE);
			activity.replyListView.setAdapter(new ArrayAdapter<String>(
					activity, R.layout.my_simple_list_item_1, activity.emptyMessages));
			activity.commentsListView.setVisibility(ListView.GONE);
		} else {
			try {
				// Clearing first keeps a reload from appending to the results of an earlier load.
				activity.comments.clear();
				activity.commentsListView.setVisibility(ListView.VISIBLE);
				activity.replyListView.setVisibility(ListView.GONE);
				final JSONArray jsonArray = new JSONArray(result);
				activity.commentsCountView.setText(jsonArray.length() + "条评论");
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject jsonObject = jsonArray.getJSONObject(i);
					final String userId = jsonObject.getString("userId");
					final String cavatar = jsonObject.getString("cavatar");
					final String username = jsonObject.getString("cuser");
					final String content = jsonObject.getString("content");
					final String time = jsonObject.getString("ctime");
					// Each comment's fields are kept in Country setters: content as country,
					// username as region, avatar as name, time as currency and user id as code.
					final Country comment = new Country();
					comment.setCountry(content);
					comment.setRegion(username);
					comment.setName(cavatar);
					comment.setCurrency(time);
					comment.setCode(userId);
					activity.comments.add(comment);
				}
				// The adapter also serves as the list's scroll listener, so the same instance is
				// set for both.
				activity.audioPlayer = new CommentAdapter(activity.comments, activity);
				activity.commentsListView.setAdapter(activity.audioPlayer);
				activity.commentsListView.setOnScrollListener(activity.audioPlayer);
				activity.audioPlayer.notifyDataSetChanged();
				activity.progressDialog.dismiss();
			} catch (final JSONException e) {
				e.printStackTrace();
				if (activity.audioPlayer != null) {
					activity.audioPlayer.notifyDataSetChanged();
				}
			}
		}
		activity.progressDialog.dismiss();
	}

}
