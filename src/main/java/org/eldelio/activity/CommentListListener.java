/*
 * Fills ShakeHumourActivity's comment list from a JSON array reply. The list is emptied first and
 * each object becomes a Country record; the adapter is then refreshed and the list view resized to
 * fit its rows. A body of "null" or "0" means no comments and only switches the header text and
 * hides the divider.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Country;
import org.eldelio.util.ListUtil;

class CommentListListener extends AbStringHttpResponseListener {
    final ShakeHumourActivity activity;

    CommentListListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        // Clearing before parsing means that an empty reply or a parse error never leaves old
        // comments on screen.
        activity.comments.clear();
        try {
            // This early return still runs the finally block, so the adapter is told about the now
            // empty list.
            if (arg1.equals("null") || arg1.equals("0")) {
                activity.commentCountText.setText("暂无评论");
                activity.divider.setVisibility(View.GONE);
                return;
            }
            activity.commentCountText.setText("全部评论");
            activity.divider.setVisibility(View.VISIBLE);
            JSONArray jsonArray = new JSONArray(arg1);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String headerId = object.getString("userId");
                String header = object.getString("cavatar");
                String userName = object.getString("cuser");
                String comment = object.getString("content");
                String time = object.getString("ctime");
                // Country serves as a plain holder: country is the comment text, region the user
                // name, name the avatar, currency the time and code the user id, and the adapter
                // must read them with this mapping.
                Country country = new Country();
                country.setCountry(comment);
                country.setRegion(userName);
                country.setName(header);
                country.setCurrency(time);
                country.setCode(headerId);
                activity.comments.add(country);
            }

            activity.commentAdapter.notifyDataSetChanged();
            // Reached only when every object parses; if object 3 of 5 lacks a key, the first 2
            // stay listed but the height is not recomputed.
            ListUtil.setListViewHeight(activity.commentList);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {

    }
}
