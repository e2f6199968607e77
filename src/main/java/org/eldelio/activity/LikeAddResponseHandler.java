package org.eldelio.activity;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

class LikeAddResponseHandler extends AbStringHttpResponseListener {
    final LikeAddConfirmListener parent;

    LikeAddResponseHandler(LikeAddConfirmListener h) {
        parent = h;
    }

    @Override
    public void onStart() {
        parent.parent.parent.activity.loadingDialog.setMessage("正在点赞...");
        parent.parent.parent.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        parent.parent.parent.activity.loadingDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if (!TextUtils.isEmpty(content) && content.equals("1")) {
            new SweetAlertDialog(parent.parent.parent.activity.context, 2)
                    .setTitleText("操作成功")
                    .setContentText("").show();
        } else {
            new SweetAlertDialog(parent.parent.parent.activity.context, 1)
                    .setTitleText("操作异常")
                    .setContentText("").show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        parent.parent.parent.activity.loadingDialog.cancel();
        new SweetAlertDialog(parent.parent.parent.activity.context, 3)
                .setTitleText("网络异常")
                .setContentText("是否重新执行操作？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new LikeAddRetryDismissListener(this))
                .setConfirmClickListener(new LikeAddRetryListener(this)).show();
    }
}
