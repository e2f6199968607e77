/*
 * Interprets the like-status reply and branches the like flow. A body of "2" shows a dialog saying
 * the topic is already liked and offering to cancel. A body of "1" offers to like, and anything
 * else gives a data-error toast. Each dialog's return button only closes it, while its confirm
 * button hands off to CancelLikeDialogListener or LikeDialogListener, which send the follow-up
 * request. The activity's loading dialog covers the request from start to finish.
 */
package org.eldelio.activity;

import android.text.TextUtils;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class LikeResponseDialogListener extends AbStringHttpResponseListener {
    final LikeClickListener owner;

    LikeResponseDialogListener(final LikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        owner.activity.loadingDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // A null or empty body fails both isEmpty checks and falls through to the toast.
        if (!TextUtils.isEmpty(content) && content.equals("2")) {
            new SweetAlertDialog(owner.activity.appContext, 4)
                    .a("您已经点赞！")
                    .b("是否取消点赞？")
                    .c("返回")
                    .d("确定")
                    .b(R.drawable.lcf)
                    .a(true)
                    .a(new DialogDismissListener(this))
                    .b(new CancelLikeDialogListener(this))
                    .show();
        } else if (!TextUtils.isEmpty(content) && content.equals("1")) {
            new SweetAlertDialog(owner.activity.appContext, 4)
                    .a("您还没有点赞！")
                    .b("是否点赞？")
                    .c("返回")
                    .d("确定")
                    .b(R.drawable.lcf)
                    .a(true)
                    .a(new LikeDismissListener2(this))
                    .b(new LikeDialogListener(this))
                    .show();
        } else {
            Toast.makeText(owner.activity.appContext, "数据异常...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // The loading dialog is cancelled here as well as in onFinish, and the failure toast uses
        // the nointernet string resource.
        owner.activity.loadingDialog.cancel();
        Toast.makeText(owner.activity.appContext, R.string.nointernet, Toast.LENGTH_SHORT).show();
    }

}
