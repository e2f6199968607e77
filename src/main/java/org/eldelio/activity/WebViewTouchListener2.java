/*
 * On each ACTION_DOWN it scrolls the WebView one pixel down and straight back to the saved offset,
 * so the position is unchanged. Every event then goes to doubleTapDetector, and its result is
 * returned, so the detector decides whether the touch is consumed.
 */
package org.eldelio.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * WEBVIEW触摸监听
 */
class WebViewTouchListener2 implements View.OnTouchListener {
	final ShakeZixunActivity activity;

	WebViewTouchListener2(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 先向下滚动一像素再复位
			int scrollY = activity.webView.getScrollY();
			activity.webView.scrollTo(activity.webView.getScrollX(), activity.webView.getScrollY() + 1);
			activity.webView.scrollTo(activity.webView.getScrollX(), scrollY);
		}

		boolean ret = activity.doubleTapDetector.onTouchEvent(event);
		return ret;
	}
}
