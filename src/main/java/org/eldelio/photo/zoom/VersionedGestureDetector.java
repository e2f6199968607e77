/*
 * Base type for the touch gesture detectors, with a factory that picks one by platform version and
 * sets its listener.
 */
package org.eldelio.photo.zoom;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class VersionedGestureDetector {

	static final String TAG = "VersionedGestureDetector";
	GestureListener listener;

	public static VersionedGestureDetector create(Context context,
			GestureListener mListener) {
		final VersionedGestureDetector detector;
		final int version = Build.VERSION.SDK_INT;
		// Below Eclair only single-pointer drags and flings are handled; below Froyo multi-touch
		// pointer tracking is added; from Froyo on, pinch scaling too.
		if (version < Build.VERSION_CODES.ECLAIR) {
			detector = new BaseGestureDetector(context);
		} else if (version < Build.VERSION_CODES.FROYO) {
			detector = new PointerGestureDetector(context);
		} else {
			detector = new ScaleGestureDetectorImpl(context);
		}
		detector.listener = mListener;
		return detector;
	}

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean isInProgress();
}
