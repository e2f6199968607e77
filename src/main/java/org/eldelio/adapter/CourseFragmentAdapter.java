/*
 * Feeds a ViewPager from a fixed list of fragments supplied by the caller; the page count and the
 * fragment at each position are read directly from that list.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 课程详情页的两页：简介和课时列表
 */
public class CourseFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public CourseFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		// The list is kept by reference, not copied, so later changes to the caller's list show
		// through getCount and getItem.
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
