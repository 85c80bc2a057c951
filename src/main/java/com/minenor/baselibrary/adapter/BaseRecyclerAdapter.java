/*
 * Binds a list of items to a RecyclerView, inflating the same layout for every row and leaving
 * per-row binding to subclasses through convert. Each bind passes convert the item, its adapter
 * position and the stored pos, so a subclass can treat one row differently, for example by showing
 * a view only where position equals pos. Both notify methods replace state first and then redraw
 * every row, so the next binds see the new values.
 */
package com.minenor.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description:一般的RecyclerView.Adapter的可以不用使用此adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private int mLayoutId;
    private List<T> mData;
    private int pos;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    /**
     * Stores pos before the full refresh, so every row bound afterwards receives the new value in
     * convert.
     */
    public void notifyDataChange(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    //control（list、gridview）item 子项数据不同
    public interface ConmonItemType<T> {
        int getItemViewType(int position, T data);

        int getLayoutId(int viewType);
    }


    public void notifyDataChanged(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return BaseViewHolder.getRecyclerHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // mData must not be null; getItemCount takes its size, which bounds the positions passed
        // here.
        convert(holder, mData.get(position), position, pos);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract void convert(BaseViewHolder holder, T item, int position, int pos);
}
