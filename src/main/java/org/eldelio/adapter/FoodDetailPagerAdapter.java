/*
 * Pager adapter that creates a FoodDetailFragment for each HttpResult item, with the page count
 * taken from the static FoodViewpager.itemCount.
 */
package org.eldelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.eldelio.activity.FoodViewpager;
import org.eldelio.fragments.FoodDetailFragment;
import org.eldelio.model.HttpResult;

public class FoodDetailPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<HttpResult> foods;

    public FoodDetailPagerAdapter(FragmentManager fm, ArrayList<HttpResult> items) {
        super(fm);
        this.foods = items;
    }

    @Override
    public int getCount() {
        // The static count must not exceed foods.size(), since getItem reads foods at every
        // position from zero to count minus one.
        return FoodViewpager.itemCount;
    }

    @Override
    public Fragment getItem(int position) {

        FoodDetailFragment fragment = FoodDetailFragment.newInstance(position, foods.get(position));
        return fragment;
    }

}
