/*
 * A CoordesListView that installs a ListItemTouchListener on itself from both constructors and can
 * close the SlideView shown at a given child index.
 */
package org.eldelio.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ListViewCompat extends CoordesListView {

    private static final String TAG = "ListViewCompat";
    SlideView slideView;

    public ListViewCompat(Context context) {
        super(context);
        initTouchListener(context, null);
    }

    /**
     * Instantiates a new list view.
     *
     * @param context the context
     * @param attrs   attrs
     */
    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener(context, attrs);
    }

    /**
     * 初始化触摸监听器
     * Initialize touch listener.
     *
     * @param attrs the attrs
     */
    private void initTouchListener(Context context, AttributeSet attrs) {
        // The listener gets this list, so the touch handling can reach the list through it.
        setOnTouchListener(new ListItemTouchListener(this));
    }

    /**
     * The index counts the children currently laid out, as getChildAt does, not adapter positions.
     * A missing child does nothing, and a child that is not a SlideView only prints a stack trace.
     */
    public void closeSlideViewAt(int index) {
        View view = getChildAt(index);
        if(view != null) {
            try{
                SlideView slideView = (SlideView)view;
                slideView.close();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }
}
