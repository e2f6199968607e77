/*
 * Receives the HTTP result of a comment post started by ReplySubmitListener and drives the owning
 * TaolunDetailFragment through it. The progress dialog is shown on start and cancelled on either
 * outcome. A failure only shows a short toast, while a success clears the input and reloads the
 * comments so the new one appears.
 */
package org.eldelio.fragments;

import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class CommentPostListener2 extends AbStringHttpResponseListener {
	final ReplySubmitListener listener;

	CommentPostListener2(ReplySubmitListener replysubmitlistener) {
		super();
		listener = replysubmitlistener;
	}

	public void onFailure(int i, String s, Throwable throwable) {
		listener.fragment.commentDialog.cancel();
		Toast.makeText(listener.fragment.getActivity(), "\u8bc4\u8bba\u63d0\u4ea4\u5931\u8d25", Toast.LENGTH_SHORT).show();
	}

	public void onFinish() {
	}

	public void onStart() {
		listener.fragment.commentDialog.show();
	}

	public void onSuccess(int i, String s) {
		// Logs the raw response body under the tag 123 before the UI is updated.
		Object obj = (new StringBuilder("arg1---->")).append(s).toString();
		Log.i("123", ((String) (obj)));
		listener.fragment.commentDialog.cancel();
		Toast.makeText(listener.fragment.getActivity(), "\u53d1\u9001\u6210\u529f", Toast.LENGTH_LONG).show();
		listener.fragment.clearInput();
		listener.fragment.loadComments();
	}
}
