/*
 * Binds the line items of one sales record into BaseQuickAdapter rows, showing name with
 * specification, unit price times quantity, and a two-decimal subtotal. Each row follows one of
 * three text layouts. Package items are priced per set, items with a positive all_number are
 * priced per norms2 unit, and the rest are priced by num in norms5 or norms3 units depending on
 * isThreeSales. A commission line shows only when the identity value read from
 * SharedPreferencesUtil is "1" and more_price is positive.
 */
package com.dorrovel.xkd.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.SalesRecordsBean;

import java.math.BigDecimal;

public class RoyaltyRecordDetailsAdapter extends BaseQuickAdapter<SalesRecordsBean.ListBean.DetailsBean, BaseViewHolder> {

    public RoyaltyRecordDetailsAdapter(int layoutResId) {super(layoutResId);}


    @Override
    protected void convert(BaseViewHolder helper, SalesRecordsBean.ListBean.DetailsBean item) {
        TextView name = helper.getView(R.id.tv_name);
        TextView num = helper.getView(R.id.tv_shuliang);
        TextView total_money = helper.getView(R.id.danyijia);
        LinearLayout ll_sales = helper.getView(R.id.ll_sales);
        TextView sales = helper.getView(R.id.tv_sales);

        double all_number = item.all_number;

        // For package items, the subtotal is product_price times num, so "12.5" and 2 give 25.00.
        if (item.isPackage == 1) {
            num.setText("￥ " + item.product_price + "/套" + " x " + item.num + "套");
            name.setText(item.product_name + "(套餐)");
            total_money.setText("小计: ￥" + Utils.decimalFormat("0.00", Utils.mul(item.product_price, String.valueOf(item.num))) + "元");
        } else {
            // A positive all_number takes precedence over num for non-package items; price 3 and
            // all_number 2.5 give 7.50. Non-numeric product_price throws NumberFormatException.
            if (all_number > 0) {
                double aDouble = Double.valueOf(item.product_price);
                total_money.setText("小计: ￥" + Utils.decimalFormat("0.00", Utils.mul(aDouble, item.all_number)) + "元");
                num.setText("￥ " + (Utils.decimalToDouble(BigDecimal.valueOf(aDouble))) + "元/" + item.norms2 + " x " + item.all_number + item.norms2);
                name.setText(item.product_name + "(" + item.norms1 + item.norms2 + "/" + item.norms3 + ")");
            } else {
                // With no positive all_number, the subtotal falls back to product_price times num.
                total_money.setText("小计: ￥" + Utils.decimalFormat("0.00", Utils.mul(item.product_price, String.valueOf(item.num))) + "元");
                // isThreeSales 1 shows the norms4 norms3 / norms5 spec and prices per norms5;
                // otherwise it prices per norms3.
                if (item.isThreeSales == 1){
                    name.setText(item.product_name + "(" + item.norms4 + item.norms3 + "/" + item.norms5 + ")");
                    num.setText("￥ " + item.product_price + "元/" + item.norms5 + " * " + item.num + item.norms5);
                }else {
                    num.setText("￥ " + item.product_price + "/" + item.norms3 + " x " + item.num + item.norms3);
                    name.setText(item.product_name + "(" + item.norms1 + item.norms2 + "/" + item.norms3 + ")");
                }
            }
        }
        // Commission shows only for identity "1" with a positive more_price; every other case
        // hides the block, which also clears it on recycled rows.
        if (TextUtils.equals(SharedPreferencesUtil.getShenfen(mContext), "1")) {
            double more_price = item.more_price;
            ll_sales.setVisibility(more_price > 0 ? View.VISIBLE : View.GONE);
            if (more_price > 0) sales.setText("提成：" + Utils.decimalFormat("0.00", more_price));
        }else {
            ll_sales.setVisibility(View.GONE);
        }

    }
}
