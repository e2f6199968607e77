/*
 * HTTP callbacks for a comment submitted through CommentSubmitClickListener, acting on its owner
 * fragment. The owner's commentDialog is shown at start and cancelled on both success and failure.
 * Success also clears the input and reloads the owner's comments.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class SubmitCommentListener extends AbStringHttpResponseListener {

    private final CommentSubmitClickListener holder;

    SubmitCommentListener(CommentSubmitClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onStart() {
        holder.owner.commentDialog.show();
    }

    @Override
    public void onSuccess(int i, String s) {
        holder.owner.commentDialog.cancel();
        Toast.makeText(holder.owner.getActivity(), "发送成功", Toast.LENGTH_LONG).show();
        holder.owner.clearInput();
        holder.owner.loadComments();
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {
        holder.owner.commentDialog.cancel();
        Toast.makeText(holder.owner.getActivity(), "评论提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
