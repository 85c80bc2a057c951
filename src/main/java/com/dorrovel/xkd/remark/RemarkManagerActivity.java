/*
 * Shows the store's remarks as a paged list, ten per page, appending further pages as the user
 * scrolls. Tapping a row either returns that remark's text to the caller, when started with
 * isChooseRemark true, or opens RemarkDetailActivity to edit it. The add button opens the same
 * screen in add mode. Both launches use REQUEST_CODE_REMARK, and a RESULT_OK reply resets
 * pageIndex to 1 and reloads. getRemarkList and onLoadMoreRequested share pageIndex and
 * isLoadMore.
 */
package com.dorrovel.xkd.remark;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.RemarkBeen;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemarkManagerActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final int REQUEST_CODE_REMARK = 10;
    private ImageView ivBack;
    private TextView tvAdd;
    private RecyclerView recyclerView;
    private RemarkAdapter adapter;
    /**
     * Starts at 1. onLoadMoreRequested raises it before requesting, and every failure path rolls
     * it back so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * True while the last loaded page is below the server's page count. For example, with pages 3,
     * after page 2 it is true (2 < 3) and after page 3 it is false.
     */
    private boolean isLoadMore;
    private boolean isChooseRemark;
    private MultipleStatusView multipleStatusView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_remark_manager;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.tv_remark_back);
        ivBack.setOnClickListener(v -> finish());
        tvAdd = findViewById(R.id.tv_remark_add);
        // No extras are passed, so the detail screen takes its isAdd default of true.
        tvAdd.setOnClickListener(v -> startActivityForResult(new Intent(this, RemarkDetailActivity.class), REQUEST_CODE_REMARK));
        multipleStatusView = findViewById(R.id.msv_remark);
        recyclerView = findViewById(R.id.rv_remark);

        initAdapter();
    }

    private void initAdapter() {
        // The null check stops a second adapter and a second set of listeners being attached if
        // this runs again.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new RemarkAdapter(R.layout.item_remark_manager);
            recyclerView.setAdapter(adapter);
            DefaultLoadMoreView defaultLoadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(defaultLoadMoreView);
            adapter.setOnLoadMoreListener(this, recyclerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Re-read from the launching intent on each tap; true makes this screen act as
                    // a picker.
                    isChooseRemark = getIntent().getBooleanExtra("isChooseRemark", false);
                    if (isChooseRemark) {
                        Intent intent = new Intent();
                        // Only the remark text is returned, under "remark", with no id or title.
                        intent.putExtra("remark", RemarkManagerActivity.this.adapter.getData().get(position).getRemarks());
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        Intent intent = new Intent(RemarkManagerActivity.this, RemarkDetailActivity.class);
                        intent.putExtra("isAdd", false);
                        // The id is sent as a String because the detail screen reads it with
                        // getStringExtra.
                        intent.putExtra("id", RemarkManagerActivity.this.adapter.getData().get(position).getId() + "");
                        RemarkManagerActivity.this.startActivityForResult(intent, REQUEST_CODE_REMARK);
                    }

                }
            });
        }
    }

    @Override
    protected void initData() {
        getRemarkList();
    }

    private void getRemarkList() {
        // The full-screen loading view is shown for every page, including load-more requests.
        multipleStatusView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("pageNumber", pageIndex);
        map.put("pageSize", 10);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getRemarkList(map);
        mCall.enqueue(new Callback<RemarkBeen>() {
            @Override
            public void onResponse(Call<RemarkBeen> call, Response<RemarkBeen> response) {
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getCode() == 0) {
                        int pages = response.body().getData().getPages();
                        // Compares the current page with the server's page count, as in the
                        // isLoadMore example. The next scroll to the end then either fetches
                        // another page or ends loading.
                        isLoadMore = pageIndex < pages;
                        adapter.loadMoreComplete();
                        // Page 1 replaces all rows, which is how a reload after onActivityResult
                        // drops stale entries. Later pages are appended. An empty first page
                        // switches to the empty view.
                        if (pageIndex == 1) {
                            adapter.setNewData(response.body().getData().getList());
                            if (adapter.getData().size() == 0) {
                                multipleStatusView.showEmpty();
                            }
                        } else {
                            adapter.addData(response.body().getData().getList());
                        }
                    } else {
                        // loadMoreFail lets the footer offer a retry. Stepping pageIndex back
                        // keeps the next attempt on the failed page, and page 1 is never lowered
                        // below 1.
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showToast(RemarkManagerActivity.this, "获取数据失败");
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(RemarkManagerActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<RemarkBeen> call, Throwable t) {
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showToast(RemarkManagerActivity.this, "获取数据失败");
            }
        });

    }

    /**
     * Called by the adapter when the list is scrolled to the footer.
     */
    @Override
    public void onLoadMoreRequested() {
        if (isLoadMore) {
            pageIndex++;
            getRemarkList();
        } else {
            // There are no further pages, so the footer is marked as finished.
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the detail screen, leaves the current list and
        // page unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REMARK) {
            pageIndex = 1;
            getRemarkList();
        }
    }
}
