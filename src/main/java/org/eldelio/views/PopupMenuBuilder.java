/*
 * Collects items in order and one anchor, and create builds the menu from them; the add and anchor
 * methods each have a second name.
 */
package org.eldelio.views;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Builds a floating menu from its buttons and the view that opens it. */
public class PopupMenuBuilder {
    private final Context context;
    private final List<View> items = new ArrayList<View>();
    private View anchor;

    public PopupMenuBuilder(Context context) {
        this.context = context;
    }

    public PopupMenuBuilder addItem(View item) {
        items.add(item);
        return this;
    }

    public PopupMenuBuilder addSubActionView(View item) {
        return addItem(item);
    }

    public PopupMenuBuilder anchorTo(View anchor) {
        this.anchor = anchor;
        // An anchor must be set before create, since the menu's constructor sets a click listener
        // on it.
        return this;
    }

    public PopupMenuBuilder attachTo(View anchor) {
        return anchorTo(anchor);
    }

    public FloatingActionMenu create() {
        // The menu keeps this same list, so items added after create join its next open.
        return new FloatingActionMenu(context, items, anchor);
    }

    public FloatingActionMenu build() {
        return create();
    }
}
