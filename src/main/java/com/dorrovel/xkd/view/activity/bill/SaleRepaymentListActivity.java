/*
 * Shows a store's repayment records as a paged list of ten rows per page, with the collected
 * amount in a header text and a total handed to the adapter. initData registers on the event bus,
 * builds the adapter once and fetches page 1. selectOrderInfo requests whatever page pageIndex
 * holds, and on success notifyData either replaces the list or appends to it. onLoadMoreRequested
 * advances pageIndex only while isLoadMore says pages remain, and every failure path steps
 * pageIndex back so the same page is requested again. An event tagged "refulsh_list" resets to
 * page 1 and reloads.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.SaleRepaymentListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreRadiusView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.SaleRepaymentListBean;
import com.minenor.baselibrary.net.ServerApi;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 销售收款明细列表
 */

public class SaleRepaymentListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.iv_toolbar_line)
    ImageView ivToolbarLine;
    @Bind(R.id.tv_sales_money)
    TextView tvSalesMoney;
    @Bind(R.id.tv_sales_title)
    TextView tvSalesTitle;
    @Bind(R.id.rv_sales_list)
    RecyclerView rvSalesList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * One-based page number of the request in flight or last loaded; raised before a load-more
     * fetch and lowered again on failure, never below 1.
     */
    private int pageIndex = 1;
    private SaleRepaymentListAdapter adapter;
    /**
     * True while the last loaded page is below the server's page count, e.g. pageIndex 2 with
     * pages 3 gives true, pageIndex 3 with pages 3 gives false.
     */
    private boolean isLoadMore;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_sale_repayment_list;
    }

    @Override
    protected void initView() {
        initToolBar("还款明细",null);
        ivToolbarLine.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; needed so onRefulsh receives "refulsh_list"
        // events.
        EventBus.getDefault().register(this);
        initAdapter();
        selectOrderInfo();

    }

    //查询还款明细
    public void selectOrderInfo() {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                .findListAlready(storeId, pageIndex, 10);
        mCall.enqueue(new Callback<SaleRepaymentListBean>() {

            @Override
            public void onResponse(Call<SaleRepaymentListBean> call, Response<SaleRepaymentListBean> response) {
                // Any HTTP response switches the status view to content, including the error
                // branches below.
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().code == 0) {

                        // The header amount is written only for the first page, so loading further
                        // pages leaves it as it is.
                        if(pageIndex ==1){

                            tvSalesMoney.setText(Utils.decimalFormat(response.body().data.alreadyMoney.doubleValue()));
                        }

                        int pageNum   = response.body().data.alreadyList.pages;
                        // Decides whether the next scroll to the end fetches another page or ends
                        // the list.
                        isLoadMore = pageIndex < pageNum;
                        adapter.loadMoreComplete();
                        notifyData(response.body().data.alreadyList.list);
                        // After a first page with no rows setNewData leaves the adapter empty, so
                        // the empty state is shown; later pages only add to rows already present.
                        if(adapter.getData().size()==0){
                            multipleStatusView.showEmpty();
                        }else{
                            // The total is passed to the adapter only for the first page,
                            // alongside the header amount above.
                            if (pageIndex == 1)
                                adapter.notifySaleRepayment(Utils.decimalFormat(response.body().data.totalMoney.doubleValue()));
                        }


                    } else {
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Undoes the increment from onLoadMoreRequested, so the next load-more
                        // retries the failed page; on page 1 it stays 1.
                        if (pageIndex > 1) pageIndex--;
                        showToast("获取数据失败");
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) pageIndex--;
                    showToast("获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<SaleRepaymentListBean> call, Throwable e) {
                // Unlike onResponse, a network failure hides the loading state instead of
                // switching to content.
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) pageIndex--;
                showToast("获取数据失败");
            }
        });
    }

    /**
     * 刷新列表
     */
    private void notifyData(List<SaleRepaymentListBean.DataBean.AlreadyListBean.ListBean> list) {
        // Page 1, whether from the first load or a refresh, replaces all rows. Any later page is
        // appended after the existing rows.
        if (pageIndex == 1) {
            adapter.setNewData(list);
        } else {
            int position = adapter.getData().size();
            // Redraws the current last row before appending, e.g. with 10 rows it refreshes index
            // 9 and then adds page 2 after it.
            adapter.notifyItemChanged(position - 1);
            adapter.addData(list);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Guard so the layout manager, adapter and listeners are set up only once.
        if (adapter == null) {
            rvSalesList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SaleRepaymentListAdapter(R.layout.sales_order_item);
            rvSalesList.setAdapter(adapter);
            ((DefaultItemAnimator) rvSalesList.getItemAnimator()).setSupportsChangeAnimations(false);
            DefaultLoadMoreRadiusView loadMoreView = new DefaultLoadMoreRadiusView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.setOnItemClickListener(this);
            // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
            // scrolled to its end.
            adapter.setOnLoadMoreListener(this, rvSalesList);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        if (isLoadMore) {
            pageIndex++;
            selectOrderInfo();
        } else {
            // Shows the adapter's "no more data" footer and stops further load-more requests.
            adapter.loadMoreEnd();
        }

    }

    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(SaleRepaymentListActivity.this, BillRepaymentDetailsActivity.class);
        // Reads the record from the adapter field by position and passes its already_id, with an
        // empty product_name, to the details screen.
        intent.putExtra("already_id",this.adapter.getData().get(position).already_id);

        intent.putExtra("product_name", "");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String msg){
        // Going back to page 1 makes the reload replace the list and rewrite the header amount and
        // total.
        pageIndex = 1;
        selectOrderInfo();


    }

}
