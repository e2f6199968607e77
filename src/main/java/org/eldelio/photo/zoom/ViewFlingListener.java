package org.eldelio.photo.zoom;

import android.view.View;

/**
 * Receives fling velocities along with the View that was flung.
 */
public interface ViewFlingListener {
	/**
	 * Called when the View is flung
	 * 
	 * @param velocityX
	 *            velocity X for fling
	 * @param velocityY
	 *            velocity Y for fling
	 */
	public void onFling(View view, float velocityX, float velocityY);
}
