/*
 * Binds points-history rows. Status 1 is a redemption, shown as "兑换积分" with a minus sign; any
 * other status is an addition with a plus sign. Rows with undos equal to 1 are muted and show an
 * undo marker.
 */
package com.dorrovel.xkd.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.UserIntegrallistBean;

import java.math.BigDecimal;

public class UserIntegrallistAdapter extends BaseQuickAdapter<UserIntegrallistBean.DataBean, BaseViewHolder> {
    public UserIntegrallistAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void convert(BaseViewHolder helper, UserIntegrallistBean.DataBean item) {
        TextView tv_integral_list_type = helper.getView(R.id.tv_integral_list_type);
        ImageView iv_integral_list_status = helper.getView(R.id.iv_integral_list_status);
        TextView tv_integral_list_num = helper.getView(R.id.tv_integral_list_num);
        TextView tv_integral_list_date = helper.getView(R.id.tv_integral_list_date);

        tv_integral_list_type.setText(item.status == 1 ? "兑换积分" : "增加积分" );
        if(item.undos ==1){
            tv_integral_list_type.setTextColor(Color.parseColor("#c2c9cc"));
            tv_integral_list_num.setTextColor(Color.parseColor("#c2c9cc"));
            tv_integral_list_date.setTextColor(Color.parseColor("#c2c9cc"));
        }else {
            tv_integral_list_type.setTextColor(Color.parseColor("#17191A"));
            // This colour is replaced two lines down by the status-based colour, which is the one
            // that ends up on screen.
            tv_integral_list_num.setTextColor(Color.parseColor("#2996cc"));
            tv_integral_list_date.setTextColor(Color.parseColor("#919699"));
            tv_integral_list_num.setTextColor(Color.parseColor(item.status == 1 ? "#2996cc" : "#f25130"));
        }
        tv_integral_list_date.setText(Utils.getTime(item.great_time));
        // The integral value goes through BigDecimal and decimalToInt before the "分" suffix is
        // added. For example, status 1 with integral 20 reads "-20分", assuming decimalToInt
        // renders 20 as "20".
        String num = Utils.decimalToInt(BigDecimal.valueOf(item.integral)) + "分";
        tv_integral_list_num.setText(item.status == 1 ? "-"+num : "+"+num);
        // The undo marker is toggled on every bind so that recycled rows do not keep it.
        iv_integral_list_status.setVisibility(item.undos == 1 ? View.VISIBLE : View.GONE);
    }
}
