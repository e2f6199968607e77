/*
 * HTTP listener whose only effect is a no-internet toast on failure, shown through
 * activity.context. The success, start and finish callbacks are empty, so a successful response is
 * ignored.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class RendezvousNoInternetListener extends AbStringHttpResponseListener {

    final RendezvousActivity activity;

    RendezvousNoInternetListener(RendezvousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.show(activity.context, R.string.nointernet);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
