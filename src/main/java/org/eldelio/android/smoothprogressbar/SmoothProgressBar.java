package org.eldelio.android.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;

/** The served fr.castorflex SmoothProgressBar under the name the layouts use. */
public class SmoothProgressBar extends fr.castorflex.android.smoothprogressbar.SmoothProgressBar {
    public SmoothProgressBar(Context context) {
        super(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
