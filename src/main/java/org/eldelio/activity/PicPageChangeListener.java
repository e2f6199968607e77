/*
 * Tracks paging in the topic viewer by recording the selected page and the scroll state in fields
 * of TaolunViewpager2. A drag at the last index shows a single "already the last" toast. Scrolling
 * at any other nonzero index broadcasts the current position.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

class PicPageChangeListener implements ViewPager.OnPageChangeListener {
	final TaolunViewpager2 activity;

	PicPageChangeListener(final TaolunViewpager2 activity) {
		this.activity = activity;
	}   

	public void setLastIndex(final int lastIndex) {
		activity.lastIndex = lastIndex;
	}

	public void setCurrentIndex(final int index) {
		activity.currentIndex = index;
	}

	@Override
	public void onPageScrollStateChanged(final int index) {
		activity.unusedIndex = index;

	}


	@Override
	public void onPageScrolled(final int index, final float positionOffset, final int offset) {
		// Index 0 is skipped entirely, so the first page sends no broadcast and shows no toast.
		if (index != 0) {
			if (index == activity.lastIndex) {
				// An offset of 0 while the state is 1 (dragging) means the user is pulling past
				// the last page. The toast is only remade when none is showing, so repeated scroll
				// callbacks don't stack toasts.
				if (offset == 0 && activity.unusedIndex == 1
						&& (activity.toast == null || !activity.toast.getView().isShown())) {
					activity.toast = Toast.makeText(
							activity.getApplicationContext(), "已经是最后一条",
							Toast.LENGTH_SHORT);
					activity.toast.show();
				}
			} else {
				// The broadcast carries currentIndex, which onPageSelected sets, not the index
				// being scrolled.
				final Intent intent = new Intent();
				intent.setAction("org.eldelio.action.taolun.VIEWPAGER_ACTION");
				intent.putExtra("position", activity.currentIndex);
				activity.sendBroadcast(intent);
			}
		}

	}


	@Override
	public void onPageSelected(final int pos) {
		setCurrentIndex(pos);
	}


}
