/*
 * A row holder that inflates an item layout and caches child-view lookups by id, with chainable
 * setters that each fetch a view through getView and return the holder. BaseRecyclerAdapter
 * creates rows through getRecyclerHolder. Each setter assigns the cached view to the widget type
 * it needs, so an id that points to a different widget type fails with a ClassCastException at
 * that assignment.
 */
package com.minenor.baselibrary.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description: 通用的RecyclerView的ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private View mConvertView;
    private SparseArray<View> mViews;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    public static BaseViewHolder getRecyclerHolder(Context context, ViewGroup parent, int layoutId) {
        // With attachToRoot false, the layout keeps its own layout params, and the RecyclerView
        // attaches the view itself later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(context, itemView);
    }

    public <T extends View> T getView(int viewId) {
        // Caches by id, so findViewById runs once per id for each holder; an id that is not found
        // stores null, which fails this check and is searched again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setPaintFlags(int viewId) {
        TextView view = getView(viewId);
        view.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setViewVisible(int viewId, int visiableCode) {
        View view = getView(viewId);
        view.setVisibility(visiableCode);
        return this;
    }

    public BaseViewHolder setViewPosVisible(int viewId, int pos, int position) {
        View view = getView(viewId);
        // The view is shown only on the row whose position equals pos; every other row uses GONE,
        // so the view takes no space there.
        view.setVisibility(pos == position ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener, int pos) {
        View view = getView(viewId);
        // Stores pos under the key viewId so the listener can read it back with getTag(viewId);
        // Android rejects keys that are not resource ids, and a layout view id is one.
        view.setTag(viewId, pos);
        view.setOnClickListener(listener);
        return this;
    }

    // 以view自身的id为key保存位置
    public BaseViewHolder setOnItemClickListener(View v, View.OnClickListener onItemClick, int pos) {
        v.setTag(v.getId(), pos);
        v.setOnClickListener(onItemClick);
        return this;
    }

}
