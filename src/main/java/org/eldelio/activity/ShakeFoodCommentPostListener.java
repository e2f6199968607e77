/*
 * Result listener for a comment post. It shows ShakeFoodActivity's comment progress dialog while
 * sending. On success it closes the dialog, shows a toast, hides the keyboard and reloads the
 * comments; on failure it closes the dialog and shows an error toast.
 */
package org.eldelio.activity;

import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class ShakeFoodCommentPostListener extends AbStringHttpResponseListener {

    /**
     * This holds the click listener that sent the post, and the activity is reached through that
     * listener's own activity field.
     */
    final ShakeFoodCommentClickListener activity;

    ShakeFoodCommentPostListener(ShakeFoodCommentClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.activity.commentProgressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.i("123", "arg1---->" + content);
        activity.activity.commentProgressDialog.cancel();
        Toast.makeText(activity.activity, "发送成功", 1).show();
        /***** 隐藏键盘 *****/
        activity.activity.hideKeyboard();
        activity.activity.loadComments();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        activity.activity.commentProgressDialog.cancel(); // 提交评论失败
        Toast.makeText(activity.activity, "评论提交失败", 0).show();
    }

    @Override
    public void onFinish() {
    }
}
