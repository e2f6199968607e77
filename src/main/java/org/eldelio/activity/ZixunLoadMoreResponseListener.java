/*
 * Appends a further news page to ZixunActivity.newsList when listView asks for more. onStart
 * clears activity.canLoadPrevious, and every outcome sets it again, so the flag is false only
 * while a request is in flight. On failure currentPage is decremented and pageParam is rebuilt
 * from it. On success the adapter is rebuilt over the whole list, and the selection is moved back
 * near the old end of the list.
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
import org.eldelio.adapter.ConsultAdapter;
import org.eldelio.model.ContactInfo;
import org.eldelio.util.ToastUtil;

class ZixunLoadMoreResponseListener extends AbStringHttpResponseListener {
    final ZixunActivity activity;

    ZixunLoadMoreResponseListener(ZixunActivity activity) {
        this.activity = activity;
    }

    /**
     * Fades each row in from transparent while it slides in from one full own width to the right
     * (type 1 is RELATIVE_TO_SELF), over 300 ms; each row starts 0.3 of that duration, 90 ms,
     * after the previous one.
     */
    private LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(300);
        set.addAnimation(alpha);
        Animation translate = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        translate.setDuration(300);
        set.addAnimation(translate);
        return new LayoutAnimationController(set, 0.3f);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {
        ToastUtil.show(activity.context, "\u7f51\u7edc\u5f02\u5e38");
        activity.listView.onLoadMoreComplete();
        activity.currentPage--;
        // For example, currentPage 3 becomes 2 and pageParam becomes "2".
        activity.pageParam = new StringBuilder(String.valueOf(activity.currentPage)).toString();
        activity.canLoadPrevious = true;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        activity.canLoadPrevious = false;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            activity.totalPageText = jsonObject.getString("tp");
            JSONArray array = new JSONArray(jsonObject.getString("c"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String id = obj.getString("id");
                String title = obj.getString("title");
                String time = obj.getString("time");
                ContactInfo info = new ContactInfo();
                info.setName(id);
                info.setEmail(time);
                info.setPhone(title);
                ZixunActivity.newsList.add(info);
            }
            activity.newsAdapter = new ConsultAdapter(ZixunActivity.newsList, activity.context);
            activity.listView.setAdapter(activity.newsAdapter);
            activity.newsAdapter.notifyDataSetChanged();
            activity.listView.setLayoutAnimation(createLayoutAnimation());
            // Selects the last row from before the append; for example, a count of 25 after adding
            // 10 selects index 14.
            activity.listView.setSelection(activity.listView.getAdapter().getCount() - array.length() - 1);
            activity.listView.onLoadMoreComplete();
            activity.canLoadPrevious = true;
        } catch (JSONException jsonException) {
            // Items parsed before the error are already in newsList but are not shown until the
            // adapter is next rebuilt.
            jsonException.printStackTrace();
            activity.listView.onLoadMoreComplete();
            activity.canLoadPrevious = true;
        }
    }
}
