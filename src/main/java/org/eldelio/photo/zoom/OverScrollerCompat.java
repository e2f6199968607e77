/*
 * Adapts android.widget.OverScroller to ScrollerCompat by forwarding each call to one
 * OverScroller; ScrollerCompat.create picks it from API level 9.
 */
package org.eldelio.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
class OverScrollerCompat extends ScrollerCompat {

	private OverScroller scroller;

	public OverScrollerCompat(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// Unlike the Scroller-based version, overX and overY are passed on, so the fling may run
		// past the min and max bounds by up to that many pixels.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}
