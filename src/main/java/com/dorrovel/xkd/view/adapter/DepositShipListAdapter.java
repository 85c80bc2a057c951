/*
 * Binds one shipment record per row: creation time, name, deliver number and product detail. The
 * isRevoke flag switches the row between a normal look and a revoked look.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.DepositShipListBean;

public class DepositShipListAdapter extends BaseQuickAdapter<DepositShipListBean.DataBean.ListBean, BaseViewHolder> {
    public DepositShipListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepositShipListBean.DataBean.ListBean item) {
        TextView tvDate = helper.getView(R.id.tv_deposit_ship_list_date);
        TextView tvName = helper.getView(R.id.tv_deposit_ship_list_name);
        LinearLayout llNum = helper.getView(R.id.ll_deposit_ship_list_num);
        TextView tvProduct = helper.getView(R.id.tv_deposit_ship_list_product);
        TextView tvNum = helper.getView(R.id.tv_deposit_ship_list_num);
        ImageView ivCancel = helper.getView(R.id.iv_cancel);

        tvDate.setText(Utils.getTime(item.createTime));
        tvName.setText(item.name);
        tvNum.setText(item.deliverNo);
        tvProduct.setText(item.productDetail);

        // isRevoke 0 shows the number block with darker text, and 1 shows the cancel icon instead.
        // Any other value hides both and falls through to the light gray colors below.
        llNum.setVisibility(item.isRevoke == 0 ? View.VISIBLE : View.GONE);
        ivCancel.setVisibility(item.isRevoke == 1 ? View.VISIBLE : View.GONE);
        if (item.isRevoke == 0) {
            tvDate.setTextColor(Color.parseColor("#999999"));
            tvProduct.setTextColor(Color.parseColor("#333333"));
        } else {
            tvDate.setTextColor(Color.parseColor("#cccccc"));
            tvProduct.setTextColor(Color.parseColor("#cccccc"));
        }
        // Clicks on this icon are reported through the adapter's child-click listener with the row
        // position.
        helper.addOnClickListener(R.id.iv_arrears_list_icon);
    }
}
