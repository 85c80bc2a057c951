/*
 * Binds to-do message rows with their content, date and a send-status badge. An fstatus of "1"
 * shows a "sent" badge; any other value, including null, shows a "pending" badge with a different
 * background and text colour.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.TodoDetailsBean;

public class TodoDetailsAdapter extends BaseQuickAdapter<TodoDetailsBean.DataBean.AgencyBean, BaseViewHolder> {
    public TodoDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodoDetailsBean.DataBean.AgencyBean item) {
        TextView tv_msg_title = helper.getView(R.id.tv_msg_title);
        TextView tv_msg_content = helper.getView(R.id.tv_msg_content);
        TextView tv_msg_date = helper.getView(R.id.tv_msg_date);
        TextView tv_msg_status = helper.getView(R.id.tv_msg_status);

        tv_msg_content.setText(item.agency);
        tv_msg_date.setText(item.date);
        // TextUtils.equals treats a null fstatus as not equal, so null falls into the pending
        // branch.
        if (TextUtils.equals(item.fstatus, "1")) {
            tv_msg_status.setText("已发送");
            tv_msg_status.setBackgroundResource(R.drawable.shape_color_c5b946_radius_2);
            tv_msg_status.setTextColor(Color.parseColor("#C5B946"));
        } else {
            tv_msg_status.setText("待发送");
            tv_msg_status.setBackgroundResource(R.drawable.shape_color_f5222d_radius_2);
            tv_msg_status.setTextColor(Color.parseColor("#F5222D"));
        }
    }
}
