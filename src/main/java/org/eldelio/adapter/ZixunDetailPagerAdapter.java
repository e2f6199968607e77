/*
 * Pager adapter whose pages are ZixunDetailFragment instances built from ids in the static
 * ZixunActivity.list, with the count taken from the static ZixunViewpager.totalNum.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.eldelio.activity.ZixunActivity;
import org.eldelio.activity.ZixunViewpager;
import org.eldelio.fragments.ZixunDetailFragment;

public class ZixunDetailPagerAdapter extends FragmentStatePagerAdapter {

    public ZixunDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // totalNum must not exceed the size of ZixunActivity.list, since getItem reads that list
        // at every position below it.
        return ZixunViewpager.totalNum;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = ZixunDetailFragment.newInstance(position, ZixunActivity.list.get(position).getId());
        return fragment;
    }

}
