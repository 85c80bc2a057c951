/*
 * Binds sales order rows under month headers, and picks the amount, its color and the status
 * badges by a bill type that the caller sets through notifyData. Each row shows the name, the
 * date, the product names joined with "、", a revoked icon when revokes is "1" and a voucher icon
 * when an image is present. Header and separator visibility come from comparing the row's month
 * with the items just before and after it in getData(), indexed by layout position. notifyData
 * must run whenever the bill type changes, since it rebinds every row and the type is 0 until
 * then.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.SalesOrderBean;

public class SalesOrderAdapter extends BaseQuickAdapter<SalesOrderBean.DataBean.OrderListBean.ListBean, BaseViewHolder> {
    /**
     * Bill type read on every bind; 2 and 5 share the owed-amount display, while 1 and 4 each have
     * their own badge rules.
     */
    private int billType;

    public SalesOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void notifyData(int billType) {
        this.billType = billType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesOrderBean.DataBean.OrderListBean.ListBean item) {

        FrameLayout ll_header_date = helper.getView(R.id.ll_header_date);
        TextView tv_header_date = helper.getView(R.id.tv_header_date);
        ImageView iv_status_cancel = helper.getView(R.id.iv_status_cancel);
        ImageView iv_bottom_line = helper.getView(R.id.iv_bottom_line);
        ImageView iv_top_line = helper.getView(R.id.iv_top_line);
        TextView tv_account_type = helper.getView(R.id.tv_account_type);
        ImageView iv_account_type = helper.getView(R.id.iv_account_type);
        TextView tv_account_money = helper.getView(R.id.tv_account_money);
        TextView tv_account_date = helper.getView(R.id.tv_account_date);
        TextView tv_product_name = helper.getView(R.id.tv_product_name);
        TextView tv_credit_status = helper.getView(R.id.tv_credit_status);
        TextView tv_owe_status = helper.getView(R.id.tv_owe_status);
        ImageView iv_line = helper.getView(R.id.iv_line);

        iv_status_cancel.setVisibility(TextUtils.equals(item.revokes,"1")?View.VISIBLE: View.GONE);
        tv_account_type.setText(item.name);
        // Types 2 and 5 show owe_money. Every other type shows Utils.subDecimal(total_money,
        // discount_money), converted to double before formatting.
        if (billType == 2||billType == 5){
            tv_account_money.setText(Utils.decimalFormat(item.owe_money));
        }else {
            tv_account_money.setText(Utils.decimalFormat(Utils.subDecimal(item.total_money, item.discount_money).doubleValue()));
        }
        String productNames = "";
        // Builds a string like "、a、b". substring(1) drops the leading separator. An empty
        // order_pro clears the product text.
        for (SalesOrderBean.DataBean.OrderListBean.ListBean.OrderProBean el : item.order_pro) {
            productNames += "、" + el.product_name;
        }

        // productNames is empty only when order_pro has no entries, so the substring branch always
        // has a leading separator to drop.
        if (!TextUtils.isEmpty(productNames) && productNames.length() > 0) {
            tv_product_name.setText(productNames.substring(1));
        } else {
            tv_product_name.setText("");
        }

        tv_account_date.setText(item.date);
        iv_account_type.setVisibility(TextUtils.isEmpty(item.credentials_img) ? View.GONE : View.VISIBLE);


        tv_account_date.setText(item.date);
        // Type 1 shows the owe badge only for a non-null isDebt above zero, and the credit badge
        // only for status "1" or "2". Types 2 and 5 always show the credit badge, and type 4
        // relabels the owe badge and always shows it. Any other type, including the default 0,
        // leaves the color and both badges unchanged in this bind.
        if (billType == 1){
            tv_account_money.setTextColor(Color.parseColor("#1E1E1E"));
            tv_owe_status.setVisibility(item.isDebt!=null&&item.isDebt.doubleValue()>0?View.VISIBLE:View.GONE);
            tv_credit_status.setVisibility(TextUtils.equals(item.status, "1")||TextUtils.equals(item.status, "2")?View.VISIBLE:View.GONE);
        }else if(billType == 2||billType == 5){
            tv_account_money.setTextColor(Color.parseColor("#FF2E2E"));
            tv_owe_status.setVisibility(View.GONE);
            tv_credit_status.setVisibility(View.VISIBLE);
        }else  if (billType == 4){
            tv_account_money.setTextColor(Color.parseColor("#FF2E2E"));
            tv_owe_status.setText("欠款");
            tv_owe_status.setVisibility(View.VISIBLE);
            tv_credit_status.setVisibility(View.GONE);
        }

        int position = helper.getLayoutPosition();
        tv_header_date.setText(Utils.getTimeFormat(item.date,"yyyy-MM","yyyy"+"年"+"MM"+"月"));
        // Row 0 always shows its header with only the top line. Later rows show a header with both
        // lines only when their month differs from the previous item, and a formatting or lookup
        // failure hides it.
        if (position == 0) {
            ll_header_date.setVisibility(View.VISIBLE);
            iv_top_line.setVisibility(View.VISIBLE);
            iv_bottom_line.setVisibility(View.GONE);
        } else {
            try {
                if (TextUtils.equals(Utils.getTimeFormat(item.date,"yyyy-MM","yyyy"+"年"+"MM"+"月"), Utils.getTimeFormat(getData().get(position - 1).date,"yyyy-MM","yyyy"+"年"+"MM"+"月"))) {
                    ll_header_date.setVisibility(View.GONE);
                } else {
                    ll_header_date.setVisibility(View.VISIBLE);
                    iv_top_line.setVisibility(View.VISIBLE);
                    iv_bottom_line.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ll_header_date.setVisibility(View.GONE);
            }
        }
        // The separator is drawn only between two consecutive items of the same month; the last
        // row hides it, and so does any failure.
        if (position < getData().size() - 1) {
            try {
                if (TextUtils.equals(Utils.getTimeFormat(item.date,"yyyy-MM","yyyy"+"年"+"MM"+"月"), Utils.getTimeFormat(getData().get(position + 1).date,"yyyy-MM","yyyy"+"年"+"MM"+"月"))) {
                    iv_line.setVisibility(View.VISIBLE);
                } else {
                    iv_line.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                iv_line.setVisibility(View.GONE);
            }

        } else {
            iv_line.setVisibility(View.GONE);
        }
    }
}
