/*
 * Handles the HTTP callbacks for posting a comment from a CommentFragment, and keeps the comment
 * text so that either failure path can resend it. onStart shows the fragment's shared progress
 * dialog. Because onFinish does nothing, each outcome cancels that dialog itself. A network
 * failure, or a server reply that is empty or "0", stores a retry dialog in fragment.alertDialog
 * whose confirm button calls postComment again with the same text. Any other reply counts as
 * success and reloads the comment list.
 */
package org.eldelio.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.eldelio.R;

class CommentPostListener extends AbStringHttpResponseListener {
    final CommentFragment fragment;
    private final String content;

    CommentPostListener(CommentFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onStart() {
        fragment.progressDialog.setMessage("正在提交评论...");
        fragment.progressDialog.show();
    }

    @Override
    public void onFinish() { }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(fragment.getActivity(), R.string.nointernet, Toast.LENGTH_LONG).show();
        fragment.progressDialog.cancel();
        fragment.alertDialog = new SweetAlertDialog(fragment.getActivity(), 4).setTitleText("评论提交失败！").setContentText("是否重新提交评论？").setCancelText("取消提交").setConfirmText("重新提交")
                .setCustomImage(R.drawable.lcf).showCancelButton(true).setCancelClickListener(new CommentCancelListener(this)).setConfirmClickListener(new CommentRetryClickListener(this, this.content));
        if(fragment.alertDialog != null) {
            fragment.alertDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        fragment.progressDialog.cancel();
        // A reply counts as rejected only when it is empty or exactly "0"; for example "1" or "ok"
        // both take the success branch.
        if(TextUtils.isEmpty(content) || content.equals("0")) {
            Toast.makeText(fragment.getActivity(), "提交失败", Toast.LENGTH_LONG).show();
            fragment.alertDialog = new SweetAlertDialog(fragment.getActivity(), 4).setTitleText("评论提交失败！").setContentText("是否重新提交评论？").setCancelText("取消提交").setConfirmText("重新提交")
                    .setCustomImage(R.drawable.lcf).showCancelButton(true).setCancelClickListener(new CommentDismissListener(this)).setConfirmClickListener(new CommentRetryListener(this, this.content));
            if(fragment.alertDialog != null) {
                fragment.alertDialog.show();
            }
        } else {
            new AbAppUtil().closeSoftInput(fragment.context);
            fragment.alertDialog = new SweetAlertDialog(fragment.getActivity(), 2).setTitleText("评论提交成功").setContentText("");
            if(fragment.alertDialog != null)
                fragment.alertDialog.show();
            // Refreshes the comment list for the same parent after a successful post, passing type
            // "6".
            fragment.loadComments(fragment.parentId, "6");
        }
    }
}
