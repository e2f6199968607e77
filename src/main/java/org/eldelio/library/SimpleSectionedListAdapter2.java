/*
 * The base adapter built through the constructor that leaves letterPage null, so its header rows
 * show a title and a total and open nothing when tapped. Its Section adds nothing to the base
 * Section.
 */
package org.eldelio.library;

import android.content.Context;
import android.widget.BaseAdapter;

/** The sectioned adapter of the word book lists. */
public class SimpleSectionedListAdapter2 extends SimpleSectionedListAdapter {

    public static class Section extends SimpleSectionedListAdapter.Section {
        public Section(int firstPosition, CharSequence title, int total) {
            super(firstPosition, title, total);
        }
    }

    public SimpleSectionedListAdapter2(Context context, BaseAdapter baseAdapter, int sectionResourceId,
            int[] textIds, int type) {
        super(context, baseAdapter, sectionResourceId, textIds);
    }
}
