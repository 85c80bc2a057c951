/*
 * Binds the rows of a selectable arrears list, showing each row's date, product, a computed
 * difference, a waiting amount and a selection icon whose taps go to the screen's child-click
 * listener.
 */
package com.dorrovel.xkd.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.OweMoneyBean;

public class ArrearsListAdapter extends BaseQuickAdapter<OweMoneyBean.DataBean.ListBean, BaseViewHolder> {

    public ArrearsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OweMoneyBean.DataBean.ListBean item) {

        ImageView ivArrearsListIcon = helper.getView(R.id.iv_arrears_list_icon);
        TextView tvArrearsListDate = helper.getView(R.id.tv_arrears_list_date);
        TextView tvArrearsListProduct = helper.getView(R.id.tv_arrears_list_product);
        TextView tvArrearsListDsMoney = helper.getView(R.id.tv_arrears_list_ds_money);
        TextView tvArrearsListMoney = helper.getView(R.id.tv_arrears_list_money);

        tvArrearsListDate.setText(item.date);
        // select 0 shows the normal icon, and any other value shows the selected one.
        ivArrearsListIcon.setBackgroundResource(item.select == 0 ?
                R.mipmap.iv_shop_select_normal : R.mipmap.iv_shop_select);

        // owe_money and returnMoney are strings parsed as doubles, so "100" and "30" give 70.0. A
        // null or non-numeric value makes Double.parseDouble throw, which stops the bind.
        tvArrearsListDsMoney.setText(Utils.decimalFormat(Double.parseDouble(item.owe_money) -
                Double.parseDouble(item.returnMoney)));
        tvArrearsListMoney.setText("" + item.waitMoney);
        tvArrearsListProduct.setText(item.productName);

        // The adapter does not change select itself; the listener has to update the item and
        // refresh the list.
        helper.addOnClickListener(R.id.iv_arrears_list_icon);

    }
}
