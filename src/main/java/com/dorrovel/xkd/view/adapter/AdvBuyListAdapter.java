/*
 * Binds advance-purchase records, showing each record's date, a label for its type code and its
 * amount. A record whose isBack is 1 gets a status icon. Any record whose isBack is not 0 has its
 * values and field titles drawn in grey instead of near-black.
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
import com.minenor.baselibrary.bean.AdvanceBuyBean;

public class AdvBuyListAdapter extends BaseQuickAdapter<AdvanceBuyBean.DataBean.PageInfoBean.ListBean, BaseViewHolder> {

    public AdvBuyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvanceBuyBean.DataBean.PageInfoBean.ListBean item) {

        TextView tvAdvListDate = helper.getView(R.id.tv_adv_list_date);
        TextView tvAdvListType = helper.getView(R.id.tv_adv_list_type);
        TextView tvAdvListMoney = helper.getView(R.id.tv_adv_list_money);
        TextView tvBuyListTimeTitle = helper.getView(R.id.tv_buy_list_time_title);
        TextView tvBuyListMoneyTitle = helper.getView(R.id.tv_buy_list_money_title);
        TextView tvBuyListTypeTitle = helper.getView(R.id.tv_buy_list_type_title);
        ImageView ivAdvListStatus = helper.getView(R.id.iv_adv_list_status);

        tvAdvListDate.setText(item.creatTime);
        // Codes 1, 2 and 3 have their own labels, and every other value falls through to "初始预付款",
        // the initial-prepayment label.
        if (item.type == 1) {
            tvAdvListType.setText("充值");
        } else if (item.type == 2) {
            tvAdvListType.setText("还款");
        } else if (item.type == 3) {
            tvAdvListType.setText("初始欠款");
        } else {
            tvAdvListType.setText("初始预付款");
        }

        // The amount goes through Utils.decimalFormat with the "0.00" pattern and gets "元"
        // appended.
        tvAdvListMoney.setText(Utils.decimalFormat("0.00", item.money) + "元");

        // The icon depends on isBack == 1, but the colours below depend on isBack == 0. For a
        // value other than 0 or 1, the row is grey with no icon.
        ivAdvListStatus.setVisibility(item.isBack == 1 ? View.VISIBLE : View.GONE);

        // All six text views are recoloured on every bind, so a recycled row never keeps the
        // colours of an earlier item.
        if (item.isBack == 0) {
            tvAdvListDate.setTextColor(Color.parseColor("#040404"));
            tvAdvListType.setTextColor(Color.parseColor("#040404"));
            tvAdvListMoney.setTextColor(Color.parseColor("#040404"));
            tvBuyListTimeTitle.setTextColor(Color.parseColor("#040404"));
            tvBuyListTypeTitle.setTextColor(Color.parseColor("#040404"));
            tvBuyListMoneyTitle.setTextColor(Color.parseColor("#040404"));
        } else {
            tvAdvListDate.setTextColor(Color.parseColor("#999999"));
            tvAdvListType.setTextColor(Color.parseColor("#999999"));
            tvAdvListMoney.setTextColor(Color.parseColor("#999999"));
            tvBuyListTimeTitle.setTextColor(Color.parseColor("#999999"));
            tvBuyListTypeTitle.setTextColor(Color.parseColor("#999999"));
            tvBuyListMoneyTitle.setTextColor(Color.parseColor("#999999"));
        }


    }
}
