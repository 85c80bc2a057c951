/*
 * Binds each remark list entry to one row by putting its title and its remark text into two text
 * views.
 */
package com.dorrovel.xkd.remark;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.RemarkBeen;

public class RemarkAdapter extends BaseQuickAdapter<RemarkBeen.RemadkBeenData.RemarkBeenDataList, BaseViewHolder> {

    /**
     * The layout passed in must contain tv_item_remark_title and tv_item_remark_content, because
     * convert looks both up for every row.
     */
    public RemarkAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemarkBeen.RemadkBeenData.RemarkBeenDataList item) {
        TextView tvTitle = helper.getView(R.id.tv_item_remark_title);
        TextView tvContent = helper.getView(R.id.tv_item_remark_content);
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getRemarks());
    }
}
