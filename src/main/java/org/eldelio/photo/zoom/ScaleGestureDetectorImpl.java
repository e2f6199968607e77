/*
 * Adds pinch detection to the pointer-tracking drag and fling detector, and reports scale progress
 * from the platform ScaleGestureDetector.
 */
package org.eldelio.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleGestureDetectorImpl extends PointerGestureDetector {

	private final ScaleGestureDetector.OnScaleGestureListener scaleListener;
	private final ScaleGestureDetector scaleDetector;

	public ScaleGestureDetectorImpl(Context context) {
		super(context);
		scaleListener = new ScaleGestureListener(this);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isInProgress() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The scale detector sees each event first, then the same event goes on into the drag and
		// fling handling.
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
