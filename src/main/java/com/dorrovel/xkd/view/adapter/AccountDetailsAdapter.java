/*
 * Binds the rows of an account-detail list that is grouped by month. Row 0 also carries a summary
 * block, whose wording comes from the type and name fields that notifyDataType sets. Each bind
 * compares the item's month with its neighbours in getData(). That comparison decides whether the
 * row shows a month header and whether it shows a divider below itself. Until notifyDataType is
 * called, type stays 0 and the summary texts are blank.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.AccountListBean;

public class AccountDetailsAdapter extends BaseQuickAdapter<AccountListBean.DataBean.ListBeanX.ListBean, BaseViewHolder> {


    /**
     * Selects the summary wording used at adapter position 0; the codes are listed above convert,
     * and any other value, including the default 0, clears both summary texts.
     */
    private int type;
    /**
     * Prefix used only by types 4 and 5, for example "X总收入: ¥…" when name is "X".
     */
    private String name;

    public AccountDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Stores both values and then rebinds every row, so the summary on row 0 is rebuilt with the
     * new wording.
     */
    public void notifyDataType(int type, String name){
        this.type = type;
        this.name = name;
        notifyDataSetChanged();
    }

    /**
     * type
     * 1 : 总收入和总支出
     * 2 : 总收入
     * 3 : 总支出
     * 4 : 账户总收入
     * 5 : 账户总支出
     */
    @Override
    protected void convert(BaseViewHolder helper, AccountListBean.DataBean.ListBeanX.ListBean item) {

        TextView tvAccountType = helper.getView(R.id.tv_account_type);
        ImageView ivAccountType = helper.getView(R.id.iv_account_type);
        LinearLayout llTotalMoney = helper.getView(R.id.ll_total_money);
        TextView tvIncomeMoney = helper.getView(R.id.tv_income_money);
        TextView tvExpenditureMoney = helper.getView(R.id.tv_expenditure_money);
        TextView tvAccountMoney = helper.getView(R.id.tv_account_money);
        ImageView ivLine = helper.getView(R.id.iv_line);
        FrameLayout llHeaderDate = helper.getView(R.id.ll_header_date);
        ImageView ivTopLine = helper.getView(R.id.iv_top_line);
        TextView tvHeaderDate = helper.getView(R.id.tv_header_date);
        TextView tvAccountRemarks = helper.getView(R.id.tv_account_remarks);
        ImageView ivBottomLine = helper.getView(R.id.iv_bottom_line);
        TextView tvAccountDate = helper.getView(R.id.tv_account_date);

        tvAccountType.setText(item.accountDetail);
        int adapterPosition = helper.getAdapterPosition();
        // Only the row at adapter position 0 gets summary text; every other row has both texts
        // cleared, so a recycled first row carries no stale totals.
        if (adapterPosition == 0) {
            // Type 1 is the only branch that makes the expenditure view visible. Types 2 to 5 hide
            // it and put their single total in the income view, so type 3 shows outMoney in the
            // income view. The final else clears the texts but leaves visibility as it was.
            if (type == 1) {
                tvExpenditureMoney.setVisibility(View.VISIBLE);
                tvIncomeMoney.setText("总收入: ¥" + item.inMoney);
                tvExpenditureMoney.setText("总支出: ¥" + item.outMoney);
            } else if (type == 2) {
                tvExpenditureMoney.setVisibility(View.GONE);
                tvIncomeMoney.setText("总收入: ¥" + item.inMoney);
            } else if (type == 3) {
                tvExpenditureMoney.setVisibility(View.GONE);
                tvIncomeMoney.setText("总支出: ¥" + item.outMoney);
            } else if (type == 4) {
                tvExpenditureMoney.setVisibility(View.GONE);
                tvIncomeMoney.setText(name + "总收入: ¥" + item.inMoney);
            } else if (type == 5) {
                tvExpenditureMoney.setVisibility(View.GONE);
                tvIncomeMoney.setText(name + "总支出: ¥" + item.outMoney);
            } else {
                tvIncomeMoney.setText("");
                tvExpenditureMoney.setText("");
            }
        } else {
            tvIncomeMoney.setText("");
            tvExpenditureMoney.setText("");
        }


        // accountType 1 is shown as "+ " in dark text, and every other value is shown as "- " in
        // red.
        if (item.accountType == 1) {
            tvAccountMoney.setText("+ " + item.formatMoney);
            tvAccountMoney.setTextColor(Color.parseColor("#1E1E1E"));
        } else {
            tvAccountMoney.setText("- " + item.formatMoney);
            tvAccountMoney.setTextColor(Color.parseColor("#FF2E2E"));
        }

        if (TextUtils.isEmpty(item.remarks)) {
            tvAccountRemarks.setVisibility(View.GONE);
        } else {
            tvAccountRemarks.setVisibility(View.VISIBLE);
            tvAccountRemarks.setText(item.remarks);
        }

        // Only the visibility of the icon depends on whether credentialsImg is present; this
        // method loads no image into it.
        if (TextUtils.isEmpty(item.credentialsImg)) {
            ivAccountType.setVisibility(View.GONE);
        } else {
            ivAccountType.setVisibility(View.VISIBLE);
        }

        tvAccountDate.setText(item.createTime);


        // Clicks on the month header and on the item container reach the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.tv_header_date);
        helper.addOnClickListener(R.id.ll_take_bill_item);

        int layoutPosition = helper.getLayoutPosition();

        String followDate = item.createTime;
        // 设置月份标题
        tvHeaderDate.setText(Utils.getTimeFormat(followDate, "yyyy-MM", "yyyy年MM月"));


        // The first layout position always shows the totals block and the month header with its
        // top line, and hides the header's bottom line.
        if (layoutPosition == 0) {
            llTotalMoney.setVisibility(View.VISIBLE);
            llHeaderDate.setVisibility(View.VISIBLE);
            ivTopLine.setVisibility(View.VISIBLE);
            ivBottomLine.setVisibility(View.GONE);
        } else {
            llTotalMoney.setVisibility(View.GONE);
            // The header appears only where the month differs from the previous item's month, so a
            // run of items in one month shows a single header. If formatting either date throws,
            // the header is hidden.
            try {
                if (TextUtils.equals(
                        Utils.getTimeFormat(followDate, "yyyy-MM", "yyyy年MM月"),
                        Utils.getTimeFormat(getData().get(layoutPosition - 1).createTime, "yyyy-MM", "yyyy年MM月")
                )) {
                    llHeaderDate.setVisibility(View.GONE);
                } else {
                    llHeaderDate.setVisibility(View.VISIBLE);
                    ivTopLine.setVisibility(View.VISIBLE);
                    ivBottomLine.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                llHeaderDate.setVisibility(View.GONE);
            }
        }

        // The divider under a row is shown only when the next item is in the same month. The last
        // row and any row whose next date fails to format get no divider, so each month group ends
        // without one.
        if (layoutPosition < getData().size() - 1) {
            try {
                String nextFollowDate = getData().get(layoutPosition + 1).createTime;
                if (TextUtils.equals(
                        Utils.getTimeFormat(followDate, "yyyy-MM", "yyyy年MM月"),
                        Utils.getTimeFormat(nextFollowDate, "yyyy-MM", "yyyy年MM月")
                )) {
                    ivLine.setVisibility(View.VISIBLE);
                } else {
                    ivLine.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ivLine.setVisibility(View.GONE);
            }
        } else {
            ivLine.setVisibility(View.GONE);
        }

    }
}
