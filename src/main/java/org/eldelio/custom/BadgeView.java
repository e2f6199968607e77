/*
 * Wraps an existing view in a new FrameLayout in the same slot of its parent and lays itself over
 * the frame's top right corner. The rounded background is a GradientDrawable it keeps, so its
 * colour can be changed later. The badge starts hidden; show and hide only toggle visibility, and
 * the text is set through the usual TextView methods.
 */
package org.eldelio.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A small round count shown over the top right corner of another view, which it wraps in a frame. */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        // A 10dp radius is half of the 20dp height set below, so the ends are fully round.
        background.setCornerRadius(10 * d);
        background.setColor(0xFFE8412C);
        setBackgroundDrawable(background);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        // A 20dp minimum width equal to the height makes a one-digit badge a circle; longer text
        // stretches it into a pill.
        setMinWidth((int) (20 * d));
        setPadding((int) (5 * d), 0, (int) (5 * d), 0);
        // Hidden until show() is called.
        setVisibility(GONE);
        // The target must already be attached to a ViewGroup parent, or this cast and the calls
        // after it fail.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // Remove the target before adding the frame at its old index with its old layout params,
        // so the frame takes its exact place in the parent.
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, lp);
        // -1 is MATCH_PARENT, so the target still fills the space it had.
        frame.addView(target, new FrameLayout.LayoutParams(-1, -1));
        // -2 is WRAP_CONTENT: the badge is as wide as its text, 20dp high, and added after the
        // target so it draws on top.
        frame.addView(this, new FrameLayout.LayoutParams(-2, (int) (20 * d), Gravity.TOP | Gravity.RIGHT));
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
