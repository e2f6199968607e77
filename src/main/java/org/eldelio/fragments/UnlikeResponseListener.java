package org.eldelio.fragments;

import android.text.TextUtils;

import com.cc.http.AbStringHttpResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

class UnlikeResponseListener extends AbStringHttpResponseListener {
    final UnlikeConfirmListener parent;

    UnlikeResponseListener(UnlikeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.parent.parent.fragment.progressDialog.setMessage("正在取消点赞...");
        parent.parent.parent.fragment.progressDialog.show();
    }

    @Override
    public void onFinish() {
        parent.parent.parent.fragment.progressDialog.cancel();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        parent.parent.parent.fragment.progressDialog.cancel();
        new SweetAlertDialog(parent.parent.parent.fragment.getActivity(), 3).setTitleText("网络异常").setContentText("是否重新执行操作？").setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                .setCancelClickListener(new UnlikeErrorDismissListener(this)).setConfirmClickListener(new UnlikeRetryListener(this)).show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if(!TextUtils.isEmpty(content) && content.equals("1")) {
            new SweetAlertDialog(parent.parent.parent.fragment.getActivity(), 2).setTitleText("操作成功").setContentText("").show();
            parent.parent.parent.fragment.fetchLikes(parent.parent.parent.fragment.parentId, "5");
        } else {
            new SweetAlertDialog(parent.parent.parent.fragment.getActivity(), 1).setTitleText("操作异常").setContentText("").show();
        }
    }
}
