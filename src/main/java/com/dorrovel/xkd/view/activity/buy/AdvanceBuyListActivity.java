/*
 * Shows a paged list of advance-purchase records for one supplier, under a header with the
 * supplier's prepaid and owed amounts. initData builds the shared query map once. getData then
 * adds the paging fields and fetches a page, and its callback either replaces or appends the
 * adapter data through initAdapter, depending on pageNumber. onLoadMoreRequested moves to the next
 * page only while the last response reported one, and a failed page rolls pageNumber back.
 * Returning from a record with RESULT_OK reloads from page 1 and sets isRefresh, which both back
 * paths hand to the caller.
 */
package com.dorrovel.xkd.view.activity.buy;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.AdvBuyListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.AdvanceBuyBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 预购明细
 */
public class AdvanceBuyListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.rv_buy_list)
    RecyclerView rvBuyList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * A 1-based page index: it is raised before a load-more fetch and lowered again if that fetch
     * fails, so it falls back to the last page that loaded.
     */
    private int pageNumber = 1;
    private AdvBuyListAdapter mAdapter;
    /**
     * Holds only the most recent page's items; the adapter keeps the accumulated rows.
     */
    private List<AdvanceBuyBean.DataBean.PageInfoBean.ListBean> list = new ArrayList<>();
    /**
     * Copied from the last successful response's hasNextPage, and reset to false whenever page 1
     * is requested.
     */
    private boolean isLoadMore;
    private long storeId;
    private long userId;
    private long supplierId;
    /**
     * Reused across requests: the ids are set once, while pageNumber and pageSize are overwritten
     * on each fetch.
     */
    private Map<String, Object> map = new HashMap<>();
    private boolean isRefresh;
    /**
     * Taken only from the page 1 response, for the header totals.
     */
    private AdvanceBuyBean buyBean;

    @Override
    protected void initView() {
        initToolBar("明细", null);
        isRefresh = false;
        // The toolbar back button returns the same result as the system back key.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("isRefresh", isRefresh);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the caller passed no supplier id.
        supplierId = getIntent().getLongExtra("supplier_id", 0);
        storeId = Long.valueOf(SharedPreferencesUtil.Did(this));
        userId = Long.valueOf(SharedPreferencesUtil.getUserId(this));
        map.put("userId", userId);
        map.put("storeId", storeId);
        map.put("supplierId", supplierId);
        getData();
    }

    private void getData() {
        // A fresh first-page load clears the flag, so no load-more can run until a response says
        // another page exists.
        if (pageNumber == 1) {
            isLoadMore = false;
        }
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 15);
        multipleStatusView.showLoading();

        // mCall is overwritten by each request.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getSupplierBalance(map);
        mCall.enqueue(new retrofit2.Callback<AdvanceBuyBean>() {
            @Override
            public void onResponse(Call<AdvanceBuyBean> call, Response<AdvanceBuyBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // The list is replaced, not appended; initAdapter decides whether it
                        // becomes the whole data set or is added after the existing rows.
                        list = response.body().data.pageInfo.list;
                        if (pageNumber == 1) {
                            buyBean = response.body();
                        }
                        // Example: page 1 with hasNextPage true lets the next scroll fetch page 2;
                        // once a page reports false, onLoadMoreRequested ends loading instead.
                        isLoadMore = response.body().data.pageInfo.hasNextPage;
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                        }
                        initAdapter();

                        // Only an empty first page shows the empty state; an empty later page just
                        // adds nothing.
                        if (pageNumber == 1 && list.size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        // On a server-side error code, undo the page increment and show the fail
                        // footer, whose tap asks for the same page again.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreFail();
                        }
                        ToastUtil.showToast(AdvanceBuyListActivity.this, response.body().msg);
                    }
                } else {
                    // An HTTP status other than 200 gets the same rollback as a server error code,
                    // but the toast shows the status because the body is not read.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    if (mAdapter != null) {
                        mAdapter.loadMoreComplete();
                        mAdapter.loadMoreFail();
                    }
                    ToastUtil.showToast(AdvanceBuyListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AdvanceBuyBean> call, Throwable t) {
                ToastUtil.showToast(AdvanceBuyListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
                // Example: if page 3 fails, pageNumber returns to 2 while isLoadMore stays true,
                // so the next load-more asks for page 3 again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // After a network failure, a tap on the fail footer asks for the same page again.
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void initAdapter() {
        // A new header is inflated on every call, but it is attached only when the adapter is
        // first built or page 1 is redrawn, and only that attached copy is filled in.
        View view = LayoutInflater.from(this).inflate(R.layout.include_layout_buy_header, null);
        TextView tv_pay_user_name = (TextView) view.findViewById(R.id.tv_pay_user_name);
        TextView tv_buy_money = (TextView) view.findViewById(R.id.tv_buy_money);
        TextView tv_buy_owe = (TextView) view.findViewById(R.id.tv_buy_owe);
        // The adapter, layout manager and listeners are set up once; later calls only change the
        // data.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(AdvanceBuyListActivity.this);
            mAdapter = new AdvBuyListAdapter(R.layout.buy_list_item);

            rvBuyList.setLayoutManager(manager);
            rvBuyList.setAdapter(mAdapter);
            mAdapter.addHeaderView(view);

            mAdapter.setOnLoadMoreListener(this, rvBuyList);
            mAdapter.setOnItemClickListener(this);
        }
        // Page 1, whether it is the first load or a reload after returning from details, replaces
        // all rows; later pages append.
        if (pageNumber == 1) {
            mAdapter.setNewData(list);
            if (buyBean != null) {
                // Removing the headers before adding one keeps a reload from stacking a second
                // header.
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(view);
                // The amounts go through Utils.decimalFormat with a yuan suffix; the name is shown
                // as returned.
                tv_buy_money.setText(Utils.decimalFormat(buyBean.data.supplierBalanceOwe.prePrice) + "元");
                tv_buy_owe.setText(Utils.decimalFormat(buyBean.data.supplierBalanceOwe.owePrice) + "元");
                tv_pay_user_name.setText(buyBean.data.supplierBalanceOwe.name);
            }
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (isLoadMore) {
            pageNumber++;
            getData();
        } else {
            // With no further page, the footer switches to its end state and pageNumber stays
            // unchanged.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advance_buy_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, AdvanceBuyDetailsActivity.class);
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("name", getIntent().getStringExtra("name"));
        // The clicked row's id is read from the adapter data; the phone and name extras this
        // screen received are passed through unchanged.
        intent.putExtra("id", ((AdvanceBuyBean.DataBean.PageInfoBean.ListBean) adapter.getData().get(position)).id);
        // Request code 101 ties the details screen's result to onActivityResult below.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Any OK result from details reloads from page 1, and the flag tells this screen's
            // caller that its data changed.
            pageNumber = 1;
            getData();
            isRefresh = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Does not call the superclass; it finishes with RESULT_OK and reports whether a reload
        // happened.
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);

        setResult(RESULT_OK, intent);
        finish();
    }
}
