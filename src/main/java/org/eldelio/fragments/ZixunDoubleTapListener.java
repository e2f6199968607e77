/*
 * Passes the given ZixunDetailFragment's sendLayout to DoubleTapListener and adds nothing else.
 */
package org.eldelio.fragments;

/** DoubleTapListener of the news page. */
class ZixunDoubleTapListener extends DoubleTapListener {
	ZixunDoubleTapListener(ZixunDetailFragment fragment) {
		super(fragment.sendLayout);
	}
}
