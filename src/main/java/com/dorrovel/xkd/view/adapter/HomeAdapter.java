/*
 * Drives the home screen's grid of feature tiles: each HomeDataBean's name picks its icon and its
 * count appears as a badge. Tiles are reordered by dragging. A long press turns on edit mode and
 * asks the OnStartDragListener to start a drag. itemMoved then reorders the working list
 * mMyChannel and copies it back into mDatas. notifyChange sets the edit flag, rebinds mDatas and
 * saves it as JSON in SharedPreferences. Adapter positions run one ahead of list indexes, so
 * clicks and moves subtract one, and taps are ignored while editing.
 */
package com.dorrovel.xkd.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.IItemHelper;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeDataBean, BaseViewHolder> implements IItemHelper {
    /**
     * Working copy that drag moves reorder; notifyData copies it back into mDatas.
     */
    List<HomeDataBean> mMyChannel = new ArrayList<>();
    /**
     * The list that gets saved. After setNewData it is the same object the base adapter displays,
     * so clearing and refilling it changes what is shown.
     */
    private List<HomeDataBean> mDatas = new ArrayList<>();
    private OnRecyclerItemClickListener monItemClickListener;
    /**
     * Set by a long press and otherwise changed only through notifyChange. While true, taps are
     * not forwarded and touch moves start drags.
     */
    private boolean isEdit;
    private OnStartDragListener onStartDragListener;

    /**
     * datas is kept in mDatas and copied into mMyChannel but is not handed to the superclass.
     */
    public HomeAdapter(int layoutResId, List<HomeDataBean> datas) {
        super(layoutResId);
        this.mDatas = datas;
        for (int i = 0; i < mDatas.size(); i++) {
            mMyChannel.add(mDatas.get(i));
        }
    }

    /** The list handed here becomes mDatas, and mMyChannel is copied from it again. */
    @Override
    public void setNewData(List<HomeDataBean> data) {
        super.setNewData(data);
        // Pointing mDatas at mData, rather than at the argument, lets notifyData reorder the
        // displayed list in place.
        mDatas = mData;
        mMyChannel = new ArrayList<>(mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeDataBean data) {
        TextView tv_del = holder.getView(R.id.tv_count);
        ImageView iv_left = holder.getView(R.id.iv_home_content);
        ImageView iv_icon = holder.getView(R.id.iv_home_flag);
        setBackgroundResource(iv_left, data.name);
        // The flag icon is hidden on every bind.
        iv_icon.setVisibility(View.GONE);

        // The badge appears only for a positive count, so a count of 3 shows "3" and 0 hides it,
        // which also clears any badge left on a recycled view.
        if (data.count > 0) {
            tv_del.setText("" + data.count);
            tv_del.setVisibility(View.VISIBLE);
        } else {

            tv_del.setVisibility(View.GONE);
        }
        if (holder != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemClickListener != null && !isEdit) {
                        // Subtracting one turns the adapter position into a list index, so adapter
                        // position 1 reports index 0.
                        monItemClickListener.onItemClick(holder.getAdapterPosition() - 1);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Edit mode is entered only once. Returning true consumes the long press, so
                    // no click follows it.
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
                    // Once editing, any move on a tile starts a drag. Returning false leaves the
                    // event to the view's own click and long-click handling.
                    if (isEdit) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            if (onStartDragListener != null) {
                                onStartDragListener.startDrag(holder);
                            }
                        }
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public void itemDismiss(int position) {

    }

    @Override
    public void itemMoved(int fromPosition, int toPosition) {
        // Moves onto position 0 are ignored. Otherwise both positions drop by one: moving from 3
        // to 1 removes index 2 from mMyChannel and inserts it at index 0. mDatas is refilled in
        // that order before the view animates the move.
        if (toPosition > 0) {
            HomeDataBean channelItem = mMyChannel.get(fromPosition - 1);
            mMyChannel.remove(fromPosition - 1);
            mMyChannel.add(toPosition - 1, channelItem);

            notifyData();
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Call with false to leave edit mode. It rebinds mDatas, which also rebuilds mMyChannel, and
     * persists the current order so the saved JSON matches the screen.
     */
    public void notifyChange(boolean isedit) {
        this.isEdit = isedit;
        setNewData(mDatas);
        SharedPreferencesUtil.setHomeData(mContext, GsonUtils.toJson(mDatas));
    }

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.monItemClickListener = itemClickListener;
    }

    /**
     * Clearing and refilling keeps the same list object, so the base adapter's displayed list,
     * when it is the same object, takes the new order.
     */
    private void notifyData() {
        mDatas.clear();
        mDatas.addAll(mMyChannel);
    }

    public void setOnStartDragListener(OnStartDragListener listener) {
        this.onStartDragListener = listener;
    }

    /**
     * Maps the tile's display name to its icon by exact string match; a name with no matching case
     * leaves the background as it was.
     */
    private void setBackgroundResource(ImageView imageView, String model) {
        switch (model) {
            case "销售开单":
                imageView.setBackgroundResource(R.drawable.xiaoshoukaidan);
                break;
            case "极速开单":

                imageView.setBackgroundResource(R.drawable.iv_home_order);
                break;
            case "条形码管理":
                imageView.setBackgroundResource(R.drawable.tiaoxingmaguanli);
                break;
            case "记事本":
                imageView.setBackgroundResource(R.drawable.iv_home_note);
                break;
            case "常用":
                imageView.setBackgroundResource(R.drawable.iv_basic_icon);
                break;
            case "代存":
                imageView.setBackgroundResource(R.drawable.iv_home_deposit);
                break;
            case "商品管理":
                imageView.setBackgroundResource(R.drawable.shangpinguanli);
                break;
            case "预售":
                imageView.setBackgroundResource(R.drawable.iv_home_advance_sale);
                break;
            case "日常记账":
                imageView.setBackgroundResource(R.mipmap.iv_home_account);
                break;
            case "设置":
                imageView.setBackgroundResource(R.drawable.shezhi);
                break;
            case "客户管理":
                imageView.setBackgroundResource(R.drawable.kehuguanli);
                break;
            case "退货":
                imageView.setBackgroundResource(R.drawable.tuihuanhuo);
                break;
            case "待收款":
                imageView.setBackgroundResource(R.drawable.daishoukuan);
                break;
            case "账单":
                imageView.setBackgroundResource(R.drawable.zhangdan);
                break;
            case "套餐":
                imageView.setBackgroundResource(R.drawable.iv_home_package);
                break;
            case "待还款":
                imageView.setBackgroundResource(R.drawable.daihuankuan);
                break;
            case "拍照开单":
                imageView.setBackgroundResource(R.drawable.iv_home_picture_bill);
                break;
            case "供应商管理":

                imageView.setBackgroundResource(R.drawable.gongyingshangguanli);
                break;

            case "库存":
                imageView.setBackgroundResource(R.drawable.kucun);
                break;
            case "经营分析":
                imageView.setBackgroundResource(R.drawable.jingyingfenxi);
                break;
            case "业绩报表":
                imageView.setBackgroundResource(R.drawable.iv_yjbb);
                break;
            case "代办事项":
                imageView.setBackgroundResource(R.drawable.daibanshixiang);
                break;

            case "群发短信":
                imageView.setBackgroundResource(R.drawable.qunfaduanxin);
                break;
            case "店员管理":
                imageView.setBackgroundResource(R.drawable.dainyuan);
                break;



        }
    }


    /**
     * Supplied by the host to start a drag for the given row. It is called on a long press and on
     * each move while editing.
     */
    public interface OnStartDragListener {

        void startDrag(RecyclerView.ViewHolder viewHolder);
    }
}
