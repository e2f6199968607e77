/*
 * The base adapter with letterPage set to XingmingDetailActivity, so tapping a header starts that
 * activity with the section's title and total as extras. Its Section subclass adds no fields, and
 * the adapter treats its instances as plain base sections.
 */
package org.eldelio.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.BaseAdapter;

import org.eldelio.activity.XingmingDetailActivity;

/** The sectioned adapter of the first-names list. */
public class SimpleSectionedListAdapterXM extends SimpleSectionedListAdapter {

    public static class Section extends SimpleSectionedListAdapter.Section {
        public Section(int firstPosition, CharSequence title, int total) {
            super(firstPosition, title, total);
        }
    }

    public SimpleSectionedListAdapterXM(Context context, BaseAdapter baseAdapter, int sectionResourceId,
            int[] textIds, int type, SharedPreferences spf) {
        super(context, baseAdapter, sectionResourceId, textIds);
        letterPage = XingmingDetailActivity.class;
    }
}
