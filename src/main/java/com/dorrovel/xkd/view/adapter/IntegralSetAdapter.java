/*
 * Binds points-rule rows, each with a money field, a points field and a type label. notifyData
 * switches every row between editable and read-only.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.IntegralListBean;

public class IntegralSetAdapter extends BaseQuickAdapter<IntegralListBean.DataBean, BaseViewHolder> {
    //true 修改   false 保存
    private boolean isChecked;

    public IntegralSetAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Rebinds every row, so each convert call applies the new isChecked state to all visible rows.
     */
    public void notifyData(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralListBean.DataBean item) {
        TextView mTvIntegralType = helper.getView(R.id.tv_integral_type);
        TextView mTvIntegralTitleOne = helper.getView(R.id.tv_integral_title_1);
        EditText mEtMoney = helper.getView(R.id.et_money_set);
        TextView mTvIntegralTitleTwo = helper.getView(R.id.tv_integral_title_2);
        EditText mEtIntegral = helper.getView(R.id.et_integral_set);
        TextView mTvIntegralTitleThree = helper.getView(R.id.tv_integral_title_3);
        // Both fields are refilled from the item's money and number on every bind and formatted by
        // Utils.decimalFormat, so a recycled row shows only its own item's values.
        mEtMoney.setText(Utils.decimalFormat(item.money.doubleValue()));
        mEtIntegral.setText(Utils.decimalFormat(item.number.doubleValue()));

        // Types 1 to 3 get their own labels, as on the integral-setting screen. Any other value
        // is shown as the fallback label.
        if (item.type == 1) {
            mTvIntegralType.setText("农药");
        } else if (item.type == 2) {
            mTvIntegralType.setText("化肥");
        } else if (item.type == 3) {
            mTvIntegralType.setText("种子");
        } else {
            mTvIntegralType.setText("其它");
        }
        // When isChecked is false, both fields are disabled and every text in the row turns
        // #CCCCCC. When it is true, the labels turn #666666 and the type and values turn #1E1E1E.
        mEtMoney.setEnabled(isChecked);
        mEtIntegral.setEnabled(isChecked);
        mTvIntegralType.setTextColor(isChecked ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        mTvIntegralTitleOne.setTextColor(isChecked ? Color.parseColor("#666666") : Color.parseColor("#CCCCCC"));
        mEtMoney.setTextColor(isChecked ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        mTvIntegralTitleTwo.setTextColor(isChecked ? Color.parseColor("#666666") : Color.parseColor("#CCCCCC"));
        mEtIntegral.setTextColor(isChecked ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        mTvIntegralTitleThree.setTextColor(isChecked ? Color.parseColor("#666666") : Color.parseColor("#CCCCCC"));
    }
}
