/*
 * XListViewFood under another class name, with the same constructor; it adds no behaviour of its
 * own.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;

/** The picture list of the dictionary screen. */
public class XListViewFall extends XListViewFood {
    public XListViewFall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
