/*
 * Touch handler for the topic view: on touch down it nudges the fragment's web view scroll
 * position, then hands every event to the fragment's gestureDetector.
 */
package org.eldelio.fragments;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener2 implements View.OnTouchListener {
    final TaolunDetailFragment outer;

    ScrollTouchListener2(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == 0) {
            // On touch down, scroll the web view by one pixel and back again
            int scrollY = this.outer.webView.getScrollY();
            this.outer.webView.scrollTo(this.outer.webView.getScrollX(), this.outer.webView.getScrollY() + 1);
            this.outer.webView.scrollTo(this.outer.webView.getScrollX(), scrollY);
        }

        // The detector's return value becomes the touch result; returning true consumes the event
        // so the view's own handling does not run.
        return this.outer.gestureDetector.onTouchEvent(event);
    }
}
