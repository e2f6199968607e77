/*
 * Measures each scroll change against the footer's threshold tag, then hides or shows the footer
 * by scroll direction. Only the footer and the menu are kept from the constructor. The footer's
 * visibility is the only state, so repeated scrolls in one direction act only once.
 */
package org.eldelio.scroll;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import org.eldelio.R;
import org.eldelio.views.NotifyingScrollView;
import org.eldelio.views.PopupMenu;

/**
 * Quick-return footer: scrolling down hides the footer button and folds its menu, scrolling back up
 * brings the button back. Hidden, it keeps its room (INVISIBLE), so the scroll view keeps its size
 * and its position at the end. The footer's scroll_threshold_key tag is the smallest scroll step that counts.
 */
public class FooterScrollListener implements NotifyingScrollView.OnScrollChangedListener {

    private final View footer;
    private final PopupMenu menu;

    public FooterScrollListener(Context context, FooterStyle style, View header, View footer, PopupMenu menu, View bar) {
        this.footer = footer;
        this.menu = menu;
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        Object tag = footer.getTag(R.id.scroll_threshold_key);
        int dy = t - oldt;
        // Steps no larger than the threshold are ignored. Without an Integer tag the threshold is
        // 0, so any movement counts. Example: a tag of 10 ignores a step of 8 and acts on a step
        // of 15.
        if (Math.abs(dy) <= (tag instanceof Integer ? (Integer) tag : 0)) {
            return;
        }
        if (dy > 0 && footer.getVisibility() == View.VISIBLE) {
            if (menu != null) {
                // The menu is closed before the footer hides, so it is not left open.
                menu.close(true);
            }
            footer.setVisibility(View.INVISIBLE);
        } else if (dy < 0 && footer.getVisibility() != View.VISIBLE) {
            footer.setVisibility(View.VISIBLE);
            // Slides the footer in over 300 ms, starting the footer's height plus 200 px below its
            // place.
            TranslateAnimation in = new TranslateAnimation(0, 0, footer.getHeight() + 200, 0);
            in.setDuration(300);
            footer.startAnimation(in);
        }
    }
}
