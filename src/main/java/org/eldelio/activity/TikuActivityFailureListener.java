/*
 * Shows the no-internet string as a toast when a TikuActivity request fails. The start, finish and
 * success callbacks do nothing, so any response body is discarded.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class TikuActivityFailureListener extends AbStringHttpResponseListener {

    final TikuActivity activity;

    TikuActivityFailureListener(TikuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {}

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}

    @Override
    public void onFailure(int statusCode, String content, Throwable error) { ToastUtil.showToast(activity.context, R.string.nointernet); }
}
