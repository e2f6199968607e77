/*
 * When run, moves the picture pager straight to the activity's selectedIndex with no scroll
 * animation.
 */
package org.eldelio.activity;

class SetPageRunnable implements Runnable {
	final ShowPicActivity2 activity;

	SetPageRunnable(ShowPicActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.viewPager.setCurrentItem(activity.selectedIndex, false);
	}
}
