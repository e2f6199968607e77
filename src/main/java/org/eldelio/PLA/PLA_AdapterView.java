/*
 * Declares the item-click callback and the adapter getter that list views expose to their click
 * listeners, typed by adapter kind.
 */
package org.eldelio.PLA;

import android.view.View;
import android.widget.Adapter;

/** The list side of the picture lists (XListViewFood, XListViewFall), as their click listeners see it. */
public interface PLA_AdapterView<T extends Adapter> {

    interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    T getAdapter();
}
