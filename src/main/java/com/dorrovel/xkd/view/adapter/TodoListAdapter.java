/*
 * Binds to-do rows and labels each one with a relative time such as today, tomorrow, N days,
 * months or years from now or ago. The label is computed from item.month (a yyyy-MM-dd string)
 * against today's date. The item's hour field is normalised in place before display, so the bound
 * objects themselves change. The content width is capped from the screen width, which is measured
 * once and then cached.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.TodoListBean;

import java.util.Date;

public class TodoListAdapter extends BaseQuickAdapter<TodoListBean.DataBean.ListBeanX.ListBean, BaseViewHolder> {
    /**
     * The screen width in pixels, where 0 means it has not been measured yet. It is filled on the
     * first bind.
     */
    private int width;

    public TodoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodoListBean.DataBean.ListBeanX.ListBean item) {
        TextView tv_event_item_finished = helper.getView(R.id.tv_event_item_finished);
        TextView tv_event_item_content = helper.getView(R.id.tv_event_item_content);
        TextView tv_event_item_order = helper.getView(R.id.tv_event_item_order);
        TextView tv_event_item_name = helper.getView(R.id.tv_event_item_name);
        TextView tv_event_item_date = helper.getView(R.id.tv_event_item_date);
        TextView tv_event_item_time = helper.getView(R.id.tv_event_item_time);
        if (width == 0) {
            width = Utils.getDisplay((Activity) mContext)[0];
        }
        // The content text gets the screen width minus 130dp of room left for the other views.
        tv_event_item_content.setMaxWidth(width - Utils.dip2px(mContext, 130));
        tv_event_item_name.setText(item.name);
        // This mutates the data object. An empty hour becomes "00:00" and a bare hour such as "9"
        // becomes "9:00", so later readers of the item see the normalised value.
        if (TextUtils.isEmpty(item.hour)) {
            item.hour = "00:00";
        }
        if (!item.hour.contains(":")) {
            item.hour = item.hour + ":00";
        }
        tv_event_item_date.setText(item.month + " " + item.hour);
        tv_event_item_content.setText(item.agency);
        // The order tag is shown only when the item is linked to an order id.
        tv_event_item_order.setVisibility(item.orderInfoId != null ? View.VISIBLE : View.GONE);
        tv_event_item_finished.setVisibility(TextUtils.equals(item.status, "1") ? View.VISIBLE : View.GONE);
        String date = item.month;
        // Both dates are parsed from yyyy-MM-dd, so time of day never affects the comparison.
        Date dueDate = Utils.getStringToDate(date, "yyyy-MM-dd");
        Date today = Utils.getStringToDate(Utils.getTimeFormat(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
        // The same differDay value chooses the label in both branches; the before/after test only
        // decides between the "后" (later) and "前" (earlier) wording.
        long differDay = Utils.getBetweenDays(Utils.getTimeFormat(new Date(), "yyyy-MM-dd"), date);
        tv_event_item_time.setVisibility(View.VISIBLE);
        // Equal dates fail before() and drop into the else branch, whose differDay == 0 case also
        // shows "今日".
        if (today.before(dueDate)) {// 在dueDate日期之前，提前的时间
            if (differDay == 0) {
                tv_event_item_time.setText("今日");
                tv_event_item_time.setTextColor(Color.parseColor("#333333"));
            } else {
                if (differDay == 1) {
                    tv_event_item_time.setText("明日");
                } else if (differDay == 2) {
                    tv_event_item_time.setText("2天后");
                } else if (differDay <= 31) {
                    tv_event_item_time.setText(differDay + "天后");
                } else if (differDay > 31 && differDay <= 365) {
                    tv_event_item_time.setText(Utils.getBetweenMonths(Utils.getTimeFormat(new Date(), "yyyy-MM-dd"), date) + "月后");
                } else {
                    tv_event_item_time.setText(differDay / 365 + "年后");
                }
                tv_event_item_time.setTextColor(Color.parseColor("#BCBCBC"));
            }
        } else {// 在dueDate日期之后，过期的时间
            if (differDay == 0) {
                tv_event_item_time.setText("今日");
                tv_event_item_time.setTextColor(Color.parseColor("#333333"));
            } else {
                if (differDay == 1) {
                    tv_event_item_time.setText("昨日");
                } else if (differDay == 2) {
                    tv_event_item_time.setText("2天前");
                } else if (differDay <= 31) {
                    tv_event_item_time.setText(differDay + "天前");
                } else if (differDay > 31 && differDay <= 365) {
                    // The earlier date is passed first here, mirroring the future case where today
                    // comes first.
                    tv_event_item_time.setText(Utils.getBetweenMonths(date, Utils.getTimeFormat(new Date(), "yyyy-MM-dd")) + "月前");
                } else {
                    tv_event_item_time.setText(differDay / 365 + "年前");
                }
                tv_event_item_time.setTextColor(Color.parseColor("#BCBCBC"));
            }
        }
    }
}
