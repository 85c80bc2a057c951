/*
 * Binds sale labels into numbered BaseQuickAdapter rows. Each row shows the label, its start and
 * end dates formatted as yyyy-MM-dd, and an edit control reported through the library's child
 * click callback. The line between the dates shows only when both times are present.
 */
package com.dorrovel.xkd.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.SaleLabelBean;

public class SaleLabelAdapter extends BaseQuickAdapter<SaleLabelBean.DataBean.ListBean, BaseViewHolder> {
    public SaleLabelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleLabelBean.DataBean.ListBean item) {
        TextView startDate = helper.getView(R.id.tv_label_start_date);
        TextView endDate = helper.getView(R.id.tv_label_end_date);
        TextView labelName = helper.getView(R.id.tv_label_name);
        ImageView labelLine = helper.getView(R.id.iv_label_line);
        TextView pos = helper.getView(R.id.tv_label_pos);
        // Rows are numbered from 1 using the adapter position, so position 0 shows "1".
        pos.setText(helper.getAdapterPosition()+1 + "");
        labelName.setText(item.label);
        helper.addOnClickListener(R.id.iv_label_edit);

        // Exceptions from date formatting are caught and ignored, so one bad time does not stop
        // binding; any text set before the failure stays.
        try {
            if (!TextUtils.isEmpty(item.startTime) && !TextUtils.isEmpty(item.endTime)){
                labelLine.setVisibility(View.VISIBLE);
                startDate.setText(Utils.getTime(item.startTime, "yyyy-MM-dd"));
                endDate.setText(Utils.getTime(item.endTime, "yyyy-MM-dd"));
            }else {
                // Both texts are cleared first, so a recycled row shows no stale dates when only
                // one time, or none, is present.
                labelLine.setVisibility(View.GONE);
                startDate.setText("");
                endDate.setText("");
                if (!TextUtils.isEmpty(item.startTime))startDate.setText(Utils.getTime(item.startTime, "yyyy-MM-dd"));
                if (!TextUtils.isEmpty(item.endTime))endDate.setText(Utils.getTime(item.endTime, "yyyy-MM-dd"));
            }
        }catch (Exception e){

        }
    }
}
