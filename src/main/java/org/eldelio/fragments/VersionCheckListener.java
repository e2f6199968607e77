/*
 * Shows or hides the page's flag image from a version-check response: a body of "0" hides it, any
 * other body shows it, and a failed request hides it.
 */
package org.eldelio.fragments;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

class VersionCheckListener extends AbStringHttpResponseListener {
    final FragmentPage_ME page;

    VersionCheckListener(FragmentPage_ME fragmentPage_ME) {
        this.page = fragmentPage_ME;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if (content.equals("0")) {
            this.page.flagImage.setVisibility(View.GONE);
        }
        else {
            this.page.flagImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // A failure is treated like a "0" reply, so the flag is never left showing after an error.
        this.page.flagImage.setVisibility(View.GONE);
    }
}
