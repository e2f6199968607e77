/*
 * Loads the menu detail list over HTTP for EcouteMenuDetailActivity. The loading dialog is shown
 * on start and cancelled on finish and on failure; a failure also swaps the list for the refresh
 * layout. On success the "book" array is parsed into UserProfile2 rows appended to activity.items,
 * and a new TextbookAdapter is attached with a fade-and-slide row animation.
 */
package org.eldelio.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.TextbookAdapter;
import org.eldelio.model.UserProfile2;

class EcouteMenuLoadListener extends AbStringHttpResponseListener {
    final EcouteMenuDetailActivity activity;

    EcouteMenuLoadListener(EcouteMenuDetailActivity activity) {
        super();
        this.activity = activity;
    }

    // Fade in and slide each list row in from the right.
    private LayoutAnimationController createAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        set.addAnimation(alphaAnimation);
        // Type 1 is Animation.RELATIVE_TO_SELF, so each row starts one full row width to the right
        // (fromX 1.0) and ends at its place (toX 0.0); Y does not move.
        TranslateAnimation animation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        // A delay of 0.3 staggers the rows: each starts 0.3 × 300 ms = 90 ms after the previous
        // one.
        return new LayoutAnimationController(set, 0.3f);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        activity.loadingDialog.cancel();
        Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_LONG).show();
        // Visibility 0 is VISIBLE and 8 is GONE, so the refresh layout replaces the list.
        activity.refreshLayout.setVisibility(0);
        activity.listView.setVisibility(8);
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.cancel();
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.refreshLayout.setVisibility(8);
        activity.listView.setVisibility(0);
        try {
            // The "book" value is read as a string and then parsed again, so it may come as an
            // array or as a JSON-encoded string of one.
            String books = new JSONObject(content).getString("book");
            JSONArray array = new JSONArray(books);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                UserProfile2 up = new UserProfile2();
                up.setHometown(object.getString("introduction"));
                up.setBirthday(object.getString("title"));
                up.setOccupation(object.getString("picture"));
                up.setSignature(object.getString("time"));
                up.setNickname(object.getString("id"));
                up.setPhone(object.getString("sum"));
                up.setEmail(object.getString("vip"));
                // Rows are appended without clearing items first, so a second successful load adds
                // to the earlier rows.
                activity.items.add(up);
            }
        } catch (JSONException e) {
            // If parsing fails partway, the rows already added are kept, and the adapter below is
            // still built from them.
            e.printStackTrace();
        }
        // A new adapter is created on every success, so the list always shows the whole items
        // list, not just this response.
        activity.detailAdapter = new TextbookAdapter(activity.context, activity.items);
        activity.listView.setAdapter(activity.detailAdapter);
        activity.detailAdapter.notifyDataSetChanged();
        activity.listView.setLayoutAnimation(createAnimation());
    }
}
