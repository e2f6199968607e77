/*
 * Keeps the drag and fling logic of BaseGestureDetector on one finger during multi-touch. Each
 * event first updates the active pointer id, then turns it into an index for that event, and only
 * then goes to the superclass, whose coordinate reads use the overridden getX and getY.
 */
package org.eldelio.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
class PointerGestureDetector extends BaseGestureDetector {

	private static final int INVALID_POINTER_ID = -1;

	private int activePointerId = INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	public PointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activePointerId = INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Takes the lifted pointer's index from the upper bits of the action; the second
			// finger lifting gives index 1.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = event.getPointerId(newPointerIndex);
				// Moving the last position to the new finger keeps the next move delta from
				// jumping by the gap between the fingers.
				lastX = event.getX(newPointerIndex);
				lastY = event.getY(newPointerIndex);
			}
			break;
		}

		activePointerIndex = event.findPointerIndex(
				activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
		return super.onTouchEvent(event);
	}

	@Override
	float getX(MotionEvent ev) {
		try {
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getY(MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception ex) {
			return ev.getY();
		}
	}
}
