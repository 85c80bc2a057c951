/*
 * Binds repayment records into list rows that are grouped by month, and a month header appears
 * only where the month differs from the row above. Each row shows the name, the amount with a "+ "
 * prefix, the remarks and the date. The month comparisons read neighbouring items from getData()
 * by the row's layout position, so rows are expected to line up with data indices. The caller sets
 * the total through notifySaleRepayment, which rebinds every row so that the first row picks up
 * the new value.
 */
package com.dorrovel.xkd.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.SaleRepaymentListBean;

public class SaleRepaymentListAdapter extends BaseQuickAdapter<SaleRepaymentListBean.DataBean.AlreadyListBean.ListBean, BaseViewHolder> {

    /**
     * Total text shown only in the first row; a null or empty value hides it.
     */
    private String totalMoney;

    public SaleRepaymentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Stores the total and rebinds all rows, because only the bind of row 0 reads this field.
     */
    public void notifySaleRepayment(String totalMoney) {
        this.totalMoney = totalMoney;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleRepaymentListBean.DataBean.AlreadyListBean.ListBean item) {

        FrameLayout ll_header_date = helper.getView(R.id.ll_header_date);
        TextView tv_total = helper.getView(R.id.tv_total);
        TextView tv_header_date = helper.getView(R.id.tv_header_date);
        ImageView iv_status_cancel = helper.getView(R.id.iv_status_cancel);
        ImageView iv_bottom_line = helper.getView(R.id.iv_bottom_line);
        ImageView iv_top_line = helper.getView(R.id.iv_top_line);
        TextView tv_account_type = helper.getView(R.id.tv_account_type);
        ImageView iv_account_type = helper.getView(R.id.iv_account_type);
        TextView tv_account_money = helper.getView(R.id.tv_account_money);
        TextView tv_account_date = helper.getView(R.id.tv_account_date);
        TextView tv_product_name = helper.getView(R.id.tv_product_name);
        TextView tv_credit_status = helper.getView(R.id.tv_credit_status);
        TextView tv_owe_status = helper.getView(R.id.tv_owe_status);
        ImageView iv_line = helper.getView(R.id.iv_line);

        tv_account_type.setText(item.name);
        tv_account_money.setText("+ "+ Utils.decimalFormat(item.money));
        tv_product_name.setText(item.remarks);
        tv_account_date.setText(item.date);
        // The voucher icon shows only when credentials_img is non-empty.
        iv_account_type.setVisibility(TextUtils.isEmpty(item.credentials_img) ? View.GONE : View.VISIBLE);

        // This list never shows the owe or credit badges, so they are hidden on every bind and
        // recycled rows never carry them.
        tv_owe_status.setVisibility(View.GONE);
        tv_credit_status.setVisibility(View.GONE);
        // Only revoke equal to 1 marks the row as revoked.
        iv_status_cancel.setVisibility(item.revoke == 1 ? View.VISIBLE : View.GONE);

        int position = helper.getLayoutPosition();
        tv_header_date.setText(Utils.getTimeFormat(item.date,"yyyy-MM","yyyy"+"年"+"MM"+"月"));
        // The first row always opens a month group: the header is visible with only the top line,
        // and the "总计" total is added when one is set.
        if (position == 0) {
            ll_header_date.setVisibility(View.VISIBLE);
            iv_top_line.setVisibility(View.VISIBLE);
            iv_bottom_line.setVisibility(View.GONE);
            if (TextUtils.isEmpty(totalMoney)){
                tv_total.setVisibility(View.GONE);
            }else {
                tv_total.setText("总计"+totalMoney);
                tv_total.setVisibility(View.VISIBLE);
            }
        } else {
            tv_total.setVisibility(View.GONE);
            try {
                // A later row shows its header only when its formatted month differs from the
                // previous item's, so for months A, A, B the headers appear on rows 0 and 2. Any
                // exception from the formatting or the list lookup hides the header.
                if (TextUtils.equals(Utils.getTimeFormat(item.date,"yyyy-MM","yyyy"+"年"+"MM"+"月"), Utils.getTimeFormat(getData().get(position - 1).date,"yyyy-MM","yyyy"+"年"+"MM"+"月"))) {
                    ll_header_date.setVisibility(View.GONE);
                } else {
                    ll_header_date.setVisibility(View.VISIBLE);
                    iv_top_line.setVisibility(View.VISIBLE);
                    iv_bottom_line.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ll_header_date.setVisibility(View.GONE);
            }
        }
        // The separator below a row shows only when the next item falls in the same month, so for
        // A, A, B only row 0 gets one, and the last row never has one.
        if (position < getData().size() - 1) {
            try {
                if (TextUtils.equals(Utils.getTimeFormat(item.date,"yyyy-MM","yyyy"+"年"+"MM"+"月"), Utils.getTimeFormat(getData().get(position + 1).date,"yyyy-MM","yyyy"+"年"+"MM"+"月"))) {
                    iv_line.setVisibility(View.VISIBLE);
                } else {
                    iv_line.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                iv_line.setVisibility(View.GONE);
            }

        } else {
            iv_line.setVisibility(View.GONE);
        }

    }
}
