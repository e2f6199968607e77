package org.eldelio.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.eldelio.R;

class LikeStatusListener extends AbStringHttpResponseListener {
    final LikeClickListener parent;

    LikeStatusListener(LikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.fragment.progressDialog.setMessage("");
        parent.fragment.progressDialog.show();
    }

    @Override
    public void onFinish() {
        parent.fragment.progressDialog.cancel();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        parent.fragment.progressDialog.cancel();
        Toast.makeText(parent.fragment.getActivity(), R.string.nointernet, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if(!TextUtils.isEmpty(content) && content.equals("2")) {
            new SweetAlertDialog(parent.fragment.getActivity(), 4).setTitleText("您已经点赞！").setContentText("是否取消点赞？").setCancelText("返回").setConfirmText("确定")
                    .setCustomImage(R.drawable.lcf).showCancelButton(true).setCancelClickListener(new LikeAlreadyDismissListener(this)).setConfirmClickListener(new UnlikeConfirmListener(this))
                    .show();
        } else if(!TextUtils.isEmpty(content) && content.equals("1")) {
            new SweetAlertDialog(parent.fragment.getActivity(), 4).setTitleText("您还没有点赞！").setContentText("是否点赞？").setCancelText("返回").setConfirmText("确定")
                    .setCustomImage(R.drawable.lcf).showCancelButton(true).setCancelClickListener(new LikeStatusCancelListener(this)).setConfirmClickListener(new LikeConfirmListener(this))
                    .show();
        } else {
            Toast.makeText(parent.fragment.getActivity(), "数据异常...", Toast.LENGTH_SHORT).show();
        }
    }
}
