/*
 * Handles the reply to the add-like request, which LikeConfirmListener2.sendLike starts. The
 * loading dialog on the fragment, four outer links up, is shown with a "liking" message on start
 * and cancelled on finish and on failure. A failure offers a retry dialog that calls sendLike
 * again through RetryLikeListener. A reply of exactly "1" counts as success, and anything else
 * shows an error dialog.
 */
package org.eldelio.fragments;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

class LikeAddResponseListener extends AbStringHttpResponseListener {
    final LikeConfirmListener2 outer;

    LikeAddResponseListener(LikeConfirmListener2 listener) {
        this.outer = listener;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
        // The dialog is cancelled here as well as in onFinish so it is gone before the retry
        // prompt appears; cancelling twice just closes it once.
        this.outer.outer.outer.outer.loadingDialog.cancel();
        (new SweetAlertDialog(this.outer.outer.outer.outer.getActivity(), 3)).setTitleText("网络异常").setContentText("是否重新执行操作？").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new LikeErrorBackListener(this)).setConfirmClickListener(new RetryLikeListener(this)).show();
    }

    public void onFinish() {
        this.outer.outer.outer.outer.loadingDialog.cancel();
    }

    public void onStart() {
        this.outer.outer.outer.outer.loadingDialog.setMessage("正在点赞...");
        this.outer.outer.outer.outer.loadingDialog.show();
    }

    public void onSuccess(int statusCode, String content) {
        // Only the exact body "1" means success; an empty, "0" or any other reply takes the error
        // branch.
        if(!TextUtils.isEmpty(content) && content.equals("1")) {
            (new SweetAlertDialog(this.outer.outer.outer.outer.getActivity(), 2)).setTitleText("操作成功").setContentText("").show();
        } else {
            (new SweetAlertDialog(this.outer.outer.outer.outer.getActivity(), 1)).setTitleText("操作异常").setContentText("").show();
        }

    }
}
