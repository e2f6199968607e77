/*
 * Pager adapter that creates one CultureDetailFragment per page from a list of UserRegion items,
 * with the page count passed in separately rather than taken from the list.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.eldelio.fragments.CultureDetailFragment;
import org.eldelio.model.UserRegion;

public class CultureDetailPagerAdapter extends FragmentStatePagerAdapter {
    private int count;
    private ArrayList<UserRegion> items;

    public CultureDetailPagerAdapter(FragmentManager fm, ArrayList<UserRegion> items, int totalcount) {
        super(fm);
        this.items = items;
        this.count = totalcount;
    }

    @Override
    public int getCount() {
        // totalcount must not exceed items.size(), since getItem indexes the list by position and
        // throws IndexOutOfBoundsException past its end.
        return this.count;
    }

    @Override
    public Fragment getItem(int position) {
        return CultureDetailFragment.newInstance(position, items.get(position));
    }

}
