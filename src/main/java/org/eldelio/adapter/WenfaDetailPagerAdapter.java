/*
 * Pager adapter that creates a WenfaDetailFragment for each Culture item, with the page count
 * passed to the constructor instead of taken from the list.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.eldelio.fragments.WenfaDetailFragment;
import org.eldelio.entities.Culture;

public class WenfaDetailPagerAdapter extends FragmentStatePagerAdapter {

    private int count;
    private ArrayList<Culture> items;

    public WenfaDetailPagerAdapter(FragmentManager fm, ArrayList<Culture> list,int n) {
        super(fm);
        this.items = list;
        this.count = n;
    }

    @Override
    public int getCount() {
        // n must not exceed list.size(): with a count of 5 over a 4-item list, getItem(4) throws
        // IndexOutOfBoundsException.
        return this.count;
    }

    @Override
    public Fragment getItem(int position) {
        return WenfaDetailFragment.newInstance(position,items.get(position));
    }

}
