/*
 * Pages through humour items and creates a HumourDetailFragment for each position from the id of
 * the entry at that position. Both the entries and the page count come from static fields of other
 * classes, not from this adapter.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.eldelio.activity.HumourActivity;
import org.eldelio.activity.HumourViewpager;
import org.eldelio.fragments.HumourDetailFragment;

public class MyAdapterHM extends FragmentStatePagerAdapter{
	public MyAdapterHM(FragmentManager fm) {
		super(fm);
	}
	@Override
	public Fragment getItem(int position) {
		// Reads HumourActivity.list directly, so that list must hold at least HumourViewpager.num
		// entries when pages are created.
		HumourDetailFragment fragment=HumourDetailFragment.newInstance(position, HumourActivity.list.get(position).getId());
		return fragment;
	}
	@Override
	public int getCount() {
		return HumourViewpager.num;
	}
	
}
