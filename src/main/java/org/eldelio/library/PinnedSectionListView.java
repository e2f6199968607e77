/*
 * Adds only the (Context, AttributeSet) constructor that layout inflation calls; all pinning
 * behaviour comes from the parent class.
 */
package org.eldelio.library;

import android.content.Context;
import android.util.AttributeSet;

/** The served de.halfbit PinnedSectionListView under the name the layouts use. */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {
    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
