/*
 * Handles the reply to a like request and reaches the LikesListFragment three parents up, through
 * LikeConfirmListener, LikeStatusListener and LikeClickListener. onStart shows the shared progress
 * dialog and onFinish cancels it.
 */
package org.eldelio.fragments;

import android.text.TextUtils;

import com.cc.http.AbStringHttpResponseListener;

import cn.pedant.SweetAlert.n;

class LikeResponseListener extends AbStringHttpResponseListener {
    final LikeConfirmListener parent;

    LikeResponseListener(LikeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.parent.parent.fragment.progressDialog.setMessage("正在点赞...");
        parent.parent.parent.fragment.progressDialog.show();
    }

    @Override
    public void onFinish() {
        parent.parent.parent.fragment.progressDialog.cancel();
    }

    /**
     * On network failure it builds an n and passes it LikeErrorDismissListener and
     * LikeRetryListener, so the same like can be resent.
     */
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        parent.parent.parent.fragment.progressDialog.cancel();
        new n(parent.parent.parent.fragment.getActivity(), 3).a("网络异常").b("是否重新执行操作？").c("取消").d("确定")
                .a(true).a(new LikeErrorDismissListener(this)).b(new LikeRetryListener(this)).show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Only an exact "1" counts as success; it then refetches the likes with type "5", which
        // updates the header count and rows. Any other reply, empty included, shows an n built
        // with 1.
        if(!TextUtils.isEmpty(content) && content.equals("1")) {
            new n(parent.parent.parent.fragment.getActivity(), 2).a("操作成功").b("").show();
            parent.parent.parent.fragment.fetchLikes(parent.parent.parent.fragment.parentId, "5");
        } else {
            new n(parent.parent.parent.fragment.getActivity(), 1).a("操作异常").b("").show();
        }
    }
}
