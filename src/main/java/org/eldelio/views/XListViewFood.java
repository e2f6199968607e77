/*
 * Lets the XListView of the picture lists take a PLA_AdapterView click listener.
 * setOnItemClickListener wraps that listener in a framework item-click listener that passes this
 * view as the parent, together with the position and id that ListView reports, both of which count
 * the pull header as a row.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import org.eldelio.PLA.PLA_AdapterView;

/** The XListView of the picture lists, taking PLA_AdapterView click listeners. */
public class XListViewFood extends XListView implements PLA_AdapterView<ListAdapter> {

    public XListViewFood(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final PLA_AdapterView.OnItemClickListener l) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                l.onItemClick(XListViewFood.this, view, position, id);
            }
        });
    }
}
