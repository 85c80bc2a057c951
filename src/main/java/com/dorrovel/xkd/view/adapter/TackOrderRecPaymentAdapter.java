/*
 * Binds repayment records for one order, showing the date, the amount and a customer name. The
 * name passed to the constructor, when it is non-empty, replaces every row's own name. Revoked
 * records get a cancel marker and a muted palette.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.TackRepayOrderBean;

public class TackOrderRecPaymentAdapter extends BaseQuickAdapter<TackRepayOrderBean.DataBean.PhotoRepaymentListBean, BaseViewHolder> {
    /**
     * This is fixed for the adapter's lifetime; null or empty falls back to each item's own name.
     */
    private String name;

    public TackOrderRecPaymentAdapter(int layoutResId,String name) {
        super(layoutResId);
        this.name=name;
    }

    @Override
    protected void convert(BaseViewHolder helper, TackRepayOrderBean.DataBean.PhotoRepaymentListBean item) {
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_customer_name = helper.getView(R.id.tv_customer_name);
        TextView tv_owe_money = helper.getView(R.id.tv_owe_money);
        ImageView iv_status_cancel = helper.getView(R.id.iv_status_cancel);

        iv_status_cancel.setVisibility(item.revokes == 1 ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(name)){
            tv_customer_name.setText(name);
        }else {
            tv_customer_name.setText(item.name);
        }

        // The date text comes from Utils.getTime applied to createTime.
        tv_date.setText(Utils.getTime(item.createTime));
        tv_owe_money.setText(Utils.decimalFormat(item.money) + "元");

        // All three colours are reassigned on every bind so that recycled rows do not keep the
        // revoked look.
        if (item.revokes == 1) {
            tv_date.setTextColor(Color.parseColor("#CCCCCC"));
            tv_owe_money.setTextColor(Color.parseColor("#CCCCCC"));
            tv_customer_name.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            tv_date.setTextColor(Color.parseColor("#9A9A9A"));
            tv_owe_money.setTextColor(Color.parseColor("#666666"));
            tv_customer_name.setTextColor(Color.parseColor("#1F1F1F"));
        }
    }
}
