/*
 * Searches account records by keyword or by year and month and shows them in a paged list. The
 * search button and the picker dialog both reset paging to page 1 and call getAccountList, which
 * sends the shared parms map and cancels any call still running; the picker opens from a list date
 * header or from the error view's retry. Responses go through notifyData, which replaces the list
 * for page 1 and appends otherwise, while onLoadMoreRequested advances the page only while
 * isLoadMore holds. Whether parms holds startTime decides if an empty result shows the error view
 * or the empty view.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.AccountDetailsAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreRadiusView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.pickview.PickAdapter;
import com.dorrovel.xkd.view.widget.pickview.PickRecycleView;
import com.dorrovel.xkd.view.widget.pickview.PickerLayoutManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.AccountListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账款界面 搜索界面
 */
public class AccountingSearchActivity extends BaseActivity implements TextWatcher, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_top_right)
    TextView tvTopRight;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * The 1-based page being requested: it starts at 1, is reset to 1 by each keyword or period
     * search, grows in onLoadMoreRequested and is stepped back when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Request body shared by every call: storeId and pageSize stay fixed, pageNumber tracks
     * pageIndex, search carries the keyword, and startTime plus status are present only while a
     * period filter applies.
     */
    private Map<String, Object> parms = new HashMap<>();
    private AccountDetailsAdapter adapter;
    /**
     * Set from each successful response; true while the page just loaded is below the reported
     * page count.
     */
    private boolean isLoadMore;
    private String content = null;
    /**
     * The picker managers and lists are rebuilt on every selectPopWin call and read by the
     * selection listeners of the dialog that is currently open.
     */
    private PickerLayoutManager mPickerLayoutManager1;
    private PickerLayoutManager mPickerLayoutManager2;
    private List<String> mCurrentMonthDays, mYearLists, mMonthLists;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_accounting_search;
    }

    @Override
    protected void initView() {
        etSearch.addTextChangedListener(this);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status 3: error view shown for a selected period
                if (multipleStatusView.getViewStatus() == 3) {
                    selectPopWin(null);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // storeId comes from BaseActivity; pageSize stays 10 for every request made here.
        parms.put("storeId", storeId);
        parms.put("pageNumber", pageIndex);
        parms.put("pageSize", 10);
        initAdapter();

    }

    private void initAdapter() {
        // The null check keeps the list setup to a single run even if initAdapter is called again.
        if (adapter == null) {
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(this));
            adapter = new AccountDetailsAdapter(R.layout.account_details_item_layout);
            rvConciseSupplier.setAdapter(adapter);
            // The cast assumes the RecyclerView still uses its default animator; with change
            // animations off, the notifyItemChanged in notifyData redraws the item without a
            // change animation.
            DefaultItemAnimator animator = (DefaultItemAnimator) rvConciseSupplier.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
            DefaultLoadMoreRadiusView radiusView = new DefaultLoadMoreRadiusView();
            adapter.setLoadMoreView(radiusView);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnLoadMoreListener(this, rvConciseSupplier);
        }

    }

    @OnClick({R.id.ll_top_left_back, R.id.iv_search_del, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top_left_back:
                finish();
                break;
            case R.id.tv_top_right:
                // The trimmed text is kept in content so later load-more pages reuse the same
                // keyword even if the field is edited meanwhile.
                content = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "请输入搜索内容");
                } else {
                    pageIndex = 1;
                    // A keyword search drops any period filter, so an empty result then shows the
                    // empty view rather than the error view.
                    parms.remove("startTime");
                    parms.remove("status");
                    parms.put("pageNumber", pageIndex);
                    getAccountList();
                }
                break;
            case R.id.iv_search_del:
                // Clearing the text fires onTextChanged, which hides this icon again.
                etSearch.setText("");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit: an empty field hides the clear icon and greys the search button's
        // text, any text shows the icon and darkens the button's text.
        if (TextUtils.isEmpty(s.toString())) {
            ivSearchDel.setVisibility(View.GONE);
            tvTopRight.setTextColor(Color.parseColor("#999999"));
        } else {
            ivSearchDel.setVisibility(View.VISIBLE);
            tvTopRight.setTextColor(Color.parseColor("#1E1E1E"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void notifyData(List<AccountListBean.DataBean.ListBeanX.ListBean> mData) {
        // Page 1 replaces the list; later pages refresh the current last item and then append the
        // new rows after it.
        if (pageIndex == 1) {
            adapter.setNewData(mData);
        } else {
            int size = adapter.getData().size();
            adapter.notifyItemChanged(size - 1);
            adapter.addData(mData);
        }
    }

    public void getAccountList() {
        // search is rewritten on every call, so a period search from the picker still carries the
        // last submitted keyword, or null if none was submitted.
        parms.put("search", content);
        multipleStatusView.showLoading();
        // Cancelling the previous call keeps only the latest request's result; the cancelled
        // call's onFailure sees isCanceled and returns without touching page state.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).accountList(parms);
        mCall.enqueue(new Callback<AccountListBean>() {
            @Override
            public void onResponse(Call<AccountListBean> call, Response<AccountListBean> response) {
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    int pages = response.body().data.list.pages;
                    // Example: pageIndex 2 with pages 3 leaves load-more on; pageIndex 3 with
                    // pages 3 turns it off, so the next load-more request calls loadMoreEnd.
                    isLoadMore = pageIndex < pages;
                    adapter.loadMoreComplete();
                    // Each row is stamped with its page number and with the in and out totals from
                    // the first totalMoney entry, so every row carries them.
                    for (AccountListBean.DataBean.ListBeanX.ListBean bean : response.body().data.list.list) {
                        bean.pageNum = response.body().data.list.pageNum;
                        bean.inMoney = response.body().data.totalMoney.get(0).inMoney;
                        bean.outMoney = response.body().data.totalMoney.get(0).outMoney;
                    }
                    notifyData(response.body().data.list.list);
                    // An empty list after a period search shows the error view, whose retry
                    // reopens the picker; without a period filter the empty view is shown.
                    if (adapter.getData().size() == 0) {
                        if (parms.containsKey("startTime")) {
                            multipleStatusView.showError();
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Stepping back undoes the increment from onLoadMoreRequested, so the next
                    // load-more asks for the same failed page again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(AccountingSearchActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<AccountListBean> call, Throwable t) {
                // A cancelled call has been replaced by a newer one, so it must not show content,
                // toast or roll back the page.
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showToast(AccountingSearchActivity.this, "获取数据失败");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        if (isLoadMore) {
            // pageNumber must be written into parms as well, because the request reads only the
            // map.
            pageIndex++;
            parms.put("pageNumber", pageIndex);
            getAccountList();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A click on a date header opens the period picker starting at that header's text; any
        // other child opens the detail screen for that row's id with request code 102.
        if (view.getId() == R.id.tv_header_date) {
            TextView tvHeader = (TextView) view;
            selectPopWin(tvHeader.getText().toString());
        } else {
            Utils.startToActivity(this, AccountingInfoActivity.class, this.adapter.getData().get(position).id, 102);
        }
        return false;
    }

    private void selectPopWin(String time) {
        // With no time given, the current month is formatted as yyyy年MM月; splitting on 年 yields
        // the year digits and the MM月 part.
        String currentTime = TextUtils.isEmpty(time) ? Utils.getTime(System.currentTimeMillis(), "yyyy年MM月") : time;
        String[] split = currentTime.split("年");
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.pick_view_bottom_layout))
                .setContentBackgroundResource(R.drawable.shape_top_color_white_radius_5)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        dialogPlus.show();
        View holderView = dialogPlus.getHolderView();
        PickRecycleView rv1 = (PickRecycleView) holderView.findViewById(R.id.text_rv);
        PickRecycleView rv2 = (PickRecycleView) holderView.findViewById(R.id.text_rv2);
        TextView btnOk = (TextView) holderView.findViewById(R.id.btn_ok);
        TextView btnCancel = (TextView) holderView.findViewById(R.id.btn_cancel);
        // The tags of the OK and Cancel buttons hold the selected year and month; the picker
        // listeners overwrite them and the OK handler reads both.
        btnOk.setTag(split[0]);
        btnCancel.setTag(split[1].replaceAll("月", ""));
        mCurrentMonthDays = new ArrayList<>();
        mCurrentMonthDays.addAll(Utils.getCurrentMonthDays());
        mYearLists = new ArrayList<>();
        mYearLists.addAll(Utils.getYearLists());
        mMonthLists = new ArrayList<>();
        mMonthLists.addAll(Utils.getMonthLists());
        mPickerLayoutManager1 = new PickerLayoutManager(this, rv1,
                1, false, 5, 1.0f, true, 2);
        mPickerLayoutManager2 = new PickerLayoutManager(this, rv2,
                1, false, 5, 1.0f, true, 2);
        // The year wheel stops at its ends, while the month wheel repeats its list endlessly.
        mPickerLayoutManager1.setCycle(false);
        mPickerLayoutManager2.setCycle(true);
        mPickerLayoutManager1.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position, int place) {
                // position counts across repeated copies of the list, so position % size maps it
                // back to an entry; when it leaves the copy numbered place, the wheel jumps back
                // into that copy. For example, with 12 entries and place 2 the copy spans 24 to
                // 35, and position 37 picks entry 1 and triggers the jump.
                btnOk.setTag(mYearLists.get(position % mYearLists.size()).replaceAll("年", ""));
                if (position < mYearLists.size() * place || position >= mYearLists.size() * (place + 1)) {
                    mPickerLayoutManager1.scrollToPositionForCycle(position, mYearLists.size(), place);
                }
            }
        });
        mPickerLayoutManager2.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position, int place) {
                btnCancel.setTag(mMonthLists.get(position % mMonthLists.size()).replaceAll("月", ""));
                if (position < mMonthLists.size() * place || position >= mMonthLists.size() * (place + 1)) {
                    mPickerLayoutManager2.scrollToPositionForCycle(position, mMonthLists.size(), place);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                // A new period search restarts paging at page 1.
                pageIndex = 1;
                parms.put("pageNumber", pageIndex);
                String month = btnCancel.getTag().toString();
                // The month entry 全年 sends status 1 with startTime set to the year alone; any
                // other month sends status 0 with year-month, such as the year tag followed by -05
                // for month 05.
                if (TextUtils.equals(month, "全年")) {
                    parms.put("status", 1);
                    parms.put("startTime", btnOk.getTag().toString());
                } else {
                    parms.put("status", 0);
                    parms.put("startTime", btnOk.getTag().toString() + "-" + month);
                }
                getAccountList();
            }
        });
        rv1.setLayoutManager(mPickerLayoutManager1);
        rv2.setLayoutManager(mPickerLayoutManager2);
        PickAdapter adapter1 = new PickAdapter(mYearLists, rv1);
        PickAdapter adapter2 = new PickAdapter(mMonthLists, rv2);
        rv1.setAdapter(adapter1);
        rv2.setAdapter(adapter2);
        // Years are looked up with the 年 suffix added back, while the month list is searched with
        // split[1] as is, including its 月 suffix.
        int position1 = mYearLists.indexOf(split[0] + "年");
        mPickerLayoutManager1.scrollToPosition(position1);
        int position2 = mMonthLists.indexOf(split[1]);
        // scrollToPositionForCycle places the month at that index inside copy 4 of the repeated
        // month list.
        mPickerLayoutManager2.scrollToPositionForCycle(position2, mMonthLists.size(), 4);
    }
}
