/*
 * Pager adapter whose pages are TaolunDetailFragment instances built from topics in the static
 * TaolunActivity.list, with the page count taken from the static TaolunViewpager2.num. Both
 * statics must be filled before the pager asks for pages.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.eldelio.activity.TaolunActivity;
import org.eldelio.activity.TaolunViewpager2;
import org.eldelio.fragments.TaolunDetailFragment;

public class TaolunDetailPagerAdapter extends FragmentStatePagerAdapter {
    private int position;
    private String title;

    TaolunDetailFragment fragment = new TaolunDetailFragment();

    public TaolunDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count comes from a static field. TaolunActivity.list must hold at least this
        // many topics.
        return TaolunViewpager2.num;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem builds a new fragment on each call and passes it only the position and the topic
        // id.
        return TaolunDetailFragment.newInstance(position, TaolunActivity.list.get(position).getId());
    }

}
