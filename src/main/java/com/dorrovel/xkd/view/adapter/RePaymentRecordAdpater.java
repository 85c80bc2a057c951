/*
 * Binds repayment records into BaseQuickAdapter rows showing date, amount, discount and the amount
 * actually received, plus a mark for revoked records. A flag set through notifyData decides
 * whether the payer's name and phone block is shown, so the same rows can appear with or without
 * payer details. The received amount comes from total_money when it is positive and is otherwise
 * derived from money and discount.
 */
package com.dorrovel.xkd.view.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.RePaymentRecordBean;

import java.math.BigDecimal;

public class RePaymentRecordAdpater extends BaseQuickAdapter<RePaymentRecordBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Defaults to true, so the name block shows until notifyData(false) is called.
     */
    private boolean isAll = true;

    public RePaymentRecordAdpater(int layoutResId) {
        super(layoutResId);
    }

    public void notifyData(boolean isAll) {
        this.isAll = isAll;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder holder, RePaymentRecordBean.DataBean.ListBean item) {
        LinearLayout nameLayout = holder.getView(R.id.ll_repayment_record_name);
        TextView name = holder.getView(R.id.tv_repayment_record_name);
        ImageView cancel = holder.getView(R.id.iv_cancel);
        TextView phone = holder.getView(R.id.tv_repayment_record_phone);
        TextView date = holder.getView(R.id.tv_repayment_record_date);
        TextView money = holder.getView(R.id.tv_repayment_record_money);
        TextView discount = holder.getView(R.id.tv_repayment_record_discount);
        TextView shishou = holder.getView(R.id.tv_repayment_record_shishou);

        // revoke equal to 1 shows the cancel mark; any other value hides it.
        cancel.setVisibility(item.revoke == 1 ? View.VISIBLE : View.GONE);

        // Name and phone are set only when shown; when hidden, a recycled row may keep old text,
        // which stays out of sight inside the gone layout.
        if (isAll) {
            name.setText(item.name);
            phone.setText(item.phone);
            nameLayout.setVisibility(View.VISIBLE);
        }else {
            nameLayout.setVisibility(View.GONE);
        }
        date.setText(item.date);
        money.setText(item.money);
        discount.setText(item.discount);

        // total_money is used only when it parses to a positive number; empty, "0" or non-positive
        // values fall back to money minus discount, so 100 and 15 give 85. Non-numeric text throws
        // NumberFormatException from Double.valueOf.
        if (TextUtils.isEmpty(item.total_money) || TextUtils.equals(item.total_money, "0") || Double.valueOf(item.total_money) <= 0){
            BigDecimal total = Utils.subDecimal(item.money, item.discount);
            // 如果差值小于0
            if (total.doubleValue() < 0)
                total = BigDecimal.valueOf(Utils.add(item.money, item.discount));

            // stripTrailingZeros runs before formatting, so a result such as 85.00 becomes 85
            // first.
            shishou.setText(Utils.decimalFormat(total.stripTrailingZeros().toPlainString()));
        }else {
            shishou.setText(Utils.decimalFormat(item.total_money));
        }
    }
}
