/*
 * Handles the reply to a food comment post made by FoodCommentSubmitListener, reaching the
 * fragment through that listener's fragment field. onStart shows submitDialog, and both success
 * and failure cancel it.
 */
package org.eldelio.fragments;

import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class FoodCommentPostResponseHandler extends AbStringHttpResponseListener {
	final FoodCommentSubmitListener listener;

	FoodCommentPostResponseHandler(FoodCommentSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		listener.fragment.submitDialog.show();
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		Log.i("123", "arg1---->" + arg1);
		listener.fragment.submitDialog.cancel();
		Toast.makeText(listener.fragment.getActivity(), "发送成功", Toast.LENGTH_LONG).show();
		// Clearing the input and reloading the comments happen only on success; on failure the
		// typed text stays for another try.
		listener.fragment.resetInput();
		listener.fragment.loadComments();
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		listener.fragment.submitDialog.cancel();
		Toast.makeText(listener.fragment.getActivity(), "评论提交失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
	}
}
