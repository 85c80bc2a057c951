/*
 * Shows the user's to-do items in a paged RecyclerView with a header of counts, plus a full-screen
 * search dialog that calls the same list endpoint. initData builds the adapter and header before
 * the first getData call, because each response writes into both. getData reads pageIndex, type
 * and isLoadMore. Before calling it, the load-more callback, the header checkbox and the EventBus
 * refresh each reset pageIndex or move it forward. Searches go through searchCall, which holds
 * only the newest request, so older responses are dropped. The EventBus registration made in
 * initView is released in onDestroy.
 */
package com.dorrovel.xkd.view.activity.todo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.TodoListAdapter;
import com.dorrovel.xkd.view.adapter.TodoListSearchAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.blurdialog.BlurDialog;
import com.minenor.baselibrary.bean.TodoListBean;
import com.minenor.baselibrary.net.ServerApi;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：待办列表
 */
public class TodoListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_todo_list)
    RecyclerView rvTodoList;
    @Bind(R.id.iv_todo_add)
    ImageView ivTodoAdd;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private TodoListAdapter adapter;
    private TodoListSearchAdapter searchAdapter;
    private View headerView;
    private ViewHolder viewHolder;
    /**
     * The 1-based page that getData requests next. Page 1 replaces the list and the header counts;
     * higher pages are appended.
     */
    private int pageIndex = 1;
    /**
     * True while the server reports more pages than pageIndex. onLoadMoreRequested uses it to
     * choose between fetching the next page and ending load-more.
     */
    private boolean isLoadMore;
    /**
     * The list filter passed to findAgencyContent: 1 by default, 2 while the header checkbox is
     * checked.
     */
    private int type = 1;
    /**
     * The search request in flight, or null after the search text is cleared. Responses from any
     * other call are ignored.
     */
    private Call<TodoListBean> searchCall;

    @Override
    protected void initView() {
        initToolBar("待办事项", "search");
        findViewById(R.id.iv_toolbar_line).setVisibility(View.GONE);
        iv_top_right_title.setBackgroundResource(R.mipmap.iv_concise_search);
        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        // Registered here so onRefulsh receives "daibanlist" events; this pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The adapter and the header holder must exist before getData, since its callbacks call
        // into both.
        initAdapter();
        getData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_todo_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showSearch() {
        // The dialog builds its own view and search adapter in onCreate, so each showSearch
        // creates a fresh searchAdapter that replaces the field.
        BlurDialog dialog = new BlurDialog(this) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                View view = LayoutInflater.from(TodoListActivity.this).inflate(R.layout.todo_list_search, null);
                setContentView(view, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT));
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // The content and the window are both stretched to full size, so the dialog covers
                // the list.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.dimAmount = 0f;     //去背景遮盖
                lp.alpha = 0.9f;       //透明度
                final EditText et_search = (EditText) view.findViewById(R.id.et_search);
                final ImageView iv_search_del = (ImageView) view.findViewById(R.id.iv_search_del);
                TextView iv_search_cancel = (TextView) view.findViewById(R.id.iv_search_cancel);
                final MultipleStatusView statusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
                RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
                initSearchAdapter(rv_list);
                iv_search_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                iv_search_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText("");
                    }
                });
                et_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing the text cancels any pending search and nulls searchCall, so a
                        // late callback fails the call != searchCall check. It then empties the
                        // shown results.
                        if (TextUtils.isEmpty(s.toString())) {
                            iv_search_del.setVisibility(View.GONE);
                            if (searchCall != null) {
                                searchCall.cancel();
                                searchCall = null;
                                statusView.hideLoading();
                            }
                            if (searchAdapter != null) {
                                searchAdapter.getData().clear();
                                searchAdapter.notifyDataSetChanged();
                            }
                        } else {
                            iv_search_del.setVisibility(View.VISIBLE);
                            // Every edit starts a new search. Typing "ab" sends a request for "a",
                            // which searchData cancels, and keeps only the request for "ab".
                            searchData(statusView, s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        };
        dialog.show();
    }

    @OnClick({R.id.iv_todo_add})
    public void onViewClicked() {
        startActivity(new Intent(this, AddTodoActivity.class));
    }

    /**
     * Fetches up to 100 matches for the keyword in one request (type 2, page 1) into
     * searchAdapter, with no paging. statusView shows loading until the response or failure
     * arrives.
     */
    public void searchData(final MultipleStatusView statusView, String keyword) {
        statusView.showLoading();
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = RetrofitUtils.getInstance().create(ServerApi.class).findAgencyContent(2, 1, 100, uId, keyword);
        // mCall is reassigned by both searchData and getData, so it points to the newest call of
        // either kind.
        mCall = searchCall;
        mCall.enqueue(new Callback<TodoListBean>() {
            @Override
            public void onResponse(Call<TodoListBean> call, Response<TodoListBean> response) {
                // A callback for a call that is no longer searchCall belongs to a replaced or
                // cleared search and is dropped.
                if (call != searchCall || statusView == null) {
                    return;
                }
                statusView.hideLoading();
                // Success needs HTTP 200 and a body code of 0; an empty result list then shows the
                // empty state.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    searchAdapter.setNewData(response.body().data.list.list);
                    if (searchAdapter.getData().size() == 0) {
                        statusView.showEmpty();
                    }
                } else {
                    // HTTP 200 with a nonzero body code shows the server's msg; any other status
                    // shows its numeric code.
                    if (response.code() == 200) {
                        ToastUtils.showToast(TodoListActivity.this, response.body().msg, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showToast(TodoListActivity.this, "error code:" + response.code(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<TodoListBean> call, Throwable t) {
                if (call != searchCall || statusView == null) {
                    return;
                }
                statusView.hideLoading();
                ToastUtils.showToast(TodoListActivity.this, "网络异常", Toast.LENGTH_SHORT);
            }
        });
    }

    public void getData() {
        multipleStatusView.showLoading();
        // The page size is fixed at 10 and no keyword is sent, unlike searchData.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findAgencyContent(type, pageIndex, 10, uId, null);
        mCall.enqueue(new Callback<TodoListBean>() {
            @Override
            public void onResponse(Call<TodoListBean> call, Response<TodoListBean> response) {
                // unbind sets multipleStatusView to null, so a response that arrives after that
                // returns early.
                if (multipleStatusView == null) {
                    return;
                }
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    // Example: pages = 3 and pageIndex = 2 gives true, so the next scroll requests
                    // page 3. At pageIndex = 3 it is false and load-more ends.
                    isLoadMore = response.body().data.list.pages > pageIndex;
                    adapter.loadMoreComplete();
                    // Only the first page refreshes the header counts and replaces the data; later
                    // pages are appended.
                    if (pageIndex == 1) {
                        viewHolder.tvTodayTodoNum.setText(response.body().data.todayCount + "件");
                        viewHolder.tvAllTodoNum.setText(response.body().data.list.total + "件");
                        adapter.setNewData(response.body().data.list.list);
                    } else {
                        adapter.addData(response.body().data.list.list);
                    }
                    if (adapter.getData().size() == 0) {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    multipleStatusView.showContent();
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // A failed later page moves pageIndex back, so the retry asks for the same
                    // page. If page 3 fails, pageIndex returns to 2 and the next load-more raises
                    // it to 3 again.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    if (response.code() == 200) {
                        ToastUtils.showToast(TodoListActivity.this, response.body().msg, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showToast(TodoListActivity.this, "error code:" + response.code(), Toast.LENGTH_SHORT);
                    }
                }
                multipleStatusView.showContent();
            }

            @Override
            public void onFailure(Call<TodoListBean> call, Throwable t) {
                if (multipleStatusView == null) {
                    return;
                }
                // This matches the error branch of onResponse: restore the content view, mark
                // load-more as failed and undo the page increment.
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                ToastUtils.showToast(TodoListActivity.this, "网络异常", Toast.LENGTH_SHORT);
            }
        });
    }

    public void initAdapter() {
        // The header is inflated without a parent and attached with addHeaderView, which puts it
        // above the to-do rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_todo_list, null);
        viewHolder = new ViewHolder(headerView);
        rvTodoList.setLayoutManager(new LinearLayoutManager(TodoListActivity.this));
        adapter = new TodoListAdapter(R.layout.todo_list_item_layout);
        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // Registering with rvTodoList lets the adapter call onLoadMoreRequested when the list
        // scrolls near its end.
        adapter.setOnLoadMoreListener(this, rvTodoList);
        rvTodoList.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen with the clicked item's agency_id, read from the
                // activity's adapter field rather than from the parameter of the same name.
                Utils.startToActivity(TodoListActivity.this, TodoDetailsActivity.class, ((TodoListBean.DataBean.ListBeanX.ListBean) TodoListActivity.this.adapter.getData().get(position)).agency_id, 0);
            }
        });
        // The header checkbox switches the filter. Checked uses type 2 and hides ll_todo_num;
        // unchecked restores type 1. Either way paging restarts from page 1.
        viewHolder.tvAllTodoNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                type = isChecked ? 2 : 1;
                pageIndex = 1;
                viewHolder.ll_todo_num.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                getData();
            }
        });
    }

    public void initSearchAdapter(RecyclerView rv_list) {
        rv_list.setLayoutManager(new LinearLayoutManager(TodoListActivity.this));
        // Replaces any searchAdapter from an earlier dialog; tapping a result opens the details
        // screen for that item.
        searchAdapter = new TodoListSearchAdapter(R.layout.todo_list_search_item);
        rv_list.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Utils.startToActivity(TodoListActivity.this, TodoDetailsActivity.class, ((TodoListBean.DataBean.ListBeanX.ListBean) TodoListActivity.this.searchAdapter.getData().get(position)).agency_id, 0);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // isLoadMore comes from the last successful page, so a failed page leaves the previous
        // answer in place.
        if (isLoadMore) {
            pageIndex++;
            getData();
        } else {
            //数据全加载完毕
            adapter.loadMoreEnd();
        }
    }

    @Subscriber(tag = "daibanlist")
    private void onRefulsh(String refulsh) {
        // An EventBus post tagged "daibanlist" reloads from page 1 with the current type. The
        // string payload is not read.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Holds the header's views. tvAllTodoNum is a CheckBox because initAdapter uses it as the
     * filter toggle.
     */
    static class ViewHolder {
        @Bind(R.id.tv_all_todo_num)
        CheckBox tvAllTodoNum;
        @Bind(R.id.tv_today_todo_num)
        TextView tvTodayTodoNum;
        @Bind(R.id.ll_todo_num)
        LinearLayout ll_todo_num;

        ViewHolder(View view) {
            // Fills the three @Bind fields from the inflated header view, and fails if any id is
            // missing.
            ButterKnife.bind(this, view);
        }
    }
}
