/*
 * Reports the result of a like-add request sent by LikeDialogListener. A progress message shows in
 * the activity's loading dialog during the request. A body of exactly "1" gives a success alert,
 * and anything else an error alert. On a network failure it offers a retry alert whose confirm
 * button calls postLike again and whose cancel button only closes it.
 */
package org.eldelio.activity;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

class LikeResponseListener extends AbStringHttpResponseListener {
    final LikeDialogListener owner;

    LikeResponseListener(final LikeDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // owner.owner.owner.activity walks through LikeDialogListener, LikeResponseDialogListener
        // and LikeClickListener to the activity.
        owner.owner.owner.activity.loadingDialog.setMessage("正在点赞...");
        owner.owner.owner.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        owner.owner.owner.activity.loadingDialog.cancel();


    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if (!TextUtils.isEmpty(content) && content.equals("1")) {
            new SweetAlertDialog(owner.owner.owner.activity.appContext, 2)
                    .a("操作成功")
                    .b("")
                    .show();
        } else {
            new SweetAlertDialog(owner.owner.owner.activity.appContext, 1)
                    .a("操作异常")
                    .b("")
                    .show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        owner.owner.owner.activity.loadingDialog.cancel();
        new SweetAlertDialog(owner.owner.owner.activity.appContext, 3)
                .a("网络异常")
                .b("是否重新执行操作？")
                .c("取消")
                .d("确定")
                .a(true)
                .a(new RetryLikeDismissListener(this))
                .b(new RetryLikeListener(this))
                .show();
    }
}
