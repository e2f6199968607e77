/*
 * Adds a header bar above and a footer bar below its inflated content, placed outside its own
 * bounds so they show only when the view scrolls. onInterceptTouchEvent takes over a vertical drag
 * once it passes the touch slop and the content cannot scroll further that way. onTouchEvent then
 * scrolls by half the finger distance, and releasing past a bar's height starts a refresh or a
 * load. busy blocks further drags until onHeaderRefreshFinish or onFooterLoadFinish resets it.
 */
package org.eldelio.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/** Wraps a scrolling child: a pull past its top asks for a refresh, a pull past its bottom for more. */
public class AbPullToRefreshView extends FrameLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    /** The header or footer bar: a progress wheel and a hint. */
    public static class Bar extends LinearLayout {
        final ProgressBar progress;
        final TextView hint;

        Bar(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // The padding is 12 dp in pixels and the wheel is a square twice that size, e.g. 24 px
            // padding and a 48 px wheel at density 2.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(context);
            progress.setVisibility(GONE);
            addView(progress, pad * 2, pad * 2);
            hint = new TextView(context);
            hint.setPadding(pad, 0, 0, 0);
            addView(hint);
        }

        void set(String text, boolean busy) {
            hint.setText(text);
            progress.setVisibility(busy ? VISIBLE : GONE);
        }

        /**
         * Both setters replace the indeterminate drawable of this bar's one wheel.
         */
        public void setHeaderProgressBarDrawable(Drawable d) {
            progress.setIndeterminateDrawable(d);
        }

        public void setFooterProgressBarDrawable(Drawable d) {
            progress.setIndeterminateDrawable(d);
        }
    }

    private final Bar header;
    private final Bar footer;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private final int slop;
    private float downY;
    private boolean busy;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Bar(context);
        footer = new Bar(context);
        header.set("下拉刷新", false);
        footer.set("上拉加载更多", false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bars are added after inflation, so the XML content stays child 0, which target()
        // relies on.
        addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header sits just above the top edge and the footer just below the bottom edge, so a
        // negative scroll reveals the header and a positive one reveals the footer.
        header.layout(0, -header.getMeasuredHeight(), r - l, 0);
        footer.layout(0, b - t, r - l, b - t + footer.getMeasuredHeight());
    }

    public Bar getHeaderView() {
        return header;
    }

    public Bar getFooterView() {
        return footer;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
        headerListener = l;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener l) {
        footerListener = l;
    }

    public void onHeaderRefreshFinish() {
        header.set("下拉刷新", false);
        // Clearing busy allows dragging again, and no later pull is accepted until it is cleared.
        busy = false;
        scrollTo(0, 0);
    }

    public void onFooterLoadFinish() {
        footer.set("上拉加载更多", false);
        busy = false;
        scrollTo(0, 0);
    }

    /** The view that scrolls: the content child, or its first scrolling descendant. */
    private View target() {
        // More than two children means content was inflated. With none, null lets both pulls count
        // as being at the edge.
        View v = getChildCount() > 2 ? getChildAt(0) : null;
        // Follows first children down to a list, a scroll view or a leaf, because that view's
        // canScrollVertically decides whether the content is at an edge.
        while (v instanceof ViewGroup && !(v instanceof AdapterView) && !(v instanceof ScrollView)
                && ((ViewGroup) v).getChildCount() > 0) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return v;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy) {
            float dy = ev.getY() - downY;
            View v = target();
            // A downward pull past the slop is taken only with a header listener and the content
            // at its top. An upward pull is taken only with a footer listener and the content at
            // its bottom.
            return dy > slop && headerListener != null && (v == null || !v.canScrollVertically(-1))
                    || dy < -slop && footerListener != null && (v == null || !v.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        // Half the finger distance, positive when pulling up, e.g. a 300 px downward drag gives
        // -150.
        int dy = (int) (downY - ev.getY()) / 2;
        int hh = header.getHeight();
        int fh = footer.getHeight();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            // Clamped to twice the bar height on each side, or to 0 on a side with no listener.
            // With a 60 px header, a 400 px pull down gives -200 and stops at -120.
            scrollTo(0, Math.max(headerListener == null ? 0 : -hh * 2, Math.min(dy, footerListener == null ? 0 : fh * 2)));
            if (dy < 0) {
                header.set(-dy > hh ? "松开刷新" : "下拉刷新", false);
            } else {
                footer.set(dy > fh ? "松开加载" : "上拉加载更多", false);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A release beyond a full bar height starts that action and holds the bar open at its
            // height, e.g. a scroll of -90 with a 60 px header. Otherwise the view springs back to
            // 0. The clamp keeps a side without a listener from ever getting this far, so the
            // listener called here is set.
            if (getScrollY() < -hh) {
                busy = true;
                scrollTo(0, -hh);
                header.set("正在刷新...", true);
                headerListener.onHeaderRefresh(this);
            } else if (getScrollY() > fh) {
                busy = true;
                scrollTo(0, fh);
                footer.set("正在加载...", true);
                footerListener.onFooterLoad(this);
            } else {
                scrollTo(0, 0);
            }
            return true;
        }
        return true;
    }
}
