/*
 * Binds sales records into BaseQuickAdapter rows. Each row shows the date, customer, product names
 * joined into one line, and the total, purchase and discount amounts. Each amount is parsed as
 * BigDecimal and formatted by Utils.decimalToDouble. The product line is built as in the return
 * record rows: names are joined with 、 and the trailing separator is cut off.
 */
package com.dorrovel.xkd.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.SalesRecordsBean;

import java.math.BigDecimal;

public class RoyaltyRecordAdapter extends BaseQuickAdapter<SalesRecordsBean.ListBean, BaseViewHolder> {

    public RoyaltyRecordAdapter(int layoutResId) {super(layoutResId);}

    @Override
    protected void convert(BaseViewHolder helper, SalesRecordsBean.ListBean item) {
        ImageView iv_line = helper.getView(R.id.iv_line);
        TextView date = helper.getView(R.id.tv_royalty_record_date);
        TextView name = helper.getView(R.id.tv_royalty_record_name);
        TextView product = helper.getView(R.id.tv_royalty_record_product);
        TextView totalMoney = helper.getView(R.id.tv_royalty_record_total_money);
        TextView money = helper.getView(R.id.tv_royalty_record_purchase_price);
        TextView discountMoney = helper.getView(R.id.tv_royalty_record_discount_money);
        TextView totalRoyalty = helper.getView(R.id.tv_royalty_record_total_royalty);

        date.setText(item.date);

        StringBuilder generalDetails = new StringBuilder();
        // details must be non-null; with no details, the builder stays empty and only the label is
        // shown.
        for (SalesRecordsBean.ListBean.DetailsBean details : item.details){
            generalDetails.append(details.product_name + "、");
        }
        String generalDetail = generalDetails.toString();

        if (!TextUtils.isEmpty(generalDetail)){
            // lastIndexOf finds the trailing separator, so "X、Y、" becomes "X、Y".
            product.setText("商品：" + generalDetail.substring(0, generalDetail.lastIndexOf("、")));
        }else {
            product.setText("商品：");
        }
        name.setText(item.name);
        // Each amount goes through new BigDecimal, which throws NumberFormatException on empty or
        // non-numeric text and NullPointerException on null.
        totalMoney.setText(Utils.decimalToDouble(new BigDecimal(item.total_money)));
        money.setText(Utils.decimalToDouble(new BigDecimal(item.money)));
        discountMoney.setText(Utils.decimalToDouble(new BigDecimal(item.discount_money)));
        // INVISIBLE keeps the divider's space, so hiding it leaves row height unchanged.
        iv_line.setVisibility(helper.getAdapterPosition() == getData().size() ? View.INVISIBLE : View.VISIBLE);
    }
}
