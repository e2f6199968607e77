/*
 * Builds a FooterScrollListener with FooterStyle.FOOTER whatever QuickReturnType is given. The
 * FloatingActionMenu is handed on where a PopupMenu is expected, so it must be one.
 */
package org.eldelio.listener;

import android.content.Context;
import android.view.View;

import org.eldelio.scroll.FooterScrollListener;
import org.eldelio.scroll.FooterStyle;
import org.eldelio.views.FloatingActionMenu;

/** FooterScrollListener under the name the shake screens use. */
public class SpeedyQuickReturnScrollViewOnScrollChangedListener extends FooterScrollListener {
    public SpeedyQuickReturnScrollViewOnScrollChangedListener(Context context, QuickReturnType type, View header,
            View footer, FloatingActionMenu menu, View bar) {
        super(context, FooterStyle.FOOTER, header, footer, menu, bar);
    }
}
