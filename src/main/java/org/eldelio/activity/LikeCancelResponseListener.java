/*
 * Reports the result of the like_del request. The loading dialog shows "正在取消点赞..." while it runs,
 * a result dialog follows any reply, and a network failure offers a retry. The activity is reached
 * through LikeCancelConfirmListener, ZixunLikeResponseListener and ShakeZixunLikeClickListener.
 */
package org.eldelio.activity;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

class LikeCancelResponseListener extends AbStringHttpResponseListener {
    final LikeCancelConfirmListener confirmListener;

    LikeCancelResponseListener(LikeCancelConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onStart() {
        confirmListener.responseListener.clickListener.activity.loadingDialog.setMessage("正在取消点赞...");
        confirmListener.responseListener.clickListener.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        confirmListener.responseListener.clickListener.activity.loadingDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Success requires the body to be exactly "1"; anything else, including an empty body,
        // shows the "操作异常" dialog.
        if (!TextUtils.isEmpty(content) && content.equals("1")) {
            new SweetAlertDialog(confirmListener.responseListener.clickListener.activity.appContext,
                    2)
                    .a("操作成功")
                    .b("")
                    .show();
        } else {
            new SweetAlertDialog(confirmListener.responseListener.clickListener.activity.appContext,
                    1)
                    .a("操作异常")
                    .b("")
                    .show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // Retry goes to LikeCancelRetryListener, which calls cancelLike again. The cancel choice
        // closes the dialog through LikeCancelRetryCancelListener.
        confirmListener.responseListener.clickListener.activity.loadingDialog.cancel();
        new SweetAlertDialog(confirmListener.responseListener.clickListener.activity.appContext,
                3)
                .a("网络异常")
                .b("是否重新执行操作？")
                .c("取消").d("确定").a(true).a(new LikeCancelRetryCancelListener(this)).b(new LikeCancelRetryListener(this))
                .show();
    }
}
