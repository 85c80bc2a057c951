// Stand-in written for this project for BaseRecyclerViewAdapterHelper 2.x's API.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows, in order: one header row (all header views), the data rows, one footer row (all footer views),
 * the load-more row. With no data and an empty view set, the empty view is the only row.
 * Listener positions are data positions (adapter position less the header row).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, FOOTER_VIEW = 0x333, EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;
    private LinearLayout header, footer;
    private FrameLayout empty;
    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loading, nextLoad = true;
    private OnItemClickListener itemClick;
    private OnItemLongClickListener itemLongClick;
    private OnItemChildClickListener childClick;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Implemented by a caller; no child long-click is reported here. */
    public interface OnItemChildLongClickListener {
        void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        nextLoad = true;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    /**
     * Like addData(T) and remove below, this redraws every row with notifyDataSetChanged. BRVAH
     * notifies only the inserted or removed rows, offset by the header row.
     */
    public void addData(Collection<? extends T> data) {
        if (data == null || data.isEmpty()) return;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return header == null || header.getChildCount() == 0 ? 0 : 1;
    }

    private int footerCount() {
        return footer == null || footer.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showEmpty() {
        return empty != null && empty.getChildCount() > 0 && mData.isEmpty();
    }

    private int loadMoreCount() {
        if (loadMoreListener == null || mData.isEmpty()) return 0;
        return 1;
    }

    public int dataPosition(RecyclerView.ViewHolder holder) {
        return Math.max(0, holder.getLayoutPosition() - getHeaderLayoutCount());
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) return 1;
        return getHeaderLayoutCount() + mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) return EMPTY_VIEW;
        int h = getHeaderLayoutCount();
        if (position < h) return HEADER_VIEW;
        int p = position - h;
        if (p < mData.size()) return getDefItemViewType(p);
        return p - mData.size() < footerCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) { return 0; }

    protected int getLayoutId(int viewType) { return mLayoutResId; }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View v;
        switch (viewType) {
            case HEADER_VIEW: v = detach(header); break;
            case FOOTER_VIEW: v = detach(footer); break;
            case EMPTY_VIEW: v = detach(empty); break;
            case LOADING_VIEW: v = loadMoreView.createView(parent); break;
            default: v = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
        }
        final K holder = (K) new BaseViewHolder(v);
        holder.adapter = this;
        if (fullWidth(viewType)) return holder;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) itemClick.onItemClick(BaseQuickAdapter.this, view, dataPosition(holder));
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return itemLongClick != null && itemLongClick.onItemLongClick(BaseQuickAdapter.this, view, dataPosition(holder));
            }
        });
        return holder;
    }

    private static boolean fullWidth(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW;
    }

    private static View detach(ViewGroup v) {
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            if (!loading && nextLoad && loadMoreListener != null) {
                loading = true;
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                Runnable r = new Runnable() {
                    @Override
                    public void run() { loadMoreListener.onLoadMoreRequested(); }
                };
                if (recyclerView != null) recyclerView.post(r); else r.run();
            }
            loadMoreView.convert(holder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_FAIL) return;
                    nextLoad = true;
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(getItemCount() - 1);
                }
            });
        } else if (type != HEADER_VIEW && type != FOOTER_VIEW && type != EMPTY_VIEW) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        if (recyclerView == null) recyclerView = rv;
        if (rv.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup cells = grid.getSpanSizeLookup();
            // header, footer, empty and load-more rows take the whole width, data rows what the grid gave them
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Data rows take the span from the grid's earlier lookup, called with the
                    // adapter position, so a lookup set on the grid before this adapter counts the
                    // header row. BRVAH gives data rows one span unless the adapter's own
                    // SpanSizeLookup is set.
                    return fullWidth(getItemViewType(position)) ? grid.getSpanCount() : cells.getSpanSize(position);
                }
            });
        }
    }

    private LinearLayout box(LinearLayout l, View child) {
        if (l == null) {
            l = new LinearLayout(child.getContext());
            l.setOrientation(LinearLayout.VERTICAL);
            l.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view that already has a parent is taken out of it first. BRVAH's addHeaderView and
        // addFooterView add the view as it is, so there Android throws an IllegalStateException
        // for such a view.
        if (child.getParent() != null) ((ViewGroup) child.getParent()).removeView(child);
        l.addView(child);
        notifyDataSetChanged();
        return l;
    }

    public void addHeaderView(View view) { header = box(header, view); }

    public void addFooterView(View view) { footer = box(footer, view); }

    public void removeFooterView(View view) {
        if (footer != null) footer.removeView(view);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (header != null) header.removeAllViews();
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        if (empty == null) {
            empty = new FrameLayout(view.getContext());
            // The box always fills the list in both directions. BRVAH copies the empty view's own
            // width and height onto the box when that view already has layout params.
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        empty.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        empty.addView(view);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView rv) {
        loadMoreListener = listener;
        loading = false;
        nextLoad = true;
        if (recyclerView == null) recyclerView = rv;
    }

    public void setLoadMoreView(LoadMoreView view) { loadMoreView = view; }

    /** This page is in; the next request is made when the load-more row shows again. */
    public void loadMoreComplete() { setLoadStatus(true, LoadMoreView.STATUS_DEFAULT); }

    /** No more pages: the load-more row shows its end view and asks no more. */
    public void loadMoreEnd() { setLoadStatus(false, LoadMoreView.STATUS_END); }

    /** This page failed: the load-more row shows its fail view, and a tap on it asks again. */
    public void loadMoreFail() { setLoadStatus(false, LoadMoreView.STATUS_FAIL); }

    private void setLoadStatus(boolean next, int status) {
        if (loadMoreCount() == 0) return;
        loading = false;
        nextLoad = next;
        loadMoreView.setLoadMoreStatus(status);
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener l) { itemClick = l; }

    public void setOnItemLongClickListener(OnItemLongClickListener l) { itemLongClick = l; }

    public void setOnItemChildClickListener(OnItemChildClickListener l) { childClick = l; }

    public OnItemChildClickListener getOnItemChildClickListener() { return childClick; }

    /** Used when the caller sets no LoadMoreView: three plain text rows. */
    private static class SimpleLoadMoreView extends LoadMoreView {
        private final int[] ids = {View.generateViewId(), View.generateViewId(), View.generateViewId()};

        @Override
        public View createView(ViewGroup parent) {
            FrameLayout f = new FrameLayout(parent.getContext());
            f.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            String[] texts = {"正在加载中...", "加载失败，请点我重试", "没有更多数据"};
            for (int i = 0; i < 3; i++) {
                TextView t = new TextView(parent.getContext());
                t.setId(ids[i]);
                t.setText(texts[i]);
                t.setGravity(android.view.Gravity.CENTER);
                t.setPadding(0, 30, 0, 30);
                f.addView(t);
            }
            return f;
        }

        /**
         * Returns 0 because createView is overridden to build the row in code. BRVAH's
         * SimpleLoadMoreView inflates a layout resource with a progress bar instead.
         */
        @Override
        protected int getLayoutId() { return 0; }

        @Override
        protected int getLoadingViewId() { return ids[0]; }

        @Override
        protected int getLoadFailViewId() { return ids[1]; }

        @Override
        protected int getLoadEndViewId() { return ids[2]; }
    }
}
