/*
 * Handles the reply to the like-status check. submitDialog is shown on start and cancelled on
 * finish and on failure, and a failure also shows a no-internet toast. The body picks the next
 * dialog, whose confirm button leads to CancelLikeConfirmListener or AddLikeConfirmListener. Those
 * listeners and their response listeners reach the fragment through this object's owner.
 */
package org.eldelio.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class LikeCheckListener extends AbStringHttpResponseListener {
	
	LikeCheckListener(HumourLikeClickListener owner) {
		this.owner = owner;
	}
    /**
     * Its fragment field is the state shared by the whole like and unlike chain.
     */
    final HumourLikeClickListener owner;
    
	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		owner.fragment.submitDialog.cancel();
		Toast.makeText(owner.fragment.getActivity(), R.string.nointernet,
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onFinish() {
		owner.fragment.submitDialog.cancel();

	}

	@Override
	public void onStart() {
		owner.fragment.submitDialog.show();
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		Log.e("content", arg1);
		// Body "2" means already liked, so the dialog offers to remove the like; body "1" means
		// not liked and offers to add one.
		if (!TextUtils.isEmpty(arg1) && arg1.equals("2")) {
			SweetAlertDialog sDialog = new SweetAlertDialog(owner.fragment.getActivity(),
					SweetAlertDialog.CUSTOM_IMAGE_TYPE);
			sDialog.a("您已经点赞！")
					.b("是否取消点赞？")
					.c("返回")
					.d("确定")
					.b(R.drawable.lcf)
					.a(true)
					.a(new AlreadyLikedCancelListener(this))
					.b(new CancelLikeConfirmListener(this))
					.show();
		} else if (!TextUtils.isEmpty(arg1) && arg1.equals("1")) {
			SweetAlertDialog sDialog = new SweetAlertDialog(owner.fragment.getActivity(),
					SweetAlertDialog.CUSTOM_IMAGE_TYPE);
			sDialog.a("您还没有点赞！")
					.b("是否点赞？")
					.c("返回")
					.d("确定")
					.b(R.drawable.lcf)
					.a(true)
					.a(new NotLikedCancelListener(this))
					.b(new AddLikeConfirmListener(this))
					.show();
		} else {
			// Any other body, including a null or empty one, only shows a data-error toast.
			Toast.makeText(owner.fragment.getActivity(), "数据异常...", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
