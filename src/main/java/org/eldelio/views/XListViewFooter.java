/*
 * The load-more row of XListView: a centred text with 12 dp of padding, whose words XListView
 * changes through setHint. Each new footer overwrites the static mHintView, so that field holds
 * only the hint of the most recently built footer and keeps that view reachable.
 */
package org.eldelio.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The load-more row of XListView. */
public class XListViewFooter extends LinearLayout {
    /** The hint of the footer last made; screens hide it when offline. */
    public static View mHintView;
    private final TextView hint;

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
        hint = new TextView(context);
        hint.setText("查看更多");
        addView(hint);
        mHintView = hint;
    }

    void setHint(String text) {
        hint.setText(text);
    }
}
