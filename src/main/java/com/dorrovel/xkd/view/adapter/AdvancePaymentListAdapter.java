/*
 * Binds user balance records, showing a label for the type code, an amount, a formatted time and a
 * status icon for records whose is_back is 1. Those records are drawn in a light grey and the
 * others in near-black.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.UserBalanceListBean;

public class AdvancePaymentListAdapter extends BaseQuickAdapter<UserBalanceListBean.DataBean, BaseViewHolder> {

    public AdvancePaymentListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserBalanceListBean.DataBean item) {
        TextView tvPaymentListBalance = helper.getView(R.id.tv_payment_list_balance);
        TextView tvPaymentListType = helper.getView(R.id.tv_payment_list_type);
        TextView tvPaymentListDate = helper.getView(R.id.tv_payment_list_date);
        ImageView ivPaymentListStatus = helper.getView(R.id.iv_payment_list_status);

        // Types 1 and 3 show balance, while type 2 shows origin_balance. Any other type leaves the
        // type and amount texts unchanged, so a reused view keeps the previous item's values.
        if (item.type == 1) {
            tvPaymentListType.setText("消费");
            tvPaymentListBalance.setText(Utils.decimalFormat(item.balance) + "元");
        } else if (item.type == 2) {
            tvPaymentListType.setText("充值");
            tvPaymentListBalance.setText(Utils.decimalFormat(item.origin_balance) + "元");
        } else if (item.type == 3) {
            tvPaymentListType.setText("初始化欠款");
            tvPaymentListBalance.setText(Utils.decimalFormat(item.balance) + "元");
        }
        tvPaymentListDate.setText(Utils.getTime(item.great_time, "yyyy-MM-dd HH:mm:ss"));

        // The icon and all three colours depend only on is_back == 1, and every other value counts
        // as not returned.
        ivPaymentListStatus.setVisibility(item.is_back == 1 ? View.VISIBLE : View.GONE);

        tvPaymentListBalance.setTextColor(item.is_back == 1 ? Color.parseColor("#c2c9cc") : Color.parseColor("#040404"));
        tvPaymentListType.setTextColor(item.is_back == 1 ? Color.parseColor("#c2c9cc") : Color.parseColor("#040404"));
        tvPaymentListDate.setTextColor(item.is_back == 1 ? Color.parseColor("#c2c9cc") : Color.parseColor("#040404"));

    }
}
