/*
 * Adapter for notice items in a dialog list; convert binds no fields, so each row shows its layout
 * as inflated.
 */
package com.dorrovel.xkd.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minenor.baselibrary.bean.NoticeListBean;

public class NoticeDialogListAdapter extends BaseQuickAdapter<NoticeListBean.DataBean, BaseViewHolder> {

    public NoticeDialogListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.DataBean item) {

    }
}
