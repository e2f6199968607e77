/*
 * Builds the round buttons of a floating menu. A Builder keeps a background and a content view,
 * and build() makes a FrameLayout holding a copy of that background and the content centred in a
 * 24 dp square inside 8 dp of padding. One builder can make many buttons, each from the background
 * it last received.
 */
package org.eldelio.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/** One round button of a floating menu: a background with a content view centred in it. */
public class SubActionButton extends FrameLayout {

    /**
     * Package-private, so code outside the package gets its buttons through Builder.
     */
    SubActionButton(Context context) {
        super(context);
    }

    /** Builds buttons one after another; the background is kept, the content is set for each. */
    public static class Builder {
        private final Context context;
        private Drawable background;
        private View content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setBackground(Drawable background) {
            return setBackgroundDrawable(background);
        }

        public Builder setContentView(View content) {
            this.content = content;
            return this;
        }

        public Builder setView(View content) {
            return setContentView(content);
        }

        public SubActionButton build() {
            SubActionButton b = new SubActionButton(context);
            if (background != null) {
                // Each button gets a new Drawable from the shared constant state, so buttons built
                // from one builder never share one Drawable's bounds and state.
                b.setBackgroundDrawable(background.getConstantState().newDrawable());
            }
            // 8 dp in pixels, cut down by the cast: at density 2 the padding is 16 px and the
            // content square is 48 px.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            // A View can have only one parent and addView rejects null, so each build() needs a
            // content view set anew that no other button holds.
            b.addView(content, new LayoutParams(pad * 3, pad * 3, Gravity.CENTER));
            b.setPadding(pad, pad, pad, pad);
            return b;
        }
    }
}
