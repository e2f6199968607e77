package org.eldelio.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class LikeCheckResponseHandler extends AbStringHttpResponseListener {
    final ShakeHumourLikeListener parent;

    LikeCheckResponseHandler(ShakeHumourLikeListener l) {
        parent = l;
    }

    @Override
    public void onStart() {
        parent.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        parent.activity.loadingDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.e("content", content);
        if (!TextUtils.isEmpty(content) && content.equals("2")) {
            new SweetAlertDialog(parent.activity.context, 4)
                    .setTitleText("您已经点赞！")
                    .setContentText("是否取消点赞？")
                    .setCancelText("返回")
                    .setConfirmText("确定")
                    .setCustomImage(R.drawable.lcf)
                    .showCancelButton(true)
                    .setCancelClickListener(new LikedDismissListener(this))
                    .setConfirmClickListener(new CancelLikeConfirmListener(this)).show();
        } else if (!TextUtils.isEmpty(content) && content.equals("1")) {
            new SweetAlertDialog(parent.activity.context, 4)
                    .setTitleText("您还没有点赞！")
                    .setContentText("是否点赞？")
                    .setCancelText("返回")
                    .setConfirmText("确定")
                    .setCustomImage(R.drawable.lcf)
                    .showCancelButton(true)
                    .setCancelClickListener(new LikeDismissListener(this))
                    .setConfirmClickListener(new LikeAddConfirmListener(this)).show();
        } else {
            Toast.makeText(parent.activity.context, "数据异常...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        parent.activity.loadingDialog.cancel();
        Toast.makeText(parent.activity.context, R.string.nointernet,
                Toast.LENGTH_SHORT).show();
    }

}
