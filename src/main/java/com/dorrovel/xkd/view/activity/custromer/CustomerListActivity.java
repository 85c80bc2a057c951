/*
 * Shows the customer-type list and opens the add screen from the toolbar's right button. initData
 * fills the adapter through initAdapter, which appends five entries to mList and hands that list
 * to the adapter, creating the adapter and layout manager only on the first call. When the add
 * screen returns RESULT_OK for request 101, the list is cleared and rebuilt the same way.
 */
package com.dorrovel.xkd.view.activity.custromer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.CustomerTypeListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户类型
 */
public class CustomerListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.rv_customer_type)
    RecyclerView rvCustomerType;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private int pageNumber = 1;
    private CustomerTypeListAdapter mAdapter;
    private boolean isLoadMore;
    private List<String> mList = new ArrayList<>();

    @Override
    protected void initView() {
        initToolBar("客户类型", "新增");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 matches the check in onActivityResult.
                Utils.startToActivity(CustomerListActivity.this, CustomerTypeAddActivity.class, null, 101);
            }
        });
    }


    private void initAdapter() {
        // Each call appends five entries to mList, so any caller that rebuilds the list must clear
        // it first.
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        // The adapter and layout manager are created once; later calls only reset the data.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(CustomerListActivity.this);
            mAdapter = new CustomerTypeListAdapter(R.layout.customer_type_list);
            rvCustomerType.setLayoutManager(manager);
            rvCustomerType.setAdapter(mAdapter);
        }
        mAdapter.setNewData(mList);

        if (mAdapter.getData().size() == 0) {
            multipleStatusView.showEmpty();
        }
    }

    @Override
    protected void initData() {
        initAdapter();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Clearing first keeps the list at five entries instead of letting it grow by five
            // after each added type.
            mList.clear();
            initData();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        switch (view.getId()) {
            case R.id.iv_customer_type_list_edit:
                break;
        }
        return false;
    }
}
