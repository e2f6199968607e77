/*
 * Confirm button of the "cancel like?" dialog. It closes the dialog and, for a logged-in user,
 * posts a like removal for the current topic through the activity's HTTP client, with
 * CancelLikeResponseListener reporting the outcome.
 */
package org.eldelio.activity;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbRequestParams;

class CancelLikeDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseDialogListener owner;

    CancelLikeDialogListener(final LikeResponseDialogListener owner) {
        this.owner = owner;
    }

    /**
     * Package-visible so RetryCancelLikeListener can send the same request again;
     * owner.owner.activity walks back through LikeResponseDialogListener and LikeClickListener to
     * the activity.
     */
    final void postCancelLike(final String userId, final String topicId,
                              final String type) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userId);
        params.put("parent_id", topicId);
        params.put("type", type);
        owner.owner.activity.httpUtil.post("http://forum.example/comm/like_del", params,
                new CancelLikeResponseListener(this));
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();

        // A missing isLogin flag counts as logged out and only shows a toast.
        if (owner.owner.activity.userPrefs.getBoolean("isLogin", false)) {
            postCancelLike(owner.owner.activity.userPrefs.getString("id", ""), owner.owner.activity.topicId, "1");
        } else {
            Toast.makeText(owner.owner.activity.appContext, "请登录论坛后点赞...", Toast.LENGTH_SHORT).show();
        }
    }
}
