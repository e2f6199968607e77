/*
 * Handles the reply to LikeClickListener's like-status query and turns it into a prompt. A "2"
 * reply offers to remove the like through UnlikeDialogListener, a "1" reply offers to add one
 * through AddLikeDialogListener, and any other reply, including an empty one, only shows a data
 * error toast. The adapter's progress dialog is shown when the request starts and cancelled when
 * it finishes or fails.
 */
package org.eldelio.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.eldelio.R;
import org.eldelio.model.Address;

class LikeResponseListener extends AbStringHttpResponseListener {
	final LikeClickListener owner;
	private final Address comment;

	LikeResponseListener(LikeClickListener likeClickListener, Address comment) {
		this.owner = likeClickListener;
		this.comment = comment;
	}

	@Override
	public void onFinish() {
		owner.adapter.progressDialog.cancel();
	}

	@Override
	public void onStart() {
		owner.adapter.progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		Log.e("content", content);
		// TextUtils.isEmpty returns true for null, so these checks also guard a null reply.
		if (!TextUtils.isEmpty(content) && content.equals("2")) {
			new SweetAlertDialog(owner.adapter.context, 4)
					.a("您已经点赞！").b("是否取消点赞？").c("返回")
					.d("确定").b(R.drawable.like_pressed).a(true)
					.a(new LikeCancelListener(this)).b(
							new UnlikeDialogListener(this, comment)).show();
		} else if (!TextUtils.isEmpty(content) && content.equals("1")) {
			new SweetAlertDialog(owner.adapter.context, 4)
					.a("您还没有点赞！").b("是否点赞？").c("返回")
					.d("确定").b(R.drawable.like).a(true)
					.a(new LikeAddCancelListener(this)).b(
							new AddLikeDialogListener(this, comment)).show();
		} else {
			Toast.makeText(owner.adapter.context, "数据异常...", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		owner.adapter.progressDialog.cancel();
		Toast.makeText(owner.adapter.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
	}
}
