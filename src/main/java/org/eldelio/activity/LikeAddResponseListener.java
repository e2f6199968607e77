/*
 * Handles the server reply to the add-like request sent by LikeConfirmListener.addLike. The
 * activity's loading dialog shows "正在点赞..." while the request runs, and a result dialog follows.
 * The activity is reached through the chain LikeConfirmListener, ZixunLikeResponseListener,
 * ShakeZixunLikeClickListener.
 */
package org.eldelio.activity;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

class LikeAddResponseListener extends AbStringHttpResponseListener {
    final LikeConfirmListener clickListener;

    LikeAddResponseListener(LikeConfirmListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
        clickListener.responseListener.clickListener.activity.loadingDialog.setMessage("正在点赞...");
        clickListener.responseListener.clickListener.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        clickListener.responseListener.clickListener.activity.loadingDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Only the exact body "1" counts as success; an empty body or any other text shows the
        // "操作异常" dialog instead.
        if (!TextUtils.isEmpty(content) && content.equals("1")) {
            new SweetAlertDialog(clickListener.responseListener.clickListener.activity.appContext,
                    2)
                    .a("操作成功")
                    .b("")
                    .show();
        } else {
            new SweetAlertDialog(clickListener.responseListener.clickListener.activity.appContext,
                    1)
                    .a("操作异常")
                    .b("")
                    .show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // On a network failure a dialog asks whether to try again. Its cancel side only closes it
        // through LikeAddRetryCancelListener, and its confirm side is given to
        // DialogConfirmListener along with this listener.
        clickListener.responseListener.clickListener.activity.loadingDialog.cancel();
        new SweetAlertDialog(clickListener.responseListener.clickListener.activity.appContext,
                3)
                .a("网络异常")
                .b("是否重新执行操作？")
                .c("取消").d("确定").a(true).a(new LikeAddRetryCancelListener(this)).b(new DialogConfirmListener(this))
                .show();
    }
}
