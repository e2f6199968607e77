/*
 * Handles load-more for the humour list. onStart clears loadEnabled and shows the progress dialog,
 * and onFinish cancels the dialog. On success each entry of "c" is appended to the static
 * humourList, a new adapter is set, a fade-and-slide layout animation is applied and the selection
 * moves back near the earlier rows. On failure a toast is shown and currentPage steps back. Both
 * paths stop load-more and set loadEnabled again.
 */
package org.eldelio.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.adapter.HumourListAdapter;
import org.eldelio.model.ContactInfo;
import org.eldelio.util.ToastUtil;

class HumourLoadMoreListener extends AbStringHttpResponseListener {
	final HumourActivity activity;
	
	HumourLoadMoreListener(HumourActivity humourActivity)
	{
		activity = humourActivity;
	}
	
	/** 创建动画 */
	private LayoutAnimationController createAnimation() {
		// 设置渐变效果
		AnimationSet set = new AnimationSet(true);
		// The alpha fade from 0 to 1 runs for 300 ms alongside the slide; AnimationSet(true) makes
		// both use the set's interpolator.
		Animation ain = new AlphaAnimation(0f, 1f);
		ain.setDuration(300);
		set.addAnimation(ain);
		// 设置从右向左移动的动画
		Animation rightIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		// Translating from 1 to 0 of the view's own width slides each row in from one full width
		// to the right.
		rightIn.setDuration(300);
		set.addAnimation(rightIn);
		// 延迟时间
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.3f);
		// A delay of 0.3f starts each child 30% of the 300 ms duration after the previous one,
		// about 90 ms, so rows enter one after another.
		return controller;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		ToastUtil.show(activity.context, "网络异常");
		activity.listView.stopLoadMore();
		// currentPageText is rebuilt from the decremented number so both fields stay equal.
		activity.currentPage--;
		activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
		activity.loadEnabled = true;
	}
	
	@Override
	public void onFinish() {
		activity.progressDialog.cancel();
	}
	
	@Override
	public void onStart() {
		activity.loadEnabled = false;
		activity.progressDialog.show();
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			activity.totalPagesText = jsonObject.getString("tp");
			String updateResult = jsonObject.getString("c");
			JSONArray jsonArray = new JSONArray(updateResult);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject instance = jsonArray.getJSONObject(i);
				String id = instance.getString("id");
				String title = instance.getString("title");

				ContactInfo cm = new ContactInfo();
				cm.setName(id);
				cm.setPhone(title);
				HumourActivity.humourList.add(cm);
			}
			// This adapter is assigned to the field and set on listView, so the rows shown come
			// from it.
			activity.adapter = new HumourListAdapter(HumourActivity.humourList,activity.context);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setLayoutAnimation(createAnimation());
			// The selection is the list count minus the new rows minus one. Example: a count of 30
			// with 10 new rows selects position 19.
			activity.listView.setSelection(activity.listView.getAdapter().getCount()- jsonArray.length() - 1);
			activity.listView.stopLoadMore();
			activity.loadEnabled = true;
		} catch (JSONException e) {
			// On a JSONException, load-more is stopped, the page steps back and loadEnabled is set
			// again.
			e.printStackTrace();
			activity.listView.stopLoadMore();
			activity.currentPage--;
			activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
			activity.loadEnabled = true;
		}
	}

}
