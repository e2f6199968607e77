package org.eldelio.photo.zoom;

import android.graphics.RectF;

/**
 * Receives the new bounds each time the rect changes.
 */
public interface RectChangeListener {
	/**
	 * Triggered when the actual rect is changed
	 * 
	 * @param newRect
	 *            Updated rect
	 */
	void onRectChanged(RectF newRect);
}
