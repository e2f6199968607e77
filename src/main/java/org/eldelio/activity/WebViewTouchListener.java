/*
 * On each finger-down, nudges the web view one pixel down and straight back, so the final scroll
 * position is unchanged. Every event is then passed to longPressDetector, and its result decides
 * whether the touch is consumed.
 */
package org.eldelio.activity;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final ShakeHumourActivity activity;

    WebViewTouchListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The original offset is saved first so the second scrollTo restores it exactly.
            int scrolly = activity.webView.getScrollY();
            activity.webView.scrollTo(activity.webView.getScrollX(), activity.webView.getScrollY() + 1);
            activity.webView.scrollTo(activity.webView.getScrollX(), scrolly);
        }

        return activity.longPressDetector.onTouchEvent(event);
    }
}
