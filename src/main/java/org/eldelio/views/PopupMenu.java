/*
 * Keeps a list of item views and an open flag, and takes over the anchor's click listener so that
 * taps alternate open and close. open() adds missing items to the activity's content view, centred
 * on the anchor, and animates each outward to its place on the arc; close() animates them back and
 * removes them. dismiss, hide and isShowing are other names for close and isOpen.
 */
package org.eldelio.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A floating menu: a tap on its anchor fans the buttons out on a quarter circle left of and above
 * the anchor, over the screen's content; a second tap folds them back in.
 */
public class PopupMenu {

    private final List<View> items;
    private final View anchor;
    private final int radius;
    private final int size;
    private boolean open;

    PopupMenu(Context context, List<View> items, View anchor) {
        this.items = items;
        this.anchor = anchor;
        float d = context.getResources().getDisplayMetrics().density;
        // Distances in dp: the arc radius is 100 and each item is 44 square.
        radius = (int) (100 * d);
        size = (int) (44 * d);
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    close(true);
                } else {
                    open();
                }
            }
        });
    }

    public void open() {
        ViewGroup root = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        int[] a = new int[2];
        int[] r = new int[2];
        anchor.getLocationInWindow(a);
        root.getLocationInWindow(r);
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            // Items still attached, as during a close animation, are not added again but only
            // re-animated.
            if (item.getParent() == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
                // Margins are the anchor's offset inside the content view plus half the size
                // difference, centring the item on the anchor.
                lp.leftMargin = a[0] - r[0] + (anchor.getWidth() - size) / 2;
                lp.topMargin = a[1] - r[1] + (anchor.getHeight() - size) / 2;
                root.addView(item, lp);
                item.setAlpha(0);
            }
            // Spreads items from 180 degrees, straight left, to 270, straight up since y grows
            // downward: three items sit at 180, 225 and 270, and a single item, with the divisor
            // held at 1, sits left.
            double angle = Math.toRadians(180 + 90.0 * i / Math.max(1, items.size() - 1));
            item.animate().translationX((float) (radius * Math.cos(angle)))
                    .translationY((float) (radius * Math.sin(angle))).alpha(1).setDuration(300).start();
        }
        open = true;
    }

    public void close(boolean animated) {
        open = false;
        for (final View item : items) {
            final ViewGroup parent = (ViewGroup) item.getParent();
            if (parent == null) {
                continue;
            }
            Runnable remove = new Runnable() {
                @Override
                public void run() {
                    // Clearing the translation lets the next open start from the anchor.
                    item.setTranslationX(0);
                    item.setTranslationY(0);
                    parent.removeView(item);
                }
            };
            if (animated) {
                item.animate().translationX(0).translationY(0).alpha(0).setDuration(300).withEndAction(remove).start();
            } else {
                item.animate().cancel();
                remove.run();
            }
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void dismiss(boolean animated) {
        close(animated);
    }

    public void hide(boolean animated) {
        close(animated);
    }

    public boolean isShowing() {
        return open;
    }
}
