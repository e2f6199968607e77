/*
 * Touch handler for the article view. It passes every event to doubleTapDetector and returns the
 * detector's result as whether the touch is consumed.
 */
package org.eldelio.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ZixunScrollTouchListener implements View.OnTouchListener {
	final ZixunDetailFragment fragment;

	ZixunScrollTouchListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// On a press, the WebView is scrolled down one pixel and straight back, so its
			// position ends unchanged: from 120 it goes to 121 and back to 120.
			int scrollY = fragment.contentWebView.getScrollY();
			fragment.contentWebView.scrollTo(fragment.contentWebView.getScrollX(),
					fragment.contentWebView.getScrollY() + 1);
			fragment.contentWebView.scrollTo(fragment.contentWebView.getScrollX(),
					scrollY);
		}
		return fragment.doubleTapDetector.onTouchEvent(event);
	}
}
