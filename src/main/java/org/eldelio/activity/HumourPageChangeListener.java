/*
 * Tracks a HumourViewpager's selected page (posi), last index (maxPos) and scroll state in its
 * fields. A drag on the last page shows a single toast, created again only when the old one is no
 * longer visible. Scrolling on middle pages broadcasts posi.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.Toast;

class HumourPageChangeListener implements OnPageChangeListener {
	final HumourViewpager viewpager;
	
	HumourPageChangeListener(HumourViewpager humourViewpager)
	{
		viewpager = humourViewpager;
	}
	
	public void setSelectedPosition(int pos) {
		viewpager.posi = pos;
	}

	public void setScrollPosition(int pos) {
		viewpager.maxPos = pos;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// ViewPager reports 0 for idle, 1 for dragging and 2 for settling; onPageScrolled acts
		// only on 1.
		viewpager.currentPageScrollStatus = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (position != 0) {
			if (position == viewpager.maxPos) {
				if (positionOffsetPixels == 0) {
					if (viewpager.currentPageScrollStatus == 1) {
						// A new toast is made only if none exists or the last one is off screen,
						// so repeated drag callbacks do not stack toasts.
						if (viewpager.toast == null || !viewpager.toast.getView().isShown())
						{
							viewpager.toast = Toast.makeText(viewpager.getApplicationContext(), "已经是最后一条",
									Toast.LENGTH_SHORT);
							viewpager.toast.show();
						}
					}
				}
			} else {
				// Every scroll callback on any other page except the first broadcasts
				// posi, so receivers can get it many times per swipe.
				Intent intent = new Intent();
				intent.setAction("org.eldelio.action.zixun.VIEWPAGER_ACTION");
				// posi is the page last set by onPageSelected, not the position passed to this
				// callback.
				intent.putExtra("position", viewpager.posi);
				viewpager.sendBroadcast(intent);
			}
		}

	}

	@Override
	public void onPageSelected(int position) {
		setSelectedPosition(position);
	}
}
