package com.cc.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a pager of fragments; a tab tap or a swipe changes the page.
 */
public class AbSlidingTabView extends LinearLayout {

    private final LinearLayout tabLayout;
    private final ViewPager pager;
    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private int tabTextColor = Color.GRAY;
    private int tabSelectColor = Color.BLACK;
    private int tabBackgroundResource;
    private int[] tabPadding = {10, 5, 10, 5};

    public AbSlidingTabView(Context context) {
        this(context, null);
    }

    public AbSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        updateTabs();
    }

    public void setTabSelectColor(int color) {
        tabSelectColor = color;
        updateTabs();
    }

    public void setTabBackgroundResource(int resId) {
        tabBackgroundResource = resId;
        updateTabs();
    }

    public void setTabLayoutBackgroundResource(int resId) {
        tabLayout.setBackgroundResource(resId);
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding = new int[] {left, top, right, bottom};
        updateTabs();
    }

    /** Adds a tab with each title over its fragment. */
    public void addItemViews(List<String> titles, List<Fragment> items) {
        for (int i = 0; i < titles.size(); i++) {
            final int index = tabs.size();
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        fragments.addAll(items);
        if (pager.getAdapter() == null) {
            pager.setAdapter(new FragmentAdapter(((Activity) getContext()).getFragmentManager()));
        } else {
            pager.getAdapter().notifyDataSetChanged();
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setTextColor(i == pager.getCurrentItem() ? tabSelectColor : tabTextColor);
            tab.setSelected(i == pager.getCurrentItem());
            if (tabBackgroundResource != 0) {
                tab.setBackgroundResource(tabBackgroundResource);
            }
            tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
        }
    }

    /** Attaches the page's fragment into the pager, detaches it when the page goes. */
    private class FragmentAdapter extends PagerAdapter {
        private final FragmentManager fm;
        private FragmentTransaction tx;

        FragmentAdapter(FragmentManager fm) {
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (tx == null) {
                tx = fm.beginTransaction();
            }
            Fragment f = fragments.get(position);
            if (f.isAdded()) {
                tx.attach(f);
            } else {
                tx.add(container.getId(), f, "AbSlidingTabView:" + container.getId() + ":" + position);
            }
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (tx == null) {
                tx = fm.beginTransaction();
            }
            tx.detach((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (tx != null) {
                tx.commitNowAllowingStateLoss();
                tx = null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }
    }
}
