/*
 * Shows the collection records for one bill as a list under a header that shows the total money;
 * the bill comes from the Serializable "parameter" extra. initData reads the bill's id, customer
 * id and name, builds the adapter and fires the list request. The Retrofit callback fills or
 * appends rows and switches the MultipleStatusView between loading, content and empty. Tapping a
 * row opens TackOrderRecPaymentDetailsActivity with request code 101, and its result either
 * removes a revoked row or reloads the first page. isResult records that a detail screen reported
 * a change, so leaving this screen also returns RESULT_OK to its caller.
 */
package com.dorrovel.xkd.view.activity.take;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.TackOrderRecPaymentAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.PhotoBillBean;
import com.minenor.baselibrary.bean.TackRepayOrderBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TackOrderRecPaymentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv_payment_list)
    RecyclerView rvPaymentList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * id and customerId select the records on the server; name is shown in each row and copied
     * into the bean handed to the detail screen.
     */
    private long id;
    private long customerId;
    private String name;
    private TackOrderRecPaymentAdapter adapter;
    private TextView tvTotalMoney;
    private TackRepayOrderBean.DataBean.PhotoRepaymentListBean bean;
    /**
     * Set once a detail screen returns RESULT_OK; both back paths then pass RESULT_OK on, so the
     * caller can refresh.
     */
    private boolean isResult;
    private boolean isLoadMore;
    /**
     * At 1 the next response replaces the list and rewrites the total; above 1 it is appended. It
     * is decremented on failure, so a retry asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        initToolBar("收款记录", null);
        // The toolbar back arrow mirrors onBackPressed, so both exits report a change the same
        // way.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isResult) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The extra must be present and be a PhotoBillBean ListBean; otherwise the cast or the
        // field access fails before any view is set up.
        PhotoBillBean.DataBean.ListBean listItem = (PhotoBillBean.DataBean.ListBean) getIntent().getSerializableExtra("parameter");
        id = listItem.id;
        customerId = listItem.customerId;
        name = listItem.name;

        // initAdapter must run before the request because the callback writes to adapter and
        // tvTotalMoney.
        initAdapter();
        getRepaymentOrderList();
    }

    //初始化adapter
    private void initAdapter() {
        // The null check keeps a second call from adding a second header or replacing the
        // listeners.
        if (adapter == null) {
            // The header is inflated without a parent and added to the adapter, so tvTotalMoney
            // sits at the top of the list rather than in the activity layout.
            View view = View.inflate(this, R.layout.tack_order_rec_payment_head, null);
            tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
            rvPaymentList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TackOrderRecPaymentAdapter(R.layout.tack_order_rec_list_item, name);
            adapter.addHeaderView(view);
            rvPaymentList.setAdapter(adapter);
            DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.setOnItemClickListener(this);
            // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
            // scrolled to its end.
            adapter.setOnLoadMoreListener(this, rvPaymentList);
        }
    }

    //收款单列表
    public void getRepaymentOrderList() {
        multipleStatusView.showLoading();

        // mCall is reassigned on every request, so it only refers to the latest one.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).repaymentOrderList(id, customerId);
        mCall.enqueue(new Callback<TackRepayOrderBean>() {
            @Override
            public void onResponse(Call<TackRepayOrderBean> call, Response<TackRepayOrderBean> response) {
                multipleStatusView.showContent();
                // All three checks must pass: HTTP success, status 200 and a body code of 0. A
                // body code other than 0 takes the same path as a transport error.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    isLoadMore = false;
                    adapter.loadMoreComplete();
                    if (pageIndex == 1) {
                        tvTotalMoney.setText(Utils.decimalFormat(response.body().data.totalMoney) + "元");
                        adapter.setNewData(response.body().data.photoRepaymentList);

                    } else {
                        adapter.addData(response.body().data.photoRepaymentList);
                    }
                    // Checking the adapter's total rather than the response means an empty later
                    // page keeps the rows already shown.
                    if (adapter.getData().size() == 0)
                        multipleStatusView.showEmpty();
                } else {
                    // On failure the footer shows its fail view; a tap on it asks for the same
                    // page again.
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Page 1 is never decremented, so pageIndex stays at least 1.
                    if (pageIndex>1){
                        pageIndex--;
                    }
                    ToastUtil.showToast(TackOrderRecPaymentActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<TackRepayOrderBean> call, Throwable t) {
                // onFailure covers transport errors such as no connection; it restores the content
                // view so the loading state does not stay on screen.
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex>1){
                    pageIndex--;
                }
                ToastUtil.showToast(TackOrderRecPaymentActivity.this, "获取数据失败");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // When isLoadMore is false, the footer is switched to its end state and no request is
        // made. When it is true, the next page number is requested.
        if (isLoadMore) {
            pageIndex = pageIndex + 1;
            getRepaymentOrderList();
        } else
            adapter.loadMoreEnd();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from this.adapter, not from the parameter. name is filled in because the
        // details screen shows it from the bean.
        TackRepayOrderBean.DataBean.PhotoRepaymentListBean bean = (TackRepayOrderBean.DataBean.PhotoRepaymentListBean) this.adapter.getData().get(position);
        bean.name = name;
        Intent intent = new Intent(this, TackOrderRecPaymentDetailsActivity.class);
        intent.putExtra("parameter", bean);
        // The position goes to the detail screen so that a result carrying it can point back at
        // the same row.
        intent.putExtra("position", position);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && requestCode == 101) {
            isResult = true;
            // TackOrderRecPaymentDetailsActivity calls setResult(RESULT_OK) without an Intent, so
            // data is null on that path and the list is reloaded from page 1. The remove branch
            // runs only for a result carrying "position" and a "bean" extra.
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("position")) {
                int position = data.getIntExtra("position", 0);
                TackRepayOrderBean.DataBean.PhotoRepaymentListBean bean = (TackRepayOrderBean.DataBean.PhotoRepaymentListBean) data.getSerializableExtra("bean");
                if (bean.revokes == 1) {
                    // Removing from getData() and calling notifyDataSetChanged redraws the whole
                    // list, header included.
                    this.adapter.getData().remove(position);
                    this.adapter.notifyDataSetChanged();
                }
            } else {
                // Resetting pageIndex makes the callback replace the rows and rewrite the total
                // instead of appending.
                pageIndex = 1;
                getRepaymentOrderList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (isResult) {
            setResult(RESULT_OK);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tack_order_rec_payment;
    }
}
