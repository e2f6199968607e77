package org.eldelio.photo.zoom;

import android.view.View;

/**
 * Receives drag deltas along with the View being dragged.
 */
public interface ViewDragListener {
	/**
	 * Called when the View is dragged
	 * 
	 * @param dx
	 *            delta X for drag
	 * @param dy
	 *            delta Y for drag
	 */
	public void onDrag(View view, float dx, float dy);
}
