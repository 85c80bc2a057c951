/*
 * Binds product rows for a RecyclerView through BaseQuickAdapter, in one of two modes chosen by
 * the constructor's type. Type 1 shows a swipeable row with a price, plus remarks and a picture
 * that saved preferences can hide, and greys out rows whose status is not 0. Any other type
 * disables swiping, shows a selection mark and puts the price into the remarks line. In both modes
 * the swipe button and the row body report their adapter position to the onSwipeListener from
 * setOnDelListener.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.ProductNewBean;

/**
 * 商品库列表和编辑页面选择列表
 */

public class FindProductListAdapter extends BaseQuickAdapter<ProductNewBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * 1 selects the list mode and any other value the selection mode; it is fixed for the
     * adapter's lifetime.
     */
    private int type;
    private onSwipeListener mOnSwipeListener;

    public FindProductListAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, ProductNewBean.DataBean.ListBean listBean) {
        TextView tv_close = holder.getView(R.id.tv_close);
        ImageView iv_customer_icon = holder.getView(R.id.iv_customer_status);
        TextView tv_name = holder.getView(R.id.tv_product_item_name);
        TextView tv_label = holder.getView(R.id.tv_product_item_label);
        TextView tv_size = holder.getView(R.id.tv_product_item_size);
        TextView tv_price = holder.getView(R.id.tv_product_item_price);
        TextView tv_remarks = holder.getView(R.id.tv_product_edit);
        ImageView iv_remarks_icon = holder.getView(R.id.iv_product_icon);
        ImageView iv_product_select = holder.getView(R.id.iv_arrow_next);

        tv_name.setText(listBean.productName);
        tv_label.setText(listBean.label);
        // Status 2 shows the status icon, and status 0 counts as the normal state for the colours
        // and the close-button text below.
        iv_customer_icon.setVisibility(listBean.status == 2 ? View.VISIBLE : View.GONE);

        if (type == 1) {
            tv_price.setVisibility(View.VISIBLE);
            // The item root has to be a SwipeMenuLayout, since itemView is cast to it; this mode
            // turns on iOS-style left swipe to reveal tv_close.
            tv_price.setText(Utils.decimalFormat(listBean.productPrice) + "元/" + listBean.norms3);
            ((SwipeMenuLayout) holder.itemView).setIos(true).setLeftSwipe(true).setSwipeEnable(true);
            iv_product_select.setBackgroundResource(R.mipmap.iv_customer_next);

            // A saved value of "0" hides the remarks line, and any other saved value shows it.
            if (TextUtils.equals(SharedPreferencesUtil.getProductRemarks(mContext), "0")) {
                tv_remarks.setVisibility(View.GONE);
            } else {
                tv_remarks.setVisibility(View.VISIBLE);
                tv_remarks.setText(listBean.remarks);
            }

            // A saved "0" hides the picture. Otherwise productImg is loaded through
            // GlideLoadUtils, passing R.mipmap.iv_product_normal, and mContext is cast to Activity
            // for that call.
            if (TextUtils.equals(SharedPreferencesUtil.getProductPic(mContext), "0")) {
                iv_remarks_icon.setVisibility(View.GONE);
            } else {
                iv_remarks_icon.setVisibility(View.VISIBLE);
                tv_remarks.setText(listBean.remarks);
                GlideLoadUtils.getInstance().glideLoad((Activity) mContext, listBean.productImg,
                        iv_remarks_icon, R.mipmap.iv_product_normal, true, 5);
            }

            // Three-sales items show both packing levels: norms1 1, norms2 a, norms4 2, norms3 b
            // and norms5 c give "1a × 2b/c", with the numbers going through Utils.decimalFormat.
            // Other items show "1a/b".
            if (listBean.isThreeSales == 1) {
                tv_size.setText(Utils.decimalFormat(listBean.norms1) + listBean.norms2 + " × " + Utils.decimalFormat(listBean.norms4) + listBean.norms3 + "/" + listBean.norms5);
            } else {
                tv_size.setText(Utils.decimalFormat(listBean.norms1) + listBean.norms2 + "/" + listBean.norms3);
            }

            // Every colour is set in both branches, so a recycled holder never keeps a greyed-out
            // row's colours.
            if (listBean.status == 0) {
                tv_name.setTextColor(Color.parseColor("#1E1E1E"));
                tv_label.setTextColor(Color.parseColor("#999999"));
                tv_size.setTextColor(Color.parseColor("#666666"));
                tv_price.setTextColor(Color.parseColor("#FF2E2E"));
                tv_remarks.setTextColor(Color.parseColor("#666666"));
            } else {
                tv_name.setTextColor(Color.parseColor("#CCCCCC"));
                tv_label.setTextColor(Color.parseColor("#CCCCCC"));
                tv_size.setTextColor(Color.parseColor("#CCCCCC"));
                tv_price.setTextColor(Color.parseColor("#CCCCCC"));
                tv_remarks.setTextColor(Color.parseColor("#CCCCCC"));
            }

        } else {
            // In selection mode the edit and select areas are registered as child views, whose
            // clicks BaseQuickAdapter delivers to its item child click listener rather than to
            // onSwipeListener.
            holder.addOnClickListener(R.id.v_product_edit);
            holder.addOnClickListener(R.id.v_product_select);

            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(false).setSwipeEnable(false);

            // The mark shows isSelect as it was at bind time, so after isSelect changes the row
            // must be rebound before the new state shows.
            if (listBean.isSelect) {
                iv_product_select.setBackgroundResource(R.mipmap.iv_product_select);
            } else {
                iv_product_select.setBackgroundResource(R.mipmap.iv_product_select_normal);
            }

            if (listBean.isThreeSales == 1) {
                tv_size.setText("规格: " + Utils.decimalFormat(listBean.norms1) + listBean.norms2 + " × " + Utils.decimalFormat(listBean.norms4) + listBean.norms3 + "/" + listBean.norms5);
            } else {
                tv_size.setText("规格: " + Utils.decimalFormat(listBean.norms1) + listBean.norms2 + "/" + listBean.norms3);
            }
            // INVISIBLE keeps the price view's space in the row; the price is shown in the remarks
            // line instead, prefixed "售价".
            tv_price.setVisibility(View.INVISIBLE);
            tv_remarks.setText("售价: " + Utils.decimalFormat(listBean.productPrice) + "元/" + listBean.norms3);
            GlideLoadUtils.getInstance().glideLoad((Activity) mContext, listBean.productImg,
                    iv_remarks_icon, R.mipmap.iv_product_normal, true, 5);
            tv_remarks.setTextColor(Color.parseColor("#999999"));
        }

        // Status 0 offers "停用" (disable) and any other status "启用" (enable). Both go to the same
        // onDel callback, so the receiver has to check the item's status to tell them apart.
        tv_close.setText(listBean.status == 0 ? "停用" : "启用");
        // New listeners are attached on every bind. getAdapterPosition is read at click time, so
        // it follows later inserts and removals, and it can be RecyclerView.NO_POSITION (-1) while
        // a layout is pending.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onDel(holder.getAdapterPosition());
            }
        });

        // The row body reports onItem; with no listener set, taps on both the body and the close
        // button do nothing.
        holder.getView(R.id.ll_product_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onItem(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Callback for the swipe button (onDel) and the row body (onItem), each given the row's
     * adapter position.
     */
    public interface onSwipeListener {

        void onDel(int pos);

        void onItem(int pos);
    }
}
