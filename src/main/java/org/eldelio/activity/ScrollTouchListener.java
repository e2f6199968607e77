/*
 * Passes every touch on the page view to the activity's gesture detector and returns its result,
 * so the detector decides whether the event is consumed.
 */
package org.eldelio.activity;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final ShakeTaolunActivity activity;

    ScrollTouchListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == 0) {
            // Scroll the WebView by one pixel and back on touch down
            int scrollY = this.activity.webView.getScrollY();
            // scrollY is captured first, so the second scrollTo restores the exact starting
            // position. The x offset is kept in both calls.
            this.activity.webView.scrollTo(this.activity.webView.getScrollX(), this.activity.webView.getScrollY() + 1);
            this.activity.webView.scrollTo(this.activity.webView.getScrollX(), scrollY);
        }

        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
