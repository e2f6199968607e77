/*
 * Adds to ListView a header that grows as the user pulls down at the top and starts a refresh when
 * released past 60 dp, and a footer that starts a load-more when it is tapped or when scrolling
 * stops with the footer as the last visible row. The flags refreshing and loading allow one
 * request of each kind at a time, until stopRefresh or stopLoadMore clears them, and no load-more
 * starts during a refresh. The listener from setXListViewListener receives onRefresh and
 * onLoadMore; the footer is added on the first setAdapter.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down-to-refresh in a header and load-more in a footer.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * In dp and multiplied by density wherever it is compared, so the pull distance is the same on
     * every screen.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    private IXListViewListener listener;
    private final LinearLayout header;
    private final TextView headerHint, headerTime;
    private final XListViewFooter footer;
    /**
     * footerAdded keeps addFooterView to a single call, however many times setAdapter runs.
     */
    private boolean pullLoadEnable, footerAdded, refreshing, loading;
    /**
     * -1 means no gesture is in progress; every action other than DOWN and MOVE resets it.
     */
    private float lastY = -1;
    /**
     * Mirrors the header's layout height in pixels and is never below 0.
     */
    private int headerHeight;
    private final float density;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextSize(12);
        header.addView(headerHint);
        header.addView(headerTime);
        // -1 is MATCH_PARENT; the height starts at 0, so the header takes no room until it is
        // pulled.
        header.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
        setHeaderHeight(0);
        // Passed as not selectable, so a tap on the header fires no item click; ListView still
        // counts it as a row, which adds one to every adapter position.
        addHeaderView(header, null, false);
        footer = new XListViewFooter(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The view listens to its own scrolls to see when the footer comes into view; AbsListView
        // keeps a single scroll listener, so another one set later takes its place.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in before super.setAdapter, so that ListView wraps the adapter together
        // with the header and the footer.
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        // Applies a setPullLoadEnable call made before the adapter existed.
        footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Visibility alone: the footer row stays in the list, so it still takes a position.
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setHint("查看更多");
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        headerHint.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footer.setHint("查看更多");
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private void setHeaderHeight(int h) {
        // An upward drag can make h negative; it is clamped so the header closes but never
        // inverts.
        headerHeight = Math.max(0, h);
        header.getLayoutParams().height = headerHeight;
        // ListView measures a header of height 0 at its own height: its texts show only while pulled.
        headerHint.setVisibility(headerHeight > 0 ? VISIBLE : GONE);
        headerTime.setVisibility(headerHeight > 0 ? VISIBLE : GONE);
        header.requestLayout();
    }

    private void startLoadMore() {
        // Single-request rule: a tap and a scroll that stops at the end together start only one
        // load.
        if (pullLoadEnable && !loading && !refreshing) {
            loading = true;
            footer.setHint("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Raw screen coordinates, so the list moving down as the header grows does not shift
            // the point the finger is measured from.
            float dy = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Only on the first row, and only when the header is already open or the finger moves
            // down; an upward move shrinks an open header before the list scrolls.
            if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
                // The header grows by half the finger's travel: a 100 px drag adds 50 px.
                setHeaderHeight(headerHeight + (int) (dy / 2));
                // At density 3 the threshold is 180 px of header, that is about 360 px of finger
                // travel, before the release hint is shown.
                headerHint.setText(headerHeight > PULL_THRESHOLD_DP * density ? "松开刷新数据" : "下拉刷新");
                if (headerHeight > 0) {
                    // Consumed while the header is open, so that the list does not scroll under
                    // the pull.
                    return true;
                }
            }
            break;
        default:
            // Every other action, including UP and CANCEL, ends the pull.
            lastY = -1;
            if (!refreshing && headerHeight > 0) {
                // the finger pulled the header: the row it went down on is not tapped
                ev.setAction(MotionEvent.ACTION_CANCEL);
                if (headerHeight > PULL_THRESHOLD_DP * density) {
                    refreshing = true;
                    // The header stays open at exactly the threshold height while the refresh
                    // runs, until stopRefresh closes it.
                    setHeaderHeight((int) (PULL_THRESHOLD_DP * density));
                    headerHint.setText("正在加载...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    // A release short of the threshold closes the header without a refresh.
                    setHeaderHeight(0);
                }
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With a header or footer, getAdapter() returns ListView's wrapping adapter, so its last
        // position is the footer row, and this fires when scrolling stops with the footer in view.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
