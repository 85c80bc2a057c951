/*
 * Binds each account-flow record for a BaseQuickAdapter list. convert first replaces empty money
 * strings on the item with "0", then branches on serial_type. Type 1 shows the order totals block,
 * type 2 shows a return label, and every other type shows the repayment block. Types 1 and 2 fill
 * the nested ListViewForScrollView with a fresh BillFlowItemAdapter, passing isShow false for type
 * 1 and true for type 2. Finally, revokes == 1 greys all texts and shows the cancel icon.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.minenor.baselibrary.bean.OrderSerialBean;

/**
 * 账单流程adapter
 */

public class BillFlowAdapter extends BaseQuickAdapter<OrderSerialBean.DataBean.ListBean, BaseViewHolder> {


    /**
     * The layout passed in must contain every view id that convert looks up; a missing id gives a
     * null view and a crash on first use.
     */
    public BillFlowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSerialBean.DataBean.ListBean item) {
        ImageView ivCancel = helper.getView(R.id.iv_status_cancel);

        TextView tvDate = helper.getView(R.id.tv_order_date);
        TextView tvStatus = helper.getView(R.id.tv_order_status);
        TextView tvName = helper.getView(R.id.tv_order_name);
        ListViewForScrollView lvFlowItem = helper.getView(R.id.lv_flow_item);

        LinearLayout llOrderLayout = helper.getView(R.id.ll_order_layout);
        TextView tvTotalOweMoney = helper.getView(R.id.tv_total_owe_money);
        TextView tvDiscountMoney = helper.getView(R.id.tv_discount_money);
        TextView tvResidueMoney = helper.getView(R.id.tv_residue_money);
        TextView tvOweStatus = helper.getView(R.id.tv_owe_status);
        TextView tvTotalMoney = helper.getView(R.id.tv_total_money);

        RelativeLayout llRepayment = helper.getView(R.id.ll_repayment);
        TextView tvRepaymentMoney = helper.getView(R.id.tv_repayment_money);
        TextView tvRepaymentTotalMoney = helper.getView(R.id.tv_repayment_total_money);
        TextView tvRepaymentDiscountMoney = helper.getView(R.id.tv_repayment_discount_money);
        // 订单时间
        tvDate.setText(Utils.getTime(item.date, "MM-dd"));
        // 客户名称
        tvName.setText(item.customer_name);

        // Writes "0" back into the item itself, so the Double.valueOf calls below cannot fail on
        // an empty string, and later binds of the same item see "0".
        if (TextUtils.isEmpty(item.owe_money)) {
            item.owe_money = "0";
        }

        if (TextUtils.isEmpty(item.discount_money)) {
            item.discount_money = "0";
        }

        if (TextUtils.isEmpty(item.residue_money)) {
            item.residue_money = "0";
        }

        if (TextUtils.isEmpty(item.total_money)) {
            item.total_money = "0";
        }


        // 流水类型  1.销售 2.退货 其他.还款
        if (item.serial_type == 1) {
            tvStatus.setText("");
            llOrderLayout.setVisibility(View.VISIBLE);
            llRepayment.setVisibility(View.GONE);
            // 尚欠
            tvResidueMoney.setVisibility(Double.valueOf(item.residue_money) > 0 ? View.VISIBLE : View.GONE);
            // 优惠
            tvDiscountMoney.setVisibility(Double.valueOf(item.discount_money) > 0 ? View.VISIBLE : View.GONE);
            // 总共欠
            tvTotalOweMoney.setVisibility(Double.valueOf(item.owe_money) > 0 ? View.VISIBLE : View.GONE);
            tvTotalOweMoney.setText("总欠款 " + Utils.decimalFormat(item.owe_money));
            tvDiscountMoney.setText("优惠 " + Utils.decimalFormat(item.discount_money));
            tvResidueMoney.setText("尚欠 " + Utils.decimalFormat(item.residue_money));
            tvTotalMoney.setText("总计 " + Utils.decimalFormat(item.total_money));

            // The settled label appears only when residue_money parses to exactly 0 and status is
            // "1" or "2"; every other case clears the text so a recycled row shows nothing.
            if (!TextUtils.isEmpty(item.residue_money)) {
                if (Double.valueOf(item.residue_money) == 0) {
                    if (TextUtils.equals(item.status, "1") || TextUtils.equals(item.status, "2")) {
                        tvOweStatus.setText("已还清");
                    } else {
                        tvOweStatus.setText("");
                    }
                } else {
                    tvOweStatus.setText("");
                }
            } else {
                tvOweStatus.setText("");
            }
            // isShow false means the nested rows never fill their status column for sales.
            lvFlowItem.setAdapter(new BillFlowItemAdapter(mContext, item.serialInfo, false, item.status, item.revokes));
            lvFlowItem.setVisibility(View.VISIBLE);
        } else if (item.serial_type == 2) {
            // is_rebate == 1 picks the partial-return label; any other value picks the plain one.
            tvStatus.setText(item.is_rebate == 1 ? "部分退货" : "退货");
            llRepayment.setVisibility(View.GONE);
            llOrderLayout.setVisibility(View.GONE);
            // isShow true lets the last nested row show a refund-method label taken from
            // item.status.
            lvFlowItem.setAdapter(new BillFlowItemAdapter(mContext, item.serialInfo, true, item.status, item.revokes));
            lvFlowItem.setVisibility(View.VISIBLE);
        }else{
            // Covers every serial_type other than 1 and 2.
            lvFlowItem.setVisibility(View.GONE);
            tvStatus.setText("还款");
            // The amount line formats Utils.add(money, discount_money) with "0.00". For money "90"
            // and discount "10" it reads 100.00 if Utils.add sums them; money itself is not
            // normalized above.
            tvRepaymentTotalMoney.setText("金额 " + Utils.decimalFormat("0.00",Utils.add(item.money,item.discount_money)));
            tvRepaymentMoney.setText("总计 " + Utils.decimalFormat(item.money));
            tvRepaymentDiscountMoney.setText("优惠 " + Utils.decimalFormat(item.discount_money));
            llOrderLayout.setVisibility(View.GONE);
            llRepayment.setVisibility(View.VISIBLE);
        }

        // Every text view's color is set in both branches, because rows are recycled and a revoked
        // row's grey would otherwise carry over to the next item.
        if (item.revokes == 1) {
            ivCancel.setVisibility(View.VISIBLE);
            tvDate.setTextColor(Color.parseColor("#999999"));
            tvStatus.setTextColor(Color.parseColor("#999999"));
            tvName.setTextColor(Color.parseColor("#999999"));
            tvTotalOweMoney.setTextColor(Color.parseColor("#999999"));
            tvDiscountMoney.setTextColor(Color.parseColor("#999999"));
            tvResidueMoney.setTextColor(Color.parseColor("#999999"));
            tvOweStatus.setTextColor(Color.parseColor("#999999"));
            tvTotalMoney.setTextColor(Color.parseColor("#999999"));
            tvRepaymentMoney.setTextColor(Color.parseColor("#999999"));
            tvRepaymentTotalMoney.setTextColor(Color.parseColor("#999999"));
            tvRepaymentDiscountMoney.setTextColor(Color.parseColor("#999999"));
        } else {
            ivCancel.setVisibility(View.GONE);
            tvDate.setTextColor(Color.parseColor("#656565"));
            tvStatus.setTextColor(Color.parseColor("#FF2D2D"));
            tvName.setTextColor(Color.parseColor("#656565"));
            tvTotalOweMoney.setTextColor(Color.parseColor("#1E1E1E"));
            tvDiscountMoney.setTextColor(Color.parseColor("#FF2D2D"));
            tvResidueMoney.setTextColor(Color.parseColor("#1E1E1E"));
            tvOweStatus.setTextColor(Color.parseColor("#3FA5FA"));
            tvTotalMoney.setTextColor(Color.parseColor("#1E1E1E"));
            tvRepaymentMoney.setTextColor(Color.parseColor("#1E1E1E"));
            tvRepaymentTotalMoney.setTextColor(Color.parseColor("#1E1E1E"));
            tvRepaymentDiscountMoney.setTextColor(Color.parseColor("#FF2D2D"));
        }

    }
}
