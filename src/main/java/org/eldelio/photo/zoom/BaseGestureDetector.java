package org.eldelio.photo.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Detects drags and flings from touch events and reports them to the
 * listener.
 */
class BaseGestureDetector extends VersionedGestureDetector {

	/**
	 * Minimum velocity to initiate a fling, as measured in pixels per second
	 * resolution.
	 */
	final float minFlingVelocity;
	final float touchSlop;

	private VelocityTracker velocityTracker;
	private boolean isDragging;

	float lastX, lastY;

	public BaseGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The raw action is compared unmasked, so pointer-down/up events carrying an index match
		// no case and are ignored here.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);

			lastX = getX(ev);
			lastY = getY(ev);
			isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE: {
			float x = getX(ev);
			float y = getY(ev);
			float dx = x - lastX;
			float dy = y - lastY;
			if (!isDragging) {
				// Use Pythagoras to see if drag length is larger than
				// touch slop
				isDragging = (float) Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}
			if (isDragging) {
				listener.onDrag(dx, dy);
				// The last position only advances while dragging, so before the slop is crossed
				// the deltas keep growing from the down point.
				lastX = x;
				lastY = y;
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		}

		case MotionEvent.ACTION_UP: {

			if (isDragging) {
				if (velocityTracker != null) {
					lastX = getX(ev);
					lastY = getY(ev);

					// The fling is reported with the negated velocity
					velocityTracker.addMovement(ev);
					// 1000 gives pixels per second, the unit of minFlingVelocity.
					velocityTracker.computeCurrentVelocity(1000);
					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
							.getYVelocity();

					// Either axis alone reaching the minimum is enough to fling.
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
						listener.onFling(lastX, lastY, -vX, -vY);
					}
				}
			}

			// Recycle object
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:

			// Clear current velocity action
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		// Every event is consumed, including ones no case handles.
		return true;
	}

	@Override
	public boolean isInProgress() {
		// A plain drag detector never has a scale gesture running.
		return false;
	}

	float getX(MotionEvent ev) {
		return ev.getX();
	}

	float getY(MotionEvent ev) {
		return ev.getY();
	}
}
