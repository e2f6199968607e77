/*
 * On each finger-down, scrolls contentWebView one pixel down and straight back, so its position
 * ends unchanged. Every event is then passed to longPressDetector.
 */
package org.eldelio.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ScrollTouchListener implements OnTouchListener {
	ScrollTouchListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	final HumourDetailFragment owner;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			int scale = owner.contentWebView.getScrollY();
			owner.contentWebView.scrollTo(owner.contentWebView.getScrollX(),
					owner.contentWebView.getScrollY() + 1);
			owner.contentWebView.scrollTo(owner.contentWebView.getScrollX(),
					scale);
		}
		// The detector's return value decides whether the touch counts as consumed.
		return owner.longPressDetector.onTouchEvent(event);
	}
}
