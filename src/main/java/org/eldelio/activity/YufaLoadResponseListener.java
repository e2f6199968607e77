/*
 * Appends the next page of chapters to YufaActivity's list when more rows are requested.
 * canRefreshPage is false while the request runs and set true again on failure, success and parse
 * error. Success adds each chapter to items, re-sets the adapter with a fresh slide-in animation
 * and stops the load-more footer; failure toasts nointernet, and failure and parse error both stop
 * loading and step currentPage back by one, e.g. 3 to 2, copied into pageText.
 */
package org.eldelio.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Chapter;

class YufaLoadResponseListener extends AbStringHttpResponseListener {
	final YufaActivity activity;

	YufaLoadResponseListener(YufaActivity yufaActivity) {
		this.activity = yufaActivity;
	}

	/**
	 * 实例化Item动画
	 */
	private LayoutAnimationController createLayoutAnimation() {
		// Each row fades from 0 to 1 alpha while sliding in from one own width to the right, both
		// over 300 ms.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		// The 0.3 delay is a fraction of the 300 ms duration, so each row starts 90 ms after the
		// one before.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.3f);
		return controller;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(activity.context, R.string.nointernet,
				Toast.LENGTH_LONG).show();
		activity.currentPage = activity.currentPage - 1;
		activity.pageText = activity.currentPage + "";
		activity.listView.stopLoadMore();
		activity.canRefreshPage = true;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
		activity.canRefreshPage = false;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			activity.totalPagesText = json.getString("tp");
			String currentPageText = json.getString("c");

			JSONArray ja = new JSONArray(currentPageText);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				activity.selectedItem = new Chapter();
				activity.selectedItem.setCode(jo.getString("id"));
				activity.selectedItem.setName(jo.getString("type"));
				activity.selectedItem.setDescription(jo.getString("title"));
				activity.selectedItem.setUrl(jo.getString("time"));

				activity.items.add(activity.selectedItem);
			}
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setLayoutAnimation(createLayoutAnimation());

			// Selection lands at the adapter count minus the new rows minus one; with 30 rows
			// after adding 10, that is position 19.
			activity.listView.setSelection(activity.listView.getAdapter()
					.getCount()
					- ja.length() - 1);
			activity.listView.stopLoadMore();
			activity.canRefreshPage = true;
		} catch (JSONException e) {
			e.printStackTrace();
			activity.listView.stopLoadMore();
			activity.currentPage = activity.currentPage - 1;
			activity.pageText = activity.currentPage + "";
			activity.canRefreshPage = true;
		}
	}
}
