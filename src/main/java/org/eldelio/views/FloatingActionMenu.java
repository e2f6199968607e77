/*
 * Adds nothing to PopupMenu; its constructor is package-private, so outside code gets one through
 * Builder, whose create returns this type.
 */
package org.eldelio.views;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The floating menu under the name the shake screens use (see PopupMenu). */
public class FloatingActionMenu extends PopupMenu {

    FloatingActionMenu(Context context, List<View> items, View anchor) {
        super(context, items, anchor);
    }

    public static class Builder extends PopupMenuBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
