/*
 * Lists the balance records of one customer and opens a record's details on tap. initData takes
 * customer_id from the intent, getData loads the list, and initAdapter then shows it. When a
 * detail screen returns RESULT_OK for request 101, the list is fetched again and isRefresh is set.
 * Leaving by the back area or the back key hands isRefresh to the caller inside a RESULT_OK
 * intent.
 */
package com.dorrovel.xkd.view.activity.payment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.adapter.AdvancePaymentListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.UserBalanceListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 **客户预存明细页面
 **/
public class AdvancePaymentListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv_payment_list)
    RecyclerView        rvPaymentList;
    private AdvancePaymentListAdapter mAdapter;
    /**
     * Replaced by each successful response. onItemClick reads rows from it by adapter position, so
     * it must be the same list last given to the adapter.
     */
    private List<UserBalanceListBean.DataBean> mList = new ArrayList<>();
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private int customer_id;


    @Override
    protected void initView() {
        initToolBar("明细", null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advance_payment_list;
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which is still sent as the user id in the request.
        customer_id = getIntent().getIntExtra("customer_id", 0);
        getData();
    }

    @OnClick(R.id.ll_top_left_back)
    public void onViewClicked() {
        Intent intent=new Intent();
        intent.putExtra("isRefresh",isRefresh);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Becomes true once any detail screen reports a revert and is never reset, so every later exit
     * reports a change.
     */
    private boolean isRefresh;
    /**
     * Sets the same result as the back area click, so the caller sees isRefresh whichever way the
     * screen is left.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("isRefresh",isRefresh);
        setResult(RESULT_OK,intent);
        finish();
        super.onBackPressed();
    }

    private void getData() {
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findUserbalanceByUserId(customer_id);
        mCall.enqueue(new Callback<UserBalanceListBean>() {
            @Override
            public void onResponse(Call<UserBalanceListBean> call, Response<UserBalanceListBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body() != null && TextUtils.equals(response.body().code, "1")) {
                        mList = response.body().data;
                        initAdapter();
                    } else {
                        ToastUtil.showToast(AdvancePaymentListActivity.this, response.body() != null ? response.body().message : "error code:" + response.code());
                    }
                } else {
                    ToastUtil.showToast(AdvancePaymentListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<UserBalanceListBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AdvancePaymentListActivity.this, "网络异常");
            }
        });
    }

    /**
     * The layout manager, adapter and item listener are set up on the first call only; later calls
     * just swap in the newest list.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mAdapter = new AdvancePaymentListAdapter(R.layout.advance_payment_list_item);
            rvPaymentList.setLayoutManager(manager);
            rvPaymentList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
        mAdapter.setNewData(mList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(AdvancePaymentListActivity.this, AdvancePaymentDetailsActivity.class);
        intent.putExtra("id", mList.get(position).id);
        intent.putExtra("type", mList.get(position).type);
        // Request code 101 ties this launch to the reload in onActivityResult.
        startActivityForResult(intent,101);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests, or without RESULT_OK, cause no reload. For example, the
        // detail screen sets no result when left with back.
        if (resultCode==RESULT_OK&&requestCode==101){
            getData();
            isRefresh=true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
