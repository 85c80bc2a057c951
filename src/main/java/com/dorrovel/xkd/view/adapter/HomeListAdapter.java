/*
 * Drives a RecyclerView home grid from a list of HomeDataBean rows whose type picks the row kind.
 * Type 0 is a title, type 2 is a header with an image loaded through Glide, and any other type is
 * an icon tile with an optional count badge. The constructor sorts type 1 and type 2 rows into two
 * side lists. After a drag, itemMoved reorders the type 1 list and notifyData rebuilds the shared
 * row list from both lists. A long-press on a tile, or a move gesture once editing, asks the
 * OnStartDragListener to start a drag, while notifyChange sets the edit flag, rebinds all rows and
 * saves them as JSON through SharedPreferencesUtil.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dorrovel.xkd.IItemHelper;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.photoview.ProgressInterceptor;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<ViewHolder> implements IItemHelper {
    /**
     * The constructor assigns the caller's list here without copying it, so notifyData's clear and
     * refill change that same list too.
     */
    private List<HomeDataBean> mDatas = new ArrayList<>();
    /**
     * Type 1 rows in display order; itemMoved reorders this list and notifyData appends it after
     * mOtherChannel.
     */
    List<HomeDataBean> mMyChannel = new ArrayList<>();
    /**
     * Type 2 rows, which notifyData places first; rows of any other type go into neither side
     * list.
     */
    List<HomeDataBean> mOtherChannel = new ArrayList<>();
    private OnRecyclerItemClickListener monItemClickListener;
    /**
     * Edit mode: while true, tile taps are not reported and a move gesture on a tile starts a
     * drag.
     */
    private boolean isEdit;
    private final Context mContext;
    private OnStartDragListener onStartDragListener;
    private RecyclerView mRecyclerView;
    private final LayoutInflater mInflater;

    public HomeListAdapter(Context mContext, List<HomeDataBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
        // Rows whose type is neither 1 nor 2 stay out of both side lists, so a later notifyData
        // leaves them out of mDatas.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).type == 1) {
                mMyChannel.add(mDatas.get(i));
            } else if (mDatas.get(i).type == 2) {
                mOtherChannel.add(mDatas.get(i));
            }
        }
    }

    /**
     * Sets edit mode, rebinds every row, then writes the row list in its current order to
     * SharedPreferencesUtil as JSON, so an order changed by dragging is stored.
     */
    public void notifyChange(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
        SharedPreferencesUtil.setHomeData(mContext, GsonUtils.toJson(mDatas));
    }

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener l) {
        this.monItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is the row's type from getItemViewType: 0 inflates the title layout, 2 the
        // header layout, and 1 or any other value the tile layout.
        if (viewType == 0) {
            view = mInflater.inflate(R.layout.home_title_layout, parent, false);
        } else if (viewType == 2) {
            view = mInflater.inflate(R.layout.home_header_layout, parent, false);
        } else {
            view = mInflater.inflate(R.layout.home_content_layout, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        String name = mDatas.get(position).name;
        if (itemViewType == 0) {
            TextView tv_title = holder.getView(R.id.tv_home_title_name);
            tv_title.setText(name);
        } else if (itemViewType == 2) {
            ImageView headerImageView = holder.getView(R.id.iv_toptu);
            TextView tv_center = holder.getView(R.id.tv_public_titlebar_center);
            tv_center.setText(name);
            holder.getView(R.id.iv_titlebar_center).setVisibility(View.VISIBLE);

            // Disk caching is turned off, so the header image is not stored in or read from
            // Glide's disk cache.
            Glide.with(mContext).load(mDatas.get(position).img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new GlideDrawableImageViewTarget(headerImageView) {

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);

                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            // Once the image is ready, the progress listener kept under this row's
                            // img value is removed from ProgressInterceptor.
                            ProgressInterceptor.removeListener(mDatas.get(position).img);
                        }
                    });

            if (holder != null) {
                // Both header views report through onItemSubClick with their own view id, so one
                // listener can tell the title area from the image.
                holder.getView(R.id.ll_public_titlebar_center).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (monItemClickListener != null) {
                            monItemClickListener.onItemSubClick(R.id.ll_public_titlebar_center, position);
                        }
                    }
                });
                headerImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (monItemClickListener != null) {
                            monItemClickListener.onItemSubClick(R.id.iv_toptu, position);
                        }
                    }
                });
            }
        } else {

            TextView tv_count = holder.getView(R.id.tv_count);
            ImageView iconImageView = holder.getView(R.id.iv_home_content);
            // Picks the tile icon from the row's name; a name with no matching case leaves the
            // recycled view's background unchanged.
            setBackgroundResource(iconImageView, name);

            // A count of zero or less hides the badge: count 3 shows "3", count 0 sets it GONE.
            if (mDatas.get(position).count > 0) {

                tv_count.setText(mDatas.get(position).count + "");
                tv_count.setVisibility(View.VISIBLE);
            } else {
                tv_count.setVisibility(View.GONE);
            }
            if (holder != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are reported only outside edit mode.
                        if (monItemClickListener != null && !isEdit) {
                            monItemClickListener.onItemClick(position);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The first long-press switches to edit mode and starts the drag; only the
                        // flag changes here, so rows are not rebound and nothing is saved until
                        // notifyChange. Returning true consumes the long-press.
                        if (!isEdit) {
                            isEdit = true;
                            if (onStartDragListener != null) {
                                onStartDragListener.startDrag(holder);
                            }
                        }
                        return true;
                    }
                });

                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // In edit mode, a finger moving on a tile starts a drag without needing
                        // another long-press. Returning false lets the click and long-click
                        // listeners still receive the event.
                        if (isEdit) {
                            if (event.getAction() == MotionEvent.ACTION_MOVE && onStartDragListener != null) {
                                onStartDragListener.startDrag(holder);
                            }
                        }
                        return false;
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type also serves as its view type, matching the three cases in
        // onCreateViewHolder.
        return mDatas.get(position).type;
    }

    @Override
    public void itemMoved(int fromPosition, int toPosition) {
        // A move to position 0 is ignored, so the first row stays in place. Positions are shifted
        // down by one to index mMyChannel, which fits a layout with exactly one row ahead of the
        // type 1 rows, as notifyData produces when mOtherChannel holds one row. For example,
        // moving from 3 to 1 takes mMyChannel[2] and inserts it at index 0.
        if (toPosition > 0) {
            HomeDataBean item = mMyChannel.get(fromPosition - 1);
            mMyChannel.remove(fromPosition - 1);
            mMyChannel.add(toPosition - 1, item);
            // mDatas is rebuilt before notifying, so the moved rows are bound from the new order.
            notifyData();
            notifyItemMoved(fromPosition, toPosition);
        }

    }

    /**
     * Rewrites mDatas as all type 2 rows followed by all type 1 rows, each in side-list order.
     */
    private void notifyData() {
        mDatas.clear();
        mDatas.addAll(mOtherChannel);
        mDatas.addAll(mMyChannel);
    }


    @Override
    public void itemDismiss(int position) {

    }

    public interface OnStartDragListener {
        /**
         * 当某个Item被拖动的时候回调
         *
         * @param viewHolder
         */
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }


    /**
     * 图片展示
     *
     * @param iconImageView
     * @param name
     */
    private void setBackgroundResource(ImageView iconImageView, String name) {
        // The switch matches the exact label text, and a null name throws NullPointerException,
        // since Java's String switch does not accept null.
        switch (name) {
            case "销售开单":
                iconImageView.setBackgroundResource(R.drawable.xiaoshoukaidan);
                break;
            case "代存":
                iconImageView.setBackgroundResource(R.drawable.iv_home_deposit);
                break;
            case "预售":
                iconImageView.setBackgroundResource(R.drawable.iv_home_advance_sale);
                break;
            case "退货":
                iconImageView.setBackgroundResource(R.drawable.tuihuanhuo);
                break;

            case "商品管理":
                iconImageView.setBackgroundResource(R.drawable.shangpinguanli);
                break;
            case "客户管理":
                iconImageView.setBackgroundResource(R.drawable.kehuguanli);
                break;
            case "供应商管理":
                iconImageView.setBackgroundResource(R.drawable.gongyingshangguanli);
                break;
            case "条形码管理":
                iconImageView.setBackgroundResource(R.drawable.tiaoxingmaguanli);
                break;
            case "业绩报表":
                iconImageView.setBackgroundResource(R.drawable.iv_yjbb);
                break;
            case "群发短信":
                iconImageView.setBackgroundResource(R.drawable.qunfaduanxin);

                break;
            case "经营分析":
                iconImageView.setBackgroundResource(R.drawable.jingyingfenxi);
                break;
            case "记事本":
                iconImageView.setBackgroundResource(R.drawable.iv_home_note);
                break;
            case "待还款":
                iconImageView.setBackgroundResource(R.drawable.daihuankuan);
                break;
            case "代办事项":
                iconImageView.setBackgroundResource(R.drawable.daibanshixiang);
                break;
            case "店员管理":
                iconImageView.setBackgroundResource(R.drawable.dainyuan);
                break;
            case "库存":
                iconImageView.setBackgroundResource(R.drawable.kucun);
                break;
            case "账单":
                iconImageView.setBackgroundResource(R.drawable.zhangdan);
                break;
            case "待收款":
                iconImageView.setBackgroundResource(R.drawable.daishoukuan);
                break;
            case "极速开单":
                iconImageView.setBackgroundResource(R.drawable.iv_home_order);
                break;

        }

    }

}
