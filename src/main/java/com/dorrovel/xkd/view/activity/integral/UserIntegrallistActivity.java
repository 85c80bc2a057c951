/*
 * Shows one member's points history. It fetches the records by the "customer_id" extra through
 * UserIntegralListPresenter and lists them under a header with the name and balance from the
 * caller's extras. Tapping a row opens IntegralDetailActivity with the record id, using request
 * code 101. A RESULT_OK from that screen makes this one return RESULT_OK and finish in turn, so
 * the manager screen above closes too.
 */
package com.dorrovel.xkd.view.activity.integral;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.presenter.UserIntegralListPresenter;
import com.dorrovel.xkd.view.adapter.UserIntegrallistAdapter;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.UserIntegrallistBean;
import com.minenor.baselibrary.mvp.BaseMvpActivity;
import com.minenor.baselibrary.mvp.Contract;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//会员积分明细
public class UserIntegrallistActivity extends BaseMvpActivity<UserIntegralListPresenter> implements Contract.View, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv_integral_list)
    RecyclerView rvIntegralList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private boolean isEdit;
    private String customer_id;
    private UserIntegrallistAdapter adapter;
    private UserIntegrallistBean bean;
    /**
     * Replaced by the data list of each successful result; onItemClick indexes into it, so it must
     * match what the adapter shows.
     */
    private List<UserIntegrallistBean.DataBean> list = new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_integral_list;
    }

    @Override
    protected void initView() {
        initToolBar("积分明细",null);
    }

    @Override
    protected void initData() {
        customer_id  = getIntent().getStringExtra("customer_id");
        // The presenter reports through showLoading, hideLoading and onSuccess or the error
        // callbacks.
        mPresenter.findUserIntegrallist(customer_id);
    }

    @Override
    protected @Nullable UserIntegralListPresenter initPresenter() {
        return new UserIntegralListPresenter(this);
    }

    @Override
    public void showLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        multipleStatusView.hideLoading();
    }

    @Override
    public void onSuccess(Object result) {
        if(result != null){
            if(result instanceof UserIntegrallistBean){
                bean = (UserIntegrallistBean) result;
                // The list reference is taken from the bean as is, then handed to the adapter in
                // initAdapter.
                list = bean.data;
                initAdapter();
            }
        }
    }

    @Override
    public void onShowError(String msg) {
        // A null message is dropped and no toast is shown.
        if(msg==null) return;
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(this,e.getMessage());
    }

    private void initAdapter() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_integral_list_header_layout,null);
        TextView tvIntegralListHeaderName = (TextView) view.findViewById(R.id.tv_integral_list_header_name);
        TextView tvIntegralListHeader = (TextView) view.findViewById(R.id.tv_integral_list_header);
        // The layout manager, adapter, header and click listener are set up only on the first
        // result; later results only swap the data.
        if(adapter == null){
            LinearLayoutManager llManager = new LinearLayoutManager(this);
            adapter = new UserIntegrallistAdapter(R.layout.user_integral_list_layout);
            rvIntegralList.setLayoutManager(llManager);
            rvIntegralList.setAdapter(adapter);
            adapter.addHeaderView(view);
            adapter.setOnItemClickListener(this);
        }
        // setNewData replaces the adapter's whole item list with the latest result.
        adapter.setNewData(list);
        tvIntegralListHeaderName.setText(getIntent().getStringExtra("user_name"));
        tvIntegralListHeader.setText(getIntent().getStringExtra("remain_integral"));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this,IntegralDetailActivity.class);
        // The record id comes from the row at the tapped position and is passed as the "id" extra;
        // the member name is forwarded so the detail screen can show it.
        intent.putExtra("id",list.get(position).id);
        intent.putExtra("user_name",getIntent().getStringExtra("user_name"));
        startActivityForResult(intent,101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 with RESULT_OK is forwarded as this screen's own RESULT_OK.
        if(resultCode == RESULT_OK){
            if (requestCode == 101) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
