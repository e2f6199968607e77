/*
 * Pager adapter that creates a YufaDetailFragment for each Yufa item, with the page count passed
 * to the constructor rather than taken from the list.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.eldelio.fragments.YufaDetailFragment;
import org.eldelio.entities.Yufa;

public class YufaDetailPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Yufa> items;
    private int count;

    public YufaDetailPagerAdapter(FragmentManager fm, ArrayList<Yufa> list, int totalcount) {
        super(fm);
        this.items = list;
        count = totalcount;
    }

    @Override
    public int getCount() {
        // totalcount must not exceed items.size(); for example, a count of 3 over 2 items makes
        // getItem(2) throw IndexOutOfBoundsException.
        return this.count;
    }

    @Override
    public Fragment getItem(int position) {
        return YufaDetailFragment.newInstance(position, items.get(position));
    }

}
