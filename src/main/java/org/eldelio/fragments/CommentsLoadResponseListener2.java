/*
 * Handles the HTTP reply that lists a topic's comments and rebuilds the fragment's shared comments
 * list, header text and divider from it. On success the fragment's comments list is cleared,
 * refilled from a JSON array, and then the adapter is notified and the list view is resized to its
 * new content. The literal reply "null" or "0" means there are no comments. The start, finish and
 * failure callbacks do nothing, so a network error leaves the previous list and header as they
 * were.
 */
package org.eldelio.fragments;

import android.util.Log;
import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Country;
import org.eldelio.util.ListUtil;

class CommentsLoadResponseListener2 extends AbStringHttpResponseListener {
    final TaolunDetailFragment outer;

    CommentsLoadResponseListener2(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onFinish() {
    }

    public void onStart() {
    }

    public void onSuccess(int statusCode, String content) {
        Log.i("TaolunDetailFragment", "content ---> " + content);
        // Clearing comes first so every reply replaces the old list rather than adding to it; if
        // parsing fails partway, the list keeps only the items read before the error.
        this.outer.comments.clear();

        try {
            // Any other reply must be a JSON array; for example "[]" takes this branch and shows
            // the "all comments" header over an empty list.
            if(!content.equals("null") && !content.equals("0")) {
                this.outer.commentCountView.setText("全部评论");
                this.outer.dividerLine.setVisibility(View.VISIBLE);
                JSONArray array = new JSONArray(content);

                for(int i = 0; i < array.length(); ++i) {
                    JSONObject item = array.getJSONObject(i);
                    String userId = item.getString("userId");
                    String avatar = item.getString("cavatar");
                    String user = item.getString("cuser");
                    String text = item.getString("content");
                    String time = item.getString("ctime");
                    // Country is reused to carry a comment: text in country, author in region,
                    // avatar in name, time in currency and user id in code, so any reader of the
                    // list must use this same mapping.
                    Country comment = new Country();
                    comment.setCountry(text);
                    comment.setRegion(user);
                    comment.setName(avatar);
                    comment.setCurrency(time);
                    comment.setCode(userId);
                    this.outer.comments.add(comment);
                }

                this.outer.commentAdapter.notifyDataSetChanged();
                // Resizing comes after notifyDataSetChanged so the height is measured from the new
                // rows.
                ListUtil.setListViewHeight(this.outer.commentList);
            } else {
                this.outer.commentCountView.setText("暂无评论");
                this.outer.dividerLine.setVisibility(View.INVISIBLE);
                this.outer.commentAdapter.notifyDataSetChanged();
                ListUtil.setListViewHeight(this.outer.commentList);
            }

        } catch (JSONException e) {
            // On a parse error the adapter is notified but the list height is not recalculated.
            e.printStackTrace();
            this.outer.commentAdapter.notifyDataSetChanged();
        }
    }
}
