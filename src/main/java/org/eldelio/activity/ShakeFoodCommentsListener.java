/*
 * Turns the comment list response into entries in ShakeFoodActivity.comments and refreshes the
 * list. The list is cleared first. Then either the empty state is shown or each JSON comment is
 * mapped into a Country object, and the list view's height is recalculated from its children.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Country;
import org.eldelio.util.ListUtil;

class ShakeFoodCommentsListener extends AbStringHttpResponseListener {

    final ShakeFoodActivity activity;

    ShakeFoodCommentsListener(ShakeFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.comments.clear();
        try {
            // The literal bodies "null" and "0" both mean there are no comments. The header reads
            // 暂无评论, the divider is hidden and the cleared list is redrawn empty.
            if (content.equals("null") || content.equals("0")) {
                activity.commentTextView.setText("暂无评论");
                activity.divider.setVisibility(View.INVISIBLE);
                activity.commentAdapter.notifyDataSetChanged();
                ListUtil.setListViewHeightBasedOnChildren(activity.commentList);
            } else {
                activity.commentTextView.setText("全部评论");
                activity.divider.setVisibility(View.VISIBLE);
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String userId = obj.getString("userId");
                    String avatar = obj.getString("cavatar");
                    String username = obj.getString("cuser");
                    String content2 = obj.getString("content");
                    String time = obj.getString("ctime");

                    // Country is used as a holder: country carries the comment text, region the
                    // username, name the avatar, currency the time and code the user id. The
                    // adapter must read the fields with this same mapping.
                    Country country = new Country();
                    country.setCountry(content2);
                    country.setRegion(username);
                    country.setName(avatar);
                    country.setCurrency(time);
                    country.setCode(userId);

                    activity.comments.add(country);
                }
                activity.commentAdapter.notifyDataSetChanged();
                ListUtil.setListViewHeightBasedOnChildren(activity.commentList);
            }
        } catch (JSONException e) {
            // A JSONException leaves the entries parsed so far in the list but skips the height
            // recalculation.
            e.printStackTrace();
            activity.commentAdapter.notifyDataSetChanged();
        }
        activity.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onFinish() {
    }

}
