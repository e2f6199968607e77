/*
 * Handles the reply to EmojiCommentAdapter.recordVisit; only a failure has an effect.
 */
package org.eldelio.adapter;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class VisitResponseListener2 extends AbStringHttpResponseListener {

	final EmojiCommentAdapter owner;

	VisitResponseListener2(EmojiCommentAdapter ownerIn) {
		owner = ownerIn;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Shows the nointernet message through the owner's context.
		ToastUtil.show(
				owner.context,
				R.string.nointernet);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
	}
}
