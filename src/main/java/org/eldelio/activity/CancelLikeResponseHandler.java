/*
 * Reports the outcome of a like-removal request. A loading dialog is shown from start to finish,
 * and a body of exactly "1" brings up a success alert while any other body brings up an error
 * alert. A network failure opens a retry dialog whose confirm button resends the request and whose
 * cancel button only closes it.
 */
package org.eldelio.activity;

import android.text.TextUtils;

import cn.pedant.SweetAlert.n;

import com.cc.http.AbStringHttpResponseListener;

class CancelLikeResponseHandler extends AbStringHttpResponseListener {
    final CancelLikeConfirmListener parent;

    CancelLikeResponseHandler(CancelLikeConfirmListener h) {
        parent = h;
    }

    @Override
    public void onStart() {
        parent.parent.parent.activity.loadingDialog.setMessage("正在取消点赞...");
        parent.parent.parent.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        parent.parent.parent.activity.loadingDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // TextUtils.isEmpty is checked first, so a null or empty body counts as failure and equals
        // is never called on null.
        if (!TextUtils.isEmpty(content) && content.equals("1")) {
            new n(parent.parent.parent.activity.context, 2)
                    .a("操作成功")
                    .b("").show();
        } else {
            new n(parent.parent.parent.activity.context, 1)
                    .a("操作异常")
                    .b("").show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // The loading dialog is also cancelled in onFinish, so both the failure path and the
        // finish path close it.
        parent.parent.parent.activity.loadingDialog.cancel();
        new n(parent.parent.parent.activity.context, 3)
                .a("网络异常")
                .b("是否重新执行操作？")
                .c("取消")
                .d("确定")
                .a(true)
                .a(new CancelLikeRetryDismissListener(this))
                .b(new CancelLikeRetryListener(this)).show();
    }
}
