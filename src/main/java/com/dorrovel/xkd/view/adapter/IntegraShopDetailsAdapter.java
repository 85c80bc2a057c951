/*
 * Binds points-history entries into rows of a label, a signed point amount and a formatted
 * creation time, with item.type choosing both the label and the sign.
 */
package com.dorrovel.xkd.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.IntegralDetailsBean;

public class IntegraShopDetailsAdapter extends BaseQuickAdapter<IntegralDetailsBean.DataBean.ListBean, BaseViewHolder> {

    public IntegraShopDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, IntegralDetailsBean.DataBean.ListBean item) {
        TextView tv_integral_list_type = helper.getView(R.id.tv_integral_list_type);
        TextView tv_integral_list_num = helper.getView(R.id.tv_integral_list_num);
        TextView tv_integral_list_date = helper.getView(R.id.tv_integral_list_date);
        // Types 1 and 2 get their own labels; any other type, including 0, gets the third label.
        if (item.type == 1) {
            tv_integral_list_type.setText("兑换小票机");
        } else if (item.type == 2) {
            tv_integral_list_type.setText("生意经（精华奖励）");
        } else {
            tv_integral_list_type.setText("签到");
        }
        // Only type 1 is shown as a deduction, with a minus sign in #F25130; every other type gets
        // a plus sign in #17191A. Both branches set the colour, so a recycled row does not keep
        // the colour from its previous item.
        if (item.type == 1) {
            tv_integral_list_num.setTextColor(Color.parseColor("#F25130"));
            tv_integral_list_num.setText("-" + item.integral + "积分");
        } else {
            tv_integral_list_num.setText("+" + item.integral + "积分");
            tv_integral_list_num.setTextColor(Color.parseColor("#17191A"));
        }
        tv_integral_list_date.setTextColor(Color.parseColor("#919699"));
        tv_integral_list_date.setText(Utils.getTime(item.creatTime));

    }
}
