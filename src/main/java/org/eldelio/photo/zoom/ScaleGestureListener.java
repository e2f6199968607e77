/*
 * Forwards each pinch step's scale factor and focus point to the listener field of the
 * VersionedGestureDetector given at construction.
 */
package org.eldelio.photo.zoom;

import android.view.ScaleGestureDetector;

/** Hands pinch scaling on to the detector's GestureListener. */
class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

	private final VersionedGestureDetector detector;

	ScaleGestureListener(VersionedGestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector d) {
		detector.listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector d) {
		// Returning true lets ScaleGestureDetector go on reporting the pinch; returning false
		// would end it here.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector d) {
	}
}
