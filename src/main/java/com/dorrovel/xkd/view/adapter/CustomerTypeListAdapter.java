/*
 * Lists customer type names as read-only rows, each with an edit icon and a delete icon. Taps on
 * those two icons go to the adapter's child-click listener, leaving the editing and deleting to
 * whatever code handles those events.
 */
package com.dorrovel.xkd.view.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;

/**
 * 人员类型列表
 */
public class CustomerTypeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The int is the row layout resource passed to the base adapter.
     */
    public CustomerTypeListAdapter(int type) {
        super(type);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        EditText tv_customer_type_list = helper.getView(R.id.et_customer_type_list_name);
        ImageView iv_et_line = helper.getView(R.id.iv_et_line);
        ImageView iv_customer_type_list_edit = helper.getView(R.id.iv_customer_type_list_edit);
        ImageView iv_customer_type_list_del = helper.getView(R.id.iv_customer_type_list_del);
        // The edit icon, the hidden line and the focus settings are reset on every bind, so a
        // recycled row never keeps an editing look from elsewhere.
        iv_customer_type_list_edit.setBackgroundResource(R.mipmap.iv_fast_edit);
        iv_et_line.setVisibility(View.GONE);
        // With focus disabled, the EditText works as a plain label and cannot open the keyboard.
        tv_customer_type_list.setFocusable(false);
        tv_customer_type_list.setFocusableInTouchMode(false);
        tv_customer_type_list.setText(item);

        // Registers these icons with the base adapter so their taps reach its
        // OnItemChildClickListener together with the row position.
        helper.addOnClickListener(R.id.iv_customer_type_list_edit);
        helper.addOnClickListener(R.id.iv_customer_type_list_del);
    }
}
