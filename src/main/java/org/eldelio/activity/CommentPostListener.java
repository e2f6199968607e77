/*
 * Reports a comment submission for ShakeHumourActivity. commentProgress shows when the request
 * starts. A failure hides it with an error toast. A success hides it, clears the input and reloads
 * the comments so the new one appears.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class CommentPostListener extends AbStringHttpResponseListener {
    final CommentSubmitClickListener owner;

    CommentPostListener(final CommentSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.activity.commentProgress.show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        owner.activity.commentProgress.cancel();
        Toast.makeText(owner.activity, "评论提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        owner.activity.commentProgress.cancel();
        Toast.makeText(owner.activity, "发送成功", Toast.LENGTH_LONG).show();
        owner.activity.clearInput();
        owner.activity.loadComments();

    }
}
