/*
 * Turns the comment list response into Country objects in the activity's replies list, then
 * updates the header text, the divider and the list height. A body of "null" or "0" means no
 * comments: the header shows the empty-state text and the divider is hidden. replies is cleared
 * first in every case, so each response replaces the previous list rather than adding to it.
 */
package org.eldelio.activity;

import android.util.Log;
import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Country;
import org.eldelio.util.ListUtil;

class CommentsResponseListener extends AbStringHttpResponseListener {
    final ShakeTaolunActivity activity;

    CommentsResponseListener(ShakeTaolunActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.i("123", "content ---> " + content);
        this.activity.replies.clear();

        try {
            // Any other body must be a JSON array of comment objects. Each needs userId, cavatar,
            // cuser, content and ctime, or a JSONException stops the loop.
            if(!content.equals("null") && !content.equals("0")) {
                this.activity.commentCountText.setText("全部评论");
                this.activity.dividerLine.setVisibility(View.VISIBLE);
                JSONArray array = new JSONArray(content);

                for(int i = 0; i < array.length(); ++i) {
                    JSONObject item = array.getJSONObject(i);
                    String userId = item.getString("userId");
                    String avatar = item.getString("cavatar");
                    String userName = item.getString("cuser");
                    String text = item.getString("content");
                    String time = item.getString("ctime");
                    Country comment = new Country();
                    comment.setContent(text);
                    comment.setUserName(userName);
                    comment.setAvatar(avatar);
                    comment.setTime(time);
                    comment.setUserId(userId);
                    this.activity.replies.add(comment);
                }

                this.activity.commentAdapter.notifyDataSetChanged();
                ListUtil.setListViewHeight(this.activity.commentList);
            } else {
                this.activity.commentCountText.setText("暂无评论");
                this.activity.dividerLine.setVisibility(View.INVISIBLE);
                this.activity.commentAdapter.notifyDataSetChanged();
                ListUtil.setListViewHeight(this.activity.commentList);
            }
        } catch (JSONException e) {
            // On a parse error, replies keeps the entries added before the failing item, and the
            // list height is not recomputed.
            e.printStackTrace();
            this.activity.commentAdapter.notifyDataSetChanged();
        }
        // Runs after either branch or the catch, so the adapter is notified once more in each of
        // those paths.
        this.activity.commentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFinish() {
    }
}
