/*
 * Interprets the reply from the liked check and branches the like flow. A reply of "2" opens a
 * prompt offering to remove the like, "1" opens one offering to add it, and anything else shows a
 * data error toast. Each prompt's confirm listener sends the follow-up request, and its cancel
 * listener only closes the prompt. Those listeners reach the fragment back through this object's
 * owner chain. The fragment's loading dialog stays up while the check is in progress.
 */
package org.eldelio.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class ZixunLikeResponseListener extends AbStringHttpResponseListener {
    final ZixunLikeClickListener owner;

    ZixunLikeResponseListener(ZixunLikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.e("content", content);
        SweetAlertDialog dialog;
        // "2": already liked, "1": not liked yet
        if (!TextUtils.isEmpty(content) && content.equals("2")) {
            dialog = new SweetAlertDialog(this.owner.owner.getActivity(), 4).setTitleText("您已经点赞！")
                    .setContentText("是否取消点赞？").setCancelText("返回").setConfirmText("确定")
                    .setCustomImage(R.drawable.lcf).showCancelButton(true)
                    .setCancelClickListener(new LikeExistsDismissListener(this))
                    .setConfirmClickListener(new UnlikeConfirmListener3(this));
            dialog.show();
        } else if (!TextUtils.isEmpty(content) && content.equals("1")) {
            dialog = new SweetAlertDialog(this.owner.owner.getActivity(), 4).setTitleText("您还没有点赞！")
                    .setContentText("是否点赞？").setCancelText("返回").setConfirmText("确定")
                    .setCustomImage(R.drawable.lcf).showCancelButton(true)
                    .setCancelClickListener(new LikeAbsentDismissListener(this))
                    .setConfirmClickListener(new LikeAddConfirmListener(this));
            dialog.show();
        } else {
            Toast.makeText(this.owner.owner.getActivity(), "数据异常...", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // Failure cancels the loading dialog and only shows a toast, with no retry prompt, so
        // retrying means tapping the like button again.
        this.owner.owner.loadingDialog.cancel();
        Toast.makeText(this.owner.owner.getActivity(), R.string.nointernet, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        this.owner.owner.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        this.owner.owner.loadingDialog.cancel();
    }
}
