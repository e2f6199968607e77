/*
 * Fills TikuDetailActivity with one question from a JSON object: title, four choices, the question
 * type, the answer and note, and the users listed under "users". The users go into
 * activity.answers, and the grid adapter is refreshed around adjustGridHeight. A failed request
 * hides the content scroll view and shows the refresh button instead.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.UserProfile;
import org.eldelio.util.ToastUtil;

class TikuDetailLoadListener extends AbStringHttpResponseListener {

    final TikuDetailActivity activity;

    TikuDetailLoadListener(TikuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The dialog is closed before parsing, so a malformed body cannot leave it open.
        activity.progressDialog.cancel();
        try {
            // getString throws on a missing key, which skips every later step. For example,
            // without "answer" the title, choice texts and group visibility are set, but the
            // answer, note, per-choice visibility and users are not.
            JSONObject object = new JSONObject(content);
            activity.timuText.setText(object.getString("title"));
            activity.radioA.setText(object.getString("choice_a"));
            String choiseA = object.getString("choice_a");
            activity.radioB.setText(object.getString("choice_b"));
            String choiseB = object.getString("choice_b");
            activity.radioC.setText(object.getString("choice_c"));
            String choiseC = object.getString("choice_c");
            activity.radioD.setText(object.getString("choice_d"));
            String choiseD = object.getString("choice_d");
            activity.statusMessage = object.getString("type");
            // Type "1" shows the choice group, "2" and "4" show the free answer field, and any
            // other type hides both.
            if (activity.statusMessage.equals("1")) {
                activity.radioGroup.setVisibility(View.VISIBLE);
                activity.myAnswer.setVisibility(View.GONE);
            } else if (activity.statusMessage.equals("2")) {
                activity.radioGroup.setVisibility(View.GONE);
                activity.myAnswer.setVisibility(View.VISIBLE);
            } else if (activity.statusMessage.equals("4")) {
                activity.radioGroup.setVisibility(View.GONE);
                activity.myAnswer.setVisibility(View.VISIBLE);
            } else {
                activity.radioGroup.setVisibility(View.GONE);
                activity.myAnswer.setVisibility(View.GONE);
            }
            activity.statusKey = object.getString("answer");
            activity.pendingKey = object.getString("note");
            // An empty choice text hides its button, so a question whose "choice_d" is empty shows
            // only three options.
            if (choiseA.length() > 0) {
                activity.radioA.setVisibility(View.VISIBLE);
            } else {
                activity.radioA.setVisibility(View.GONE);
            }
            if (choiseB.length() > 0) {
                activity.radioB.setVisibility(View.VISIBLE);
            } else {
                activity.radioB.setVisibility(View.GONE);
            }
            if (choiseC.length() > 0) {
                activity.radioC.setVisibility(View.VISIBLE);
            } else {
                activity.radioC.setVisibility(View.GONE);
            }
            if (choiseD.length() > 0) {
                activity.radioD.setVisibility(View.VISIBLE);
            } else {
                activity.radioD.setVisibility(View.GONE);
            }
            JSONArray userArray = object.getJSONArray("users");
            for (int i = 0; i < userArray.length(); i++) {
                JSONObject userItem = (JSONObject) userArray.get(i);
                // optString yields "" for a missing user_id or avatar, so a bad user entry still
                // adds a profile instead of aborting the parse.
                String userId = userItem.optString("user_id");
                String userIcon = userItem.optString("avatar");
                UserProfile answerUser = new UserProfile(userId, userIcon);
                activity.answers.add(answerUser);
            }
            activity.userAdapter.notifyDataSetChanged();
            // adjustGridHeight runs between the two notifies, after the adapter already sees the
            // new users.
            activity.adjustGridHeight();
            activity.userAdapter.notifyDataSetChanged();
            // Scrolls the content back to its top once the question is filled in.
            activity.contentScroll.smoothScrollTo(0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.showToast(activity.context, R.string.nointernet);
        activity.progressDialog.cancel();
        activity.contentScroll.setVisibility(View.GONE);
        activity.refreshButton.setVisibility(View.VISIBLE);
    }
}
