/*
 * Reads the VIP status reply for ConjugateActivity and stores it in isLoading.
 * ConjugateResponseListener checks that flag to expand all tense groups or only the first.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

/**
 * VIP状态监听
 */
class VipStatusListener extends AbStringHttpResponseListener {

    final ConjugateActivity activity;

    VipStatusListener(ConjugateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Only the exact body "0" sets isLoading false; any other body sets it true.
        if (content.equals("0")) {// 不是vip
            activity.isLoading = false;
        } else {
            activity.isLoading = true;
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // On failure isLoading keeps its previous value and only a no-network toast is shown.
        Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG).show();
    }
}
