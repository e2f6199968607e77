/*
 * Pages through Culture entries and creates a CultureDetailFragment for each position with that
 * entry. The page count is the num given to the constructor, not the list size.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.eldelio.entities.Culture;
import org.eldelio.fragments.CultureDetailFragment;

public class MyAdapterCulture extends FragmentStatePagerAdapter{
	private ArrayList<Culture> list;
	private int num;
	public MyAdapterCulture(FragmentManager fm,ArrayList<Culture> cultureList,int num) {
		super(fm);
		this.list=cultureList;
		this.num=num;
	}
	@Override
	public Fragment getItem(int position) {
		Fragment fragment=CultureDetailFragment.newInstance(position,list.get(position));
		return fragment;
	}
	@Override
	public int getCount() {
		// num must not exceed cultureList.size(), or getItem throws IndexOutOfBoundsException for
		// the last pages.
		return num;
	}
	
}
