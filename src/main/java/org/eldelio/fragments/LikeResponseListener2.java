/*
 * Turns the like-status reply into a prompt. "2" means the user has already liked and leads to an
 * unlike dialog handled by UnlikeConfirmListener2. "1" means not liked yet and leads to a like
 * dialog handled by LikeConfirmListener2. Any other reply shows a data error toast. The loading
 * dialog on the fragment, two outer links up, is shown on start and cancelled on finish and on
 * failure.
 */
package org.eldelio.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class LikeResponseListener2 extends AbStringHttpResponseListener {
    final LikeClickListener2 outer;

    LikeResponseListener2(LikeClickListener2 listener) {
        this.outer = listener;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
        // Unlike the add and remove flows, a failure here only shows a toast and offers no retry.
        this.outer.outer.loadingDialog.cancel();
        Toast.makeText(this.outer.outer.getActivity(), R.string.nointernet, Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {
        this.outer.outer.loadingDialog.cancel();
    }

    public void onStart() {
        this.outer.outer.loadingDialog.show();
    }

    public void onSuccess(int statusCode, String content) {
        // Each dialog gets its own cancel listener, but both only close the dialog; each confirm
        // listener keeps this object so it can reach the fragment.
        if(!TextUtils.isEmpty(content) && content.equals("2")) {
            (new SweetAlertDialog(this.outer.outer.getActivity(), 4)).setTitleText("您已经点赞！").setContentText("是否取消点赞？").setCancelText("返回").setConfirmText("确定").setCustomImage(R.drawable.lcf).showCancelButton(true).setCancelClickListener(new DialogBackListener(this)).setConfirmClickListener(new UnlikeConfirmListener2(this)).show();
        } else if(!TextUtils.isEmpty(content) && content.equals("1")) {
            (new SweetAlertDialog(this.outer.outer.getActivity(), 4)).setTitleText("您还没有点赞！").setContentText("是否点赞？").setCancelText("返回").setConfirmText("确定").setCustomImage(R.drawable.lcf).showCancelButton(true).setCancelClickListener(new LikeBackListener(this)).setConfirmClickListener(new LikeConfirmListener2(this)).show();
        } else {
            // Empty, "0" or any body other than "1" or "2" ends here.
            Toast.makeText(this.outer.outer.getActivity(), "数据异常...", Toast.LENGTH_SHORT).show();
        }

    }
}
