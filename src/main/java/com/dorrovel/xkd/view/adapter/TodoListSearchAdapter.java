/*
 * Binds to-do search results into a single line made of date, hour and agency text, with the
 * person's name inserted before the agency when one is present.
 */
package com.dorrovel.xkd.view.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.TodoListBean;

public class TodoListSearchAdapter extends BaseQuickAdapter<TodoListBean.DataBean.ListBeanX.ListBean, BaseViewHolder> {
    public TodoListSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodoListBean.DataBean.ListBeanX.ListBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        // Without a name the comma separator is dropped as well, so the line never shows a
        // dangling ",".
        if (TextUtils.isEmpty(item.name)) {
            tv_name.setText(item.month + " " + item.hour + " " + item.agency);
        } else {
            tv_name.setText(item.month + " " + item.hour + " " + item.name + "," + item.agency);
        }
    }
}
