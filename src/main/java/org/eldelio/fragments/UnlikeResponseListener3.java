/*
 * Reports the result of the like_del request and drives the detail fragment's shared loading
 * dialog: onStart shows it with a removing-like message and onFinish cancels it. Only a body of
 * exactly "1" counts as success and gets a success dialog. An empty or any other body gets an
 * error dialog. A network failure opens a retry prompt whose confirm button resends through the
 * same UnlikeConfirmListener3.
 */
package org.eldelio.fragments;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

class UnlikeResponseListener3 extends AbStringHttpResponseListener {
    final UnlikeConfirmListener3 owner;

    UnlikeResponseListener3(UnlikeConfirmListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        SweetAlertDialog dialog;
        if (!TextUtils.isEmpty(content) && content.equals("1")) {
            dialog = new SweetAlertDialog(this.owner.owner.owner.owner.getActivity(), 2).setTitleText("操作成功").setContentText("");
            dialog.show();
        } else {
            dialog = new SweetAlertDialog(this.owner.owner.owner.owner.getActivity(), 1).setTitleText("操作异常").setContentText("");
            dialog.show();
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // The loading dialog is cancelled before the retry prompt is built, so both are never on
        // screen together, whichever of onFailure and onFinish runs first.
        this.owner.owner.owner.owner.loadingDialog.cancel();
        SweetAlertDialog dialog = new SweetAlertDialog(this.owner.owner.owner.owner.getActivity(), 3).setTitleText("网络异常").setContentText("是否重新执行操作？").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new UnlikeRetryDismissListener(this)).setConfirmClickListener(
                new UnlikeRetryConfirmListener(this));
        dialog.show();
    }

    @Override
    public void onStart() {
        this.owner.owner.owner.owner.loadingDialog.setMessage("正在取消点赞...");
        this.owner.owner.owner.owner.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        this.owner.owner.owner.owner.loadingDialog.cancel();
    }
}
