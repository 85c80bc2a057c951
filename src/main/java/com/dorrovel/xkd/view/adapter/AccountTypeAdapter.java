/*
 * Shows each account type's name next to a selection icon, with the icon chosen by the item's
 * isSelect flag.
 */
package com.dorrovel.xkd.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.AccountTypeBean;

/**
 * Describe:账户类型
 */
public class AccountTypeAdapter extends BaseQuickAdapter<AccountTypeBean.DataBean, BaseViewHolder> {

    public AccountTypeAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, AccountTypeBean.DataBean item) {
        ImageView ivTypeSelector = helper.getView(R.id.iv_type_selector);
        TextView tvTypeName = helper.getView(R.id.tv_type_name);

        tvTypeName.setText(item.detail);

        // The adapter only reads isSelect; whoever changes the flag has to refresh the list before
        // the new icon appears.
        ivTypeSelector.setBackgroundResource(item.isSelect ? R.mipmap.iv_product_select : R.mipmap.iv_product_select_normal);

    }
}
