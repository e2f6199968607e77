/*
 * Appends the next page of topics when the list loads more. onStart clears canLoadMore so no
 * second request starts. On a failure or a parse error, currentPage is stepped back by one,
 * pageParam is rewritten from it, the load-more footer stops and loading is allowed again. On
 * success, the parsed entries are appended to the shared topics list, the adapter is rebuilt and a
 * fade-and-slide layout animation is set.
 */
package org.eldelio.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.adapter.TopicListAdapter;
import org.eldelio.model.Song;
import org.eldelio.util.ToastUtil;

class TopicMoreListener extends AbStringHttpResponseListener {
	final TaolunActivity activity;

	TopicMoreListener(final TaolunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.canLoadMore = false;
	}

	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		ToastUtil.showToast(activity.context, "网络异常");
		activity.listView.stopLoadMore();
		activity.currentPage--;
		activity.pageParam = activity.currentPage + "";
		activity.canLoadMore = true;
	}

	public void onSuccess(final int statusCode, final String result) {
		try {
			JSONObject obj = new JSONObject(result);
			activity.totalPagesText = obj.getString("tp");
			String tempStr = obj.getString("c");
			JSONArray jsonArray = new JSONArray(tempStr);
			// Entries are collected in a separate list first, so the shared list only grows once
			// the whole array has parsed.
			final List<Song> newSongs = new ArrayList<Song>();
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = jsonObject.getString("id");
				String username = jsonObject.getString("username");
				String useravatar = jsonObject.getString("useravatar");
				String hit = jsonObject.getString("hit");
				String title = jsonObject.getString("title");
				String time = jsonObject.getString("time");
				
				final Song song = new Song();
				song.setTrack(hit);
				song.setDuration(id);
				song.setYear(useravatar);
				song.setGenre(time);
				song.setAlbum(title);
				song.setArtist(username);
				newSongs.add(song);
			}
			TaolunActivity.topics.addAll(newSongs);
			activity.topicAdapter = new TopicListAdapter(TaolunActivity.topics, activity.context);
			activity.listView.setAdapter(activity.topicAdapter);
			activity.topicAdapter.notifyDataSetChanged();
			activity.listView.setLayoutAnimation(createListAnimation());
			// Selects the row before the first new entry: if the adapter reports 30 rows after 10
			// were added, row 30 - 10 - 1 = 19 is selected.
			activity.listView.setSelection(activity.listView.getAdapter().getCount() - jsonArray.length() - 1);// 设定当前选中项为插入元素的前一项
			activity.listView.stopLoadMore();
			activity.canLoadMore = true;
		} catch (final JSONException e) {
			// Prints the trace, stops loading, steps the page back and allows loading more again.
			e.printStackTrace();
			activity.listView.stopLoadMore();
			activity.currentPage--;
			activity.pageParam = activity.currentPage + "";
			activity.canLoadMore = true;
		}
	}

	/**
	 * Builds the row animation for the list. Each row fades in from transparent and slides in from
	 * one full width of its own to the right over 300 ms, and each row starts 0.3 of that duration
	 * after the previous one.
	 */
	private LayoutAnimationController createListAnimation() {
		final AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
				);
		animation.setDuration(300);
		set.addAnimation(animation);

		final LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.3f);
		return controller;
	}

	@Override
	public void onFinish() {
	}
}
