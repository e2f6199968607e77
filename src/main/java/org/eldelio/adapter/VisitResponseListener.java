/*
 * Response listener for the visit post sent from CommentAdapter.visitProfile. Only failure has an
 * effect, showing the nointernet string through ToastUtil with the adapter's context; success,
 * start and finish do nothing.
 */
package org.eldelio.adapter;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class VisitResponseListener extends AbStringHttpResponseListener {
	final CommentAdapter adapter;
	
	VisitResponseListener(CommentAdapter adapter) {
		this.adapter=adapter;
	}
	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		ToastUtil.show(adapter.context, R.string.nointernet);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
	}
}
