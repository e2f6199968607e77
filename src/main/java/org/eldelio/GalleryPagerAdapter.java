/*
 * Serves a fixed list of prebuilt views to a ViewPagerFixed. Each page is the view at its
 * position, added in instantiateItem and removed in destroyItem, and the view itself is the page
 * key.
 */
package org.eldelio;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

import org.eldelio.photo.zoom.ViewPagerFixed;

class GalleryPagerAdapter extends PagerAdapter {
	
	final GalleryActivity activity;
	private int count;
	private ArrayList<View> views;
	
	public GalleryPagerAdapter(GalleryActivity activity, ArrayList views) {
		this.activity = activity;
		this.views = views;
		// The count is cached here and in setViews, so views added to the same list are not
		// counted until setViews runs again.
		count = this.views == null ? 0 : this.views.size();
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
		count = this.views == null ? 0 : this.views.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPagerFixed) container).removeView(views.get(position % count));
	}

	@Override
	public void finishUpdate(View container) {
	}
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		try {
			((ViewPagerFixed) container).addView(views.get(position % count), 0);
		} catch (Exception e) {
		}
		return views.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
