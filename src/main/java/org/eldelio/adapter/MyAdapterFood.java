/*
 * Pages through DuitangInfo entries and creates a FoodDetailFragment for each position with that
 * entry. The page count is read from FoodViewpager.num instead of the list.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.eldelio.activity.FoodViewpager;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.fragments.FoodDetailFragment;

public class MyAdapterFood extends FragmentStatePagerAdapter{
	private ArrayList<DuitangInfo> list;
	public MyAdapterFood(FragmentManager fm,ArrayList<DuitangInfo> duitangList) {
		super(fm);
		this.list=duitangList;
	}
	@Override
	public Fragment getItem(int position) {
		Fragment fragment=FoodDetailFragment.newInstance(position,list.get(position) );
		return fragment;
	}
	@Override
	public int getCount() {
		// This static count is read on every call and must not exceed the list size, or getItem
		// throws IndexOutOfBoundsException.
		return FoodViewpager.num;
	}
}
