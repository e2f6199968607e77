/*
 * Pager adapter whose pages are HumourDetailFragment instances built from entries in the static
 * HumourActivity.humourList, with the count taken from the static HumourViewpager.itemCount. It
 * holds no data of its own, so both statics must be set before the pager asks for pages.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.eldelio.activity.HumourActivity;
import org.eldelio.activity.HumourViewpager;
import org.eldelio.fragments.HumourDetailFragment;

public class HumourDetailPagerAdapter extends FragmentStatePagerAdapter {

    public HumourDetailPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public int getCount() {
        return HumourViewpager.itemCount;
    }

    @Override
    public Fragment getItem(int position) {
        // humourList must hold at least itemCount entries; only each entry's id and the position
        // reach the fragment.
        Fragment fragment = HumourDetailFragment.newInstance(position, HumourActivity.humourList.get(position).getId());
        return fragment;
    }
}
