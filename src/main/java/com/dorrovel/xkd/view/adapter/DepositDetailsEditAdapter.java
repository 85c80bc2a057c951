/*
 * A RecyclerView adapter for order product rows that can be sorted by drag. It has three view
 * types: 0 is a product row, 1 is a header row and 2 is a line row, which is inflated but never
 * bound. A long press turns on edit mode and starts a drag through OnStartDragListener, and while
 * in edit mode a touch-move also starts one. itemMoved reorders the working copy sortList, then
 * copies it back into mList, the same list the base adapter displays. notifySortData rebuilds
 * sortList from mList.
 */
package com.dorrovel.xkd.view.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.IItemHelper;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.OrderDeliverDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DepositDetailsEditAdapter extends BaseMultiItemQuickAdapter<OrderDeliverDetailBean.DataBean.OrderProListBean, BaseViewHolder> implements IItemHelper {
    /**
     * True shows the sort handles and lets a touch-move start a drag. A long press or notifyChange
     * sets it; it is cleared two seconds after each move.
     */
    private boolean isEdit = false;
    /**
     * Working copy that itemMoved reorders before it is copied back into mList. It holds the same
     * bean references as mList.
     */
    private List<OrderDeliverDetailBean.DataBean.OrderProListBean> sortList = new ArrayList<>();
    /**
     * Same list object that was passed to super, so rewriting it in notifyData changes what the
     * adapter shows.
     */
    private List<OrderDeliverDetailBean.DataBean.OrderProListBean> mList;
    public DepositDetailsEditAdapter(List<OrderDeliverDetailBean.DataBean.OrderProListBean> data) {
        super(data);
        this.mList = data;

        // These type numbers must match the item types the beans report. Type 2 has no branch in
        // convert, so its layout is shown as inflated.
        addItemType(0, R.layout.layout_deposit_edit_details_item);
        addItemType(1, R.layout.layout_deposit_details_header_item);

        addItemType(2, R.layout.layout_deposit_details_line_item);

        for(OrderDeliverDetailBean.DataBean.OrderProListBean bean : mList){
            sortList.add(bean);
        }
    }
    /**
     * Rebinds every row so the sort icons appear or disappear with the new mode.
     */
    public void notifyChange(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    /**
     * Call this after mList changes from outside. Otherwise itemMoved would reorder a stale
     * sortList and copy it back over the new data.
     */
    public void notifySortData(){
        sortList.clear();
        for(OrderDeliverDetailBean.DataBean.OrderProListBean bean : mList){
            sortList.add(bean);
        }
        notifyDataSetChanged();
    }
    @Override
    public void itemMoved(int fromPosition, int toPosition) {
        // Position 0 is never a move target and type-2 rows never move. Adapter positions map to
        // list indexes minus one: a move from 3 to 4 takes index 2 and reinserts it at index 3. It
        // reads the bean from mList but removes from sortList, so both lists must be in the same
        // order.
        if (toPosition > 0 && getItemViewType(fromPosition) != 2) {
            OrderDeliverDetailBean.DataBean.OrderProListBean bean = mList.get(fromPosition - 1);
            sortList.remove(fromPosition - 1);
            sortList.add(toPosition - 1, bean);
            // The backing list is updated before notifyItemMoved, so the data already matches when
            // the RecyclerView animates the move.
            notifyData();
            notifyItemMoved(fromPosition, toPosition);

            // Every move posts its own reset. Nothing is rebound when it fires, so the sort icons
            // stay visible until the next bind, but touch-moves stop starting drags.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isEdit = false;
                }
            }, 2000);
        }
    }
    @Override
    public void itemDismiss(int position) {
    }
    /**
     * Clears and refills the list rather than replacing it, so the base adapter keeps seeing the
     * same list object.
     */
    private void notifyData(){
        mList.clear();
        mList.addAll(sortList);
    }
    public interface OnStartDragListener{
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }
    private OnStartDragListener onStartDragListener;
    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }
    @Override
    protected void convert(final BaseViewHolder helper, OrderDeliverDetailBean.DataBean.OrderProListBean item) {
        // Listeners are set again on every bind because holders are recycled. Returning false
        // leaves the event unconsumed, so the long click still fires.
        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isEdit && event.getAction() == MotionEvent.ACTION_MOVE){
                    if (onStartDragListener != null) {
                        onStartDragListener.startDrag(helper);
                    }
                }
                return false;
            }
        });
        // Starts a drag only when leaving normal mode. The rows are not rebound here, so the sort
        // icon shows only after a later bind. Returning true consumes the long click.
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isEdit) {
                    isEdit = true;
                    if (onStartDragListener != null) {
                        onStartDragListener.startDrag(helper);
                    }
                }
                return true;
            }
        });
        switch (helper.getItemViewType()) {
            case 0:
                ImageView ivSort = (ImageView)helper.getView(R.id.iv_sort);
                TextView tvProductName = (TextView) helper.getView(R.id.tv_deposit_details_product_name);
                TextView tvProductSize = (TextView) helper.getView(R.id.tv_deposit_details_product_size);
                TextView tvNum1 = (TextView) helper.getView(R.id.tv_deposit_details_num_1);
                TextView tvNum2 = (TextView) helper.getView(R.id.tv_deposit_details_num_2);
                tvProductName.setText(item.product_name);
                tvNum1.setText(Utils.decimalToDouble(BigDecimal.valueOf(item.productNum)));
                tvNum2.setText(Utils.decimalToDouble(BigDecimal.valueOf(item.deliverNum)));
                double all_number=item.all_number;
                int isThreeSales=item.isThreeSales;
                ivSort.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                // norms4+norms3+"/"+norms5 is used only when all_number is 0 or less and
                // isThreeSales is 1. For example, all_number 0 with isThreeSales 1 takes that
                // branch; every other case shows norms1+norms2+"/"+norms3.
                if(all_number> 0){
                    tvProductSize.setText(item.norms1 + item.norms2 + "/" + item.norms3);
                }else {
                    if(isThreeSales==1){
                        tvProductSize.setText(item.norms4 + item.norms3 + "/" + item.norms5);
                    }else {
                        tvProductSize.setText(item.norms1 + item.norms2 + "/" + item.norms3);
                    }
                }
                break;
            case 1:
                TextView tvHeaderTitle = (TextView) helper.getView(R.id.tv_deposit_header_title);
                // Clicks on the delete icon go to the adapter's child-click listener, which
                // receives the position.
                helper.addOnClickListener(R.id.iv_deposit_header_del);
                helper.getView(R.id.iv_deposit_header_del).setVisibility(View.VISIBLE);
                tvHeaderTitle.setText(item.deliverTime);
                break;
        }
    }
}
