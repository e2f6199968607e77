/*
 * Renders an article's comment list from the server response. A literal "null" body shows a zero
 * count and swaps in replyList backed by activity.emptyMessages. Otherwise the JSON array is
 * mapped into Country records in activity.commentList, and a CommentAdapter over them is installed
 * as both adapter and scroll listener of commentsList. loadingDialog is dismissed on failure and
 * again at the end of every success path.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.CommentAdapter;
import org.eldelio.model.Country;

class ZixunCommentsResponseListener extends AbStringHttpResponseListener {
    final ZixunCommentsActivity activity;

    ZixunCommentsResponseListener(ZixunCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {
        Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_LONG).show();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The server signals no comments with the four-character text "null", not an empty array.
        if (content.equals("null")) {
            activity.commentsCount.setText("0\u6761\u8bc4\u8bba");
            activity.replyList.setVisibility(View.VISIBLE);
            activity.replyList.setAdapter(new ArrayAdapter(activity, R.layout.my_simple_list_item_1, activity.emptyMessages));
            activity.commentsList.setVisibility(View.GONE);
        } else {
            try {
                // Cleared first, so a reload after posting a comment does not duplicate the
                // existing entries.
                activity.commentList.clear();
                activity.commentsList.setVisibility(View.VISIBLE);
                activity.replyList.setVisibility(View.GONE);
                JSONArray array = new JSONArray(content);
                // The count text is the array length followed by a fixed suffix; for example,
                // three elements give "3" plus the suffix.
                activity.commentsCount.setText(new StringBuilder(String.valueOf(array.length())).append("\u6761\u8bc4\u8bba").toString());
                int i = 0;
                while (true) {
                    if (i < array.length()) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String userId = jsonObject.getString("userId");
                        String userAvatar = jsonObject.getString("cavatar");
                        String userName = jsonObject.getString("cuser");
                        String content2 = jsonObject.getString("content");
                        String uploadTime = jsonObject.getString("ctime");
                        // Country serves as a plain record here: content goes to country, user
                        // name to region, avatar to name, time to currency and userId to code.
                        Country country = new Country();
                        country.setCountry(content2);
                        country.setRegion(userName);
                        country.setName(userAvatar);
                        country.setCurrency(uploadTime);
                        country.setCode(userId);
                        activity.commentList.add(country);
                        i++;
                    } else {
                        // A fresh CommentAdapter over commentList is built on each successful load
                        // and kept in activity.audioPlayer.
                        activity.audioPlayer = new CommentAdapter(activity.commentList, activity);
                        activity.commentsList.setAdapter(activity.audioPlayer);
                        activity.commentsList.setOnScrollListener(activity.audioPlayer);
                        activity.audioPlayer.notifyDataSetChanged();
                        activity.loadingDialog.dismiss();
                        break;
                    }
                }
            } catch (JSONException jsonException) {
                // commentList now holds only the elements parsed before the failing one; an
                // adapter from an earlier load, if any, is notified, and otherwise no adapter is
                // set.
                jsonException.printStackTrace();
                if (activity.audioPlayer != null) {
                    activity.audioPlayer.notifyDataSetChanged();
                }
            }
        }
        // Runs after every success path, including the "null" body and parse errors, so the dialog
        // is closed in each case.
        activity.loadingDialog.dismiss();
    }
}
