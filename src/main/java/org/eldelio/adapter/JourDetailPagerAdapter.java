package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.eldelio.activity.JourViewpager;
import org.eldelio.fragments.YijuDetailFragment;
import org.eldelio.entities.Yiju;

public class JourDetailPagerAdapter extends FragmentStatePagerAdapter{

    private ArrayList<Yiju> items;

    public JourDetailPagerAdapter(FragmentManager fm,ArrayList<Yiju> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count comes from a static field and must not exceed items.size(). The page fragment
        // receives only the item id.
        return JourViewpager.num;
    }

    @Override
    public Fragment getItem(int position) {

        YijuDetailFragment fragment = YijuDetailFragment.newInstance(position, items.get(position).getId());
        return fragment;
    }

}
