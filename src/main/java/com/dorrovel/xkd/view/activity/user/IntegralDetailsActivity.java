/*
 * Shows the user's points history as a paged list. initData asks for page 1, and each successful
 * response replaces list with that page and records hasNextPage. initAdapter then either sets
 * those rows as the whole list (page 1) or appends them (later pages). When the list nears its
 * end, the adapter calls onLoadMoreRequested, which either advances pageIndex and fetches again or
 * marks the end. On any failure, errorAdapter rolls pageIndex back, so the next request asks for
 * the same page again.
 */
package com.dorrovel.xkd.view.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.adapter.IntegraShopDetailsAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.IntegralDetailsBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分明细
 */
public class IntegralDetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rv_integral_list)
    RecyclerView rvIntegralList;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;


    private IntegraShopDetailsAdapter mAdapter;
    /**
     * One-based page number, sent with a fixed page size of 15. It is raised before a load-more
     * fetch and lowered again if that fetch fails.
     */
    private int pageIndex = 1;
    /**
     * Holds only the most recently received page, not every row shown so far.
     */
    private List<IntegralDetailsBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * The hasNextPage flag from the last successful response; it stays false until the first
     * success arrives.
     */
    private boolean isLoadMore;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_integral_list;
    }

    @Override
    protected void initView() {
        initToolBar("积分明细", null);
    }

    @Override
    protected void initData() {
        getIntegralDetails();
    }

    /**
     * 获取积分详情
     */
    private void getIntegralDetails() {
        multipleStatusView.showLoading();
        // mCall and uId come from BaseActivity; the call asks for page pageIndex with 15 rows.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getIntegralDetail(uId, pageIndex, 15);
        mCall.enqueue(new Callback<IntegralDetailsBean>() {
            @Override
            public void onResponse(Call<IntegralDetailsBean> call, Response<IntegralDetailsBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        list = response.body().data.list;
                        isLoadMore = response.body().data.hasNextPage;
                        if (mAdapter != null) {
                            // Ends the footer's loading state that a load-more request started;
                            // mAdapter is still null while page 1 is loading.
                            mAdapter.loadMoreComplete();
                        }
                        initAdapter();
                    } else {
                        errorAdapter();
                        ToastUtil.showToast(IntegralDetailsActivity.this, response.body().msg);
                    }
                } else {
                    errorAdapter();
                    ToastUtil.showToast(IntegralDetailsActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<IntegralDetailsBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                errorAdapter();
                ToastUtil.showToast(IntegralDetailsActivity.this, "网络异常");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: page 1 reported hasNextPage true, so pageIndex becomes 2 and page 2 is fetched;
        // if it reported false, the footer shows that there is nothing more.
        if (isLoadMore) {
            pageIndex++;
            getIntegralDetails();
        } else {
            // mAdapter cannot be null here, because this listener is only registered inside
            // initAdapter after the adapter exists.
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter and layout manager are created once, on the first successful response, and
        // reused for later pages.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mAdapter = new IntegraShopDetailsAdapter(R.layout.user_integral_list_layout);
            rvIntegralList.setLayoutManager(manager);
            rvIntegralList.setAdapter(mAdapter);
        }
        // Page 1 replaces all rows, so a fresh first load never duplicates them; pages 2 and later
        // are appended after the rows already shown.
        if (pageIndex == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Runs after every page, so the listener is also registered on the first page.
        mAdapter.setOnLoadMoreListener(this, rvIntegralList);
    }

    /**
     * 请求失败时候
     */
    private void errorAdapter() {
        // pageIndex never falls below 1. Example: page 3 fails, so pageIndex returns to 2, and the
        // next load-more request raises it to 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Null when the very first request fails; then only the status view's loading state was
        // hidden, and no footer exists to update.
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            // The fail footer stops automatic requests after a failure; a tap on it asks for the
            // same page again.
            mAdapter.loadMoreFail();
        }
    }
}
