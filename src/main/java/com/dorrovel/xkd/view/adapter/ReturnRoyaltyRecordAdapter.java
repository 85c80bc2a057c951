/*
 * Binds sales return records into BaseQuickAdapter rows showing the date, customer name, returned
 * product names joined into one line, and the returned amount. The names are joined with a
 * trailing separator, which is then cut off at its last occurrence.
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
import com.minenor.baselibrary.bean.SalesReturnBean;

import java.math.BigDecimal;

public class ReturnRoyaltyRecordAdapter extends BaseQuickAdapter<SalesReturnBean.DataBean, BaseViewHolder> {

    public ReturnRoyaltyRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SalesReturnBean.DataBean item) {
        ImageView iv_line = holder.getView(R.id.iv_line);
        TextView date = holder.getView(R.id.tv_royalty_record_date);
        TextView name = holder.getView(R.id.tv_royalty_record_name);
        TextView product = holder.getView(R.id.tv_royalty_record_product);
        TextView totalMoney = holder.getView(R.id.tv_royalty_record_total_money);

        date.setText(item.date);

        StringBuilder generalDetails = new StringBuilder();
        // item.details must be non-null; each name is followed by 、, so A and B build "A、B、".
        for (SalesReturnBean.DataBean.DetailsBean details : item.details){
            generalDetails.append(details.product_name + "、");
        }
        String generalDetail = generalDetails.toString();

        if (!TextUtils.isEmpty(generalDetail)){
            // Cuts at the last 、 to drop the trailing separator, so "A、B、" shows as "A、B".
            product.setText("退货商品：" + generalDetail.substring(0, generalDetail.lastIndexOf("、")));
        }else {
            product.setText("退货商品：");
        }
        name.setText(item.name);
        // new BigDecimal throws NumberFormatException if total_money is not numeric text.
        totalMoney.setText("退货金额：" + Utils.decimalToDouble(new BigDecimal(item.total_money)));
        // INVISIBLE rather than GONE keeps the divider's space, so row height does not change when
        // it is hidden.
        iv_line.setVisibility(holder.getAdapterPosition() == getData().size() ? View.INVISIBLE : View.VISIBLE);
    }
}
