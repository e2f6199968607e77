/*
 * Pager adapter that creates a TupianDetailFragment for each DuitangInfo item, with the page count
 * read from the static DictionaryfallViewpager.num instead of the list size.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.ArrayList;

import org.eldelio.activity.DictionaryfallViewpager;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.fragments.TupianDetailFragment;

public class DictionaryPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<DuitangInfo> items;

    public DictionaryPagerAdapter(FragmentManager fm, ArrayList<DuitangInfo> items) {
        super(fm);
        this.items = items;
        // The list must hold at least one item, because reading item 0 here throws
        // IndexOutOfBoundsException on an empty list.
        Log.e("adapter", this.items.get(0).getMsg());

    }

    @Override
    public int getCount() {
        // The static num must not exceed items.size(), because getItem indexes items by
        // position.
        return DictionaryfallViewpager.num;
    }

    @Override
    public Fragment getItem(int position) {

        return TupianDetailFragment.newInstance(position, items.get(position));

    }

}
