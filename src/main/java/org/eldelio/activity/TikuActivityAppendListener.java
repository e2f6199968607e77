/*
 * Appends a further page of rows to the TikuActivity list when a load-more request answers.
 * onStart clears activity.canLoadMore. Every outcome of onSuccess and onFailure calls stopLoadMore
 * and sets the flag back to true, so only one load-more runs at a time. Parsed rows go into
 * activity.items and are shown through activity.listAdapter, which must already be set, as the
 * initial load listener does.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Endpoint;
import org.eldelio.util.ToastUtil;

class TikuActivityAppendListener extends AbStringHttpResponseListener {

    final TikuActivity activity;

    TikuActivityAppendListener(TikuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.canLoadMore = false;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject object = new JSONObject(content);
            // The "c" field is read as a string and parsed again, so it may arrive either as a
            // JSON array or as a string holding one.
            JSONArray dataArray = new JSONArray(object.getString("c"));
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                // Each row gets a fresh Endpoint held in activity.selectedItem while it is filled,
                // so after the loop that field points at the last row parsed.
                activity.selectedItem = new Endpoint();
                activity.selectedItem.b(item.getString("id"));
                activity.selectedItem.c(item.getString("total"));
                activity.selectedItem.d(item.getString("result"));
                activity.selectedItem.a(item.getString("type"));
                activity.items.add(activity.selectedItem);
            }

            // Setting the adapter again sends the ListView back to its first row, which the
            // setSelection call below then corrects.
            activity.listView.setAdapter(activity.listAdapter);
            activity.listAdapter.notifyDataSetChanged();
            activity.listView.setLayoutAnimation(this.createListAnimation());
            // Moves to the row just before the new batch: with 30 rows after appending 10, the
            // selection is 30 - 10 - 1 = 19.
            activity.listView.setSelection(activity.listView.getAdapter()
                    .getCount()
                    - dataArray.length() - 1);
            activity.listView.stopLoadMore();
            activity.canLoadMore = true;

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response still ends the footer spinner and re-enables load-more. Rows
            // parsed before the failing entry stay in activity.items without a notify.
            activity.listView.stopLoadMore();
            activity.canLoadMore = true;
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.showToast(activity.context, "加载失败");
        // A failed request hides the whole list behind the refresh layout, even when earlier pages
        // loaded fine.
        activity.listView.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        // Steps the page counter back by one and rebuilds its text form, for example page 3
        // becomes 2 and "2".
        activity.currentPage -= 1;
        activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
        activity.listView.stopLoadMore();
        activity.canLoadMore = true;
    }

    /**
     * Builds the row entrance animation: each row fades in from transparent and slides in from one
     * own width to the right, both over 300 ms with a shared interpolator.
     */
    private LayoutAnimationController createListAnimation() {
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

        // The 0.3 delay is a fraction of the 300 ms animation, so each row starts 90 ms after the
        // one before it.
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.3f);
        return controller;
    }
}
