/*
 * Renders account types as grid cells whose text and background colours show whether each one is
 * selected.
 */
package com.dorrovel.xkd.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.AccountTypeBean;

/**
 * Describe: 账户类型
 */
public class AccountTypeGridAdapter extends BaseQuickAdapter<AccountTypeBean.DataBean, BaseViewHolder> {
    public AccountTypeGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountTypeBean.DataBean item) {
        TextView tvTypeName = helper.getView(R.id.tv_type_name);
        tvTypeName.setText(item.detail);
        // Only items with a positive id are styled. Others get their text only and keep whatever
        // colours and background the reused view already has.
        if (item.id>0){
            if (item.isSelect){
                tvTypeName.setTextColor(mContext.getResources().getColor(R.color.color333333));
                tvTypeName.setBackgroundColor(mContext.getResources().getColor(R.color.colorFED034));
            }else {
                tvTypeName.setTextColor(mContext.getResources().getColor(R.color.color666666));
                tvTypeName.setBackgroundResource(R.drawable.shape_color_dcdee2_react);
            }
        }
    }
}
