/*
 * Confirm button of the "like?" dialog. It closes the dialog and, for a logged-in user, posts a
 * new like for the current topic, with LikeResponseListener reporting the result.
 */
package org.eldelio.activity;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbRequestParams;

class LikeDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseDialogListener owner;

    LikeDialogListener(final LikeResponseDialogListener owner) {
        this.owner = owner;
    }

    /**
     * Package-visible so RetryLikeListener can resend the same request after a network failure;
     * owner.owner.activity is the activity reached through LikeResponseDialogListener and
     * LikeClickListener.
     */
    final void postLike(final String userId, final String topicId, final String type) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userId);
        params.put("parent_id", topicId);
        params.put("type", type);

        owner.owner.activity.httpUtil.post("http://forum.example/comm/like_add", params,
                new LikeResponseListener(this));
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        // Login is read again when the button is pressed, and a missing flag counts as logged out.
        if (owner.owner.activity.userPrefs.getBoolean("isLogin", false)) {
            postLike(owner.owner.activity.userPrefs.getString("id", ""), owner.owner.activity.topicId, "1");
        } else {
            Toast.makeText(owner.owner.activity.appContext, "请登录论坛后点赞...", Toast.LENGTH_SHORT).show();
        }
    }
}
