/*
 * Binds pre-sale orders, showing the customer name, the joined names of the order's products, the
 * creation time and three amounts. One status icon marks the order state, with is_pass checked
 * before is_return.
 */
package com.dorrovel.xkd.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.AdvanceSaleBean;

public class AdvOrderListAdapter extends BaseQuickAdapter<AdvanceSaleBean.DataBean.PageInfoBean.ListBeanX, BaseViewHolder> {

    public AdvOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvanceSaleBean.DataBean.PageInfoBean.ListBeanX item) {


        TextView tvAdvListDate = helper.getView(R.id.tv_adv_list_date);
        TextView tvAdvListUName = helper.getView(R.id.tv_adv_list_u_name);
        TextView tvAdvListProductName = helper.getView(R.id.tv_adv_list_product_name);
        TextView tvAdvListTotalMoney = helper.getView(R.id.tv_adv_list_total_money);
        TextView tvAdvListDjMoney = helper.getView(R.id.tv_adv_list_dj_money);
        TextView tvAdvListWkMoney = helper.getView(R.id.tv_adv_list_wk_money);
        ImageView ivAdvListStatus = helper.getView(R.id.iv_adv_list_status);
        tvAdvListUName.setText(item.name);
        // Joins the product names with "、" and leaves no separator after the last one, so A, B, C
        // gives "A、B、C". A null list gives an empty text.
        StringBuilder productText = new StringBuilder();
        if (item.list != null) {
            // Starts at -1 because it is incremented before use, which makes the first element
            // index 0 when it is compared with size()-1.
            int i = -1;
            for (AdvanceSaleBean.DataBean.PageInfoBean.ListBeanX.ListBean list1 : item.list) {
                ++i;

                if (item.list.size()-1==i){
                    productText.append(list1.product_name);
                }else {
                    productText.append(list1.product_name + "、");
                }
            }
        }
        tvAdvListProductName.setText(productText.toString());

        // great_time is formatted by Utils.getTime with the pattern "yyyy-MM-dd HH:mm:ss".
        tvAdvListDate.setText(Utils.getTime(item.great_time, "yyyy-MM-dd HH:mm:ss"));
        tvAdvListTotalMoney.setText("总金额：" + Utils.decimalFormat("0.00", item.total_price) + "元");
        tvAdvListDjMoney.setText("定金：" + Utils.decimalFormat("0.00", item.price) + "元");
        tvAdvListWkMoney.setText("代收尾款：" + Utils.decimalFormat("0.00", item.last_price) + "元");

        // is_pass takes priority, so an order with both flags set to 1 shows only the "yichexiao"
        // image; with neither set, the icon is hidden.
        if (item.is_pass == 1) {
            ivAdvListStatus.setVisibility(View.VISIBLE);
            ivAdvListStatus.setBackgroundResource(R.drawable.yichexiao);
        } else if (item.is_return == 1) {
            ivAdvListStatus.setVisibility(View.VISIBLE);
            ivAdvListStatus.setBackgroundResource(R.drawable.yizhuanxiaoshou);
        } else {
            ivAdvListStatus.setVisibility(View.GONE);
        }

    }
}
