/*
 * Reads the server's like status for the current user and routes it to the matching confirmation.
 * Reply "2" builds an n that is given UnlikeConfirmListener, and reply "1" builds one that is
 * given LikeConfirmListener. Both pass this listener on, so the later steps reach the fragment
 * through parent.parent.
 */
package org.eldelio.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import cn.pedant.SweetAlert.n;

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
        // The null check matters because LikesListFragment.onDestroy sets progressDialog to null,
        // and this callback can still run afterwards.
        if (parent.fragment.progressDialog != null) parent.fragment.progressDialog.cancel();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        if (parent.fragment.progressDialog != null) parent.fragment.progressDialog.cancel();
        // A detached fragment has no activity to give the toast, so the method stops after
        // cancelling the dialog.
        if (parent.fragment.getActivity() == null) return;
        Toast.makeText(parent.fragment.getActivity(), R.string.nointernet, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if(!TextUtils.isEmpty(content) && content.equals("2")) {
            new n(parent.fragment.getActivity(), 4).a("您已经点赞！").b("是否取消点赞？").c("返回").d("确定")
                    .b(R.drawable.lcf).a(true).a(new LikeAlreadyDismissListener(this)).b(new UnlikeConfirmListener(this))
                    .show();
        } else if(!TextUtils.isEmpty(content) && content.equals("1")) {
            new n(parent.fragment.getActivity(), 4).a("您还没有点赞！").b("是否点赞？").c("返回").d("确定")
                    .b(R.drawable.lcf).a(true).a(new LikeStatusCancelListener(this)).b(new LikeConfirmListener(this))
                    .show();
        } else {
            // Any other reply, empty included, gets a data-error toast and no dialog.
            Toast.makeText(parent.fragment.getActivity(), "数据异常...", Toast.LENGTH_SHORT).show();
        }
    }
}
