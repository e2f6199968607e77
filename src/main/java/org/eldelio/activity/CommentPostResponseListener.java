/*
 * Reports the result of posting a comment. A progress dialog shows while the request runs. On
 * failure it closes and a short toast appears. On success it closes, a long toast appears, the
 * input is cleared and the comment list is reloaded.
 */
package org.eldelio.activity;

import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class CommentPostResponseListener extends AbStringHttpResponseListener {
    /**
     * Reaches the activity through the click listener that started the post.
     */
    final SendCommentClickListener sendListener;

    CommentPostResponseListener(SendCommentClickListener sendListener) {
        super();
        this.sendListener = sendListener;
    }

    @Override
    public void onStart() {
        this.sendListener.activity.commentDialog.show();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        this.sendListener.activity.commentDialog.cancel();
        Toast.makeText(this.sendListener.activity, "评论提交失败", 0).show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.i("123", "arg1---->" + content);
        this.sendListener.activity.commentDialog.cancel();
        Toast.makeText(this.sendListener.activity, "发送成功", 1).show();
        this.sendListener.activity.resetInput();
        this.sendListener.activity.loadComments();
    }

    @Override
    public void onFinish() {
    }
}
