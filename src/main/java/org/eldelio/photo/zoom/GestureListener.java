/*
 * Receives drag deltas, flings with start point and velocity, and pinch scaling.
 */
package org.eldelio.photo.zoom;

public interface GestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX,
			float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
