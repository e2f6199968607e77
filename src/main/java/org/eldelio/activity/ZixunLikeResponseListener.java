package org.eldelio.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

/**
 * Handles the reply to the liked query from ShakeZixunLikeClickListener and turns it into a yes/no
 * prompt: remove the like if one exists, add one if not. The loading dialog covers the request.
 * The prompt's listeners receive this object so they can reach the activity through clickListener.
 */
class ZixunLikeResponseListener extends AbStringHttpResponseListener {
    final ShakeZixunLikeClickListener clickListener;

    ZixunLikeResponseListener(ShakeZixunLikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
        clickListener.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        clickListener.activity.loadingDialog.cancel();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.e("content", content);
        // Body "2" means already liked, so confirming leads to LikeCancelConfirmListener and a
        // like_del request.
        if (!TextUtils.isEmpty(content) && content.equals("2")) {
            new SweetAlertDialog(clickListener.activity.appContext, 4)
                    .a("您已经点赞！")
                    .b("是否取消点赞？")
                    .c("返回").d("确定").b(R.drawable.lcf).a(true).a(new LikeDialogCancelListener(this)).b(new LikeCancelConfirmListener(this))
                    .show();
        } else if (!TextUtils.isEmpty(content) && content.equals("1")) {
            // Body "1" means not yet liked, so confirming leads to LikeConfirmListener and
            // like_add. Any other body, including an empty one, only shows a data-error toast.
            new SweetAlertDialog(clickListener.activity.appContext, 4)
                    .a("您还没有点赞！")
                    .b("是否点赞？")
                    .c("返回").d("确定").b(R.drawable.lcf).a(true).a(new LikeDialogDismissListener(this)).b(new LikeConfirmListener(this))
                    .show();
        } else {
            Toast.makeText(clickListener.activity.appContext, "数据异常...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        clickListener.activity.loadingDialog.cancel();
        Toast.makeText(clickListener.activity.appContext, R.string.nointernet, Toast.LENGTH_SHORT).show();
    }
}
