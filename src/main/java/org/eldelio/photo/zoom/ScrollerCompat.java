/*
 * Hides which platform scroller runs a fling behind one abstract API; create returns the
 * Scroller-based version below API level 9 and the OverScroller-based one otherwise.
 */
package org.eldelio.photo.zoom;

import android.content.Context;
import android.os.Build;

public abstract class ScrollerCompat {

	public static ScrollerCompat create(Context context) {
		if (Build.VERSION.SDK_INT < 9) {
			return new BasicScrollerCompat(context);
		} else {
			return new OverScrollerCompat(context);
		}
	}

	public abstract void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY, int overX,
			int overY);

	public abstract void forceFinished(boolean finished);

	public abstract int getCurrX();

	public abstract int getCurrY();

	public abstract boolean computeScrollOffset();
}
