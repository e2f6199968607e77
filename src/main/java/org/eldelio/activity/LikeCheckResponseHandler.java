/*
 * Handles the like-status reply to the request sent by ShakeHumourLikeListener. A body of "2"
 * opens a dialog offering to cancel the like, "1" opens one offering to add it, and any other body
 * shows a data error toast. Each dialog's confirm button starts the cancel or add chain. Those
 * classes reach the activity through this handler's parent field, so the field must stay set.
 */
package org.eldelio.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.n;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class LikeCheckResponseHandler extends AbStringHttpResponseListener {
    final ShakeHumourLikeListener parent;

    LikeCheckResponseHandler(ShakeHumourLikeListener l) {
        parent = l;
    }

    @Override
    public void onStart() {
        parent.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        parent.activity.loadingDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.e("content", content);
        // Status values are compared as exact strings. For example, " 2" with a space, or a JSON
        // wrapper around the digit, falls through to the error toast.
        if (!TextUtils.isEmpty(content) && content.equals("2")) {
            new n(parent.activity.context, 4)
                    .a("您已经点赞！")
                    .b("是否取消点赞？")
                    .c("返回")
                    .d("确定")
                    .b(R.drawable.lcf)
                    .a(true)
                    .a(new LikedDismissListener(this))
                    .b(new CancelLikeConfirmListener(this)).show();
        } else if (!TextUtils.isEmpty(content) && content.equals("1")) {
            new n(parent.activity.context, 4)
                    .a("您还没有点赞！")
                    .b("是否点赞？")
                    .c("返回")
                    .d("确定")
                    .b(R.drawable.lcf)
                    .a(true)
                    .a(new LikeDismissListener(this))
                    .b(new LikeAddConfirmListener(this)).show();
        } else {
            Toast.makeText(parent.activity.context, "数据异常...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // A failed check only shows a no-connection toast; unlike the add and cancel chains, no
        // retry dialog is offered.
        parent.activity.loadingDialog.cancel();
        Toast.makeText(parent.activity.context, R.string.nointernet,
                Toast.LENGTH_SHORT).show();
    }

}
