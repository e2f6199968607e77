/*
 * Adds no behaviour to the library view; both constructors pass straight through, the second so
 * layouts can inflate it.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;

/** The round avatar view: de.hdodenhof.circleimageview under the app's name. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
