// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: one row layout, header views, load-more on the last row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private final List<View> headers = new ArrayList<View>();
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadMoreEnd;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Counts each header, while the library returns 1 for the single header layout that holds them
     * all.
     */
    public int getHeaderLayoutCount() {
        return headers.size();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreFail() {
        loading = false;
    }

    /**
     * Only stops further requests, while the library also shows an end footer, which this stub
     * lacks.
     */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mData.size();
    }

    // Header i has view type i + 1; rows have type 0.
    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? position + 1 : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = viewType > 0 ? headers.get(viewType - 1)
                : LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        // Always a plain BaseViewHolder, while the library builds the subclass K by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position < headers.size()) {
            return;
        }
        convert(holder, mData.get(position - headers.size()));
        if (loadMoreEnabled && loadMoreListener != null && !loading && !loadMoreEnd
                && position == getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    // Headers take the full width in a staggered grid.
    @Override
    public void onViewAttachedToWindow(K holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (holder.getItemViewType() > 0 && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
