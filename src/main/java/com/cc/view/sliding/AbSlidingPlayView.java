package com.cc.view.sliding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-playing pager: addView(View) adds a page (its own views take the clicks), startPlay()
 * turns to the next page every few seconds, with a dot for each page.
 */
public class AbSlidingPlayView extends FrameLayout {

    private static final int INTERVAL = 5000;

    private final List<View> pages = new ArrayList<View>();
    private final ViewPager pager;
    private final LinearLayout dots;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        super.addView(pager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = 10;
        super.addView(dots, -1, lp);
    }

    /** Adds a page. */
    @Override
    public void addView(View page) {
        pages.add(page);
        adapter.notifyDataSetChanged();
        updateDots();
    }

    /** Removes every page. */
    @Override
    public void removeAllViews() {
        pages.clear();
        adapter.notifyDataSetChanged();
        updateDots();
    }

    public void startPlay() {
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void stopPlay() {
        removeCallbacks(next);
    }

    private void updateDots() {
        dots.removeAllViews();
        for (int i = 0; pages.size() > 1 && i < pages.size(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            View dot = new View(getContext());
            dot.setBackground(d);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
            lp.setMargins(5, 0, 5, 0);
            dots.addView(dot, lp);
        }
    }
}
