/*
 * Builds a list of account types where rows can be reordered by dragging a handle and each row has
 * a delete icon. The adapter holds the SwipeMenuRecyclerView it belongs to so that the handle's
 * touch listener can start the drag on it.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.AccountTypeBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Describe: 账户类型
 */
public class AccountTypeSetAdapter extends BaseQuickAdapter<AccountTypeBean.DataBean, BaseViewHolder> {

    /**
     * The list that startDrag is called on; it has to be the one this adapter is attached to.
     */
    SwipeMenuRecyclerView rvAccountTypeList;
    public AccountTypeSetAdapter(SwipeMenuRecyclerView rvAccountTypeList,int layoutResId) {
        super(layoutResId);
        this.rvAccountTypeList = rvAccountTypeList;

    }


    @Override
    protected void convert(final BaseViewHolder helper, AccountTypeBean.DataBean item) {
        // Reset to white on every bind because starting a drag turns the row grey.
        helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView ivTypeSelector = helper.getView(R.id.iv_type_selector);
        TextView tvTypeName = helper.getView(R.id.tv_type_name);

        tvTypeName.setText(item.detail);
        ivTypeSelector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The first move event on the handle greys the row and starts the drag. Returning
                // true consumes every touch on the handle, including down and up, so the handle
                // raises no click.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //改变条目背景颜色
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rvAccountTypeList.startDrag(helper);
                }
                return true;
            }
        });

        // Deletion goes through the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_del);
    }
}
