/*
 * Shows a paged list of accounting entries for the current store and lets the user narrow it by
 * direction (all, income, expenditure), by an entry category chosen in another screen, or by a
 * year or month chosen in a bottom dialog. Every filter writes into the one parms map, resets
 * pageIndex to 1 and calls getAccountList, which sends the map as the query and hands the page to
 * notifyData. Scrolling to the end calls onLoadMoreRequested, which advances pageIndex while
 * isLoadMore allows it. typeMoney records which filter is active and reaches the adapter with each
 * first page.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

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
 * Acts as its own listener for the category row, the radio group, load-more and item child clicks;
 * the adapter listeners are wired in initAdapter and the radio group in initData.
 */
public class AccountingDetailsActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.rg_customer_by)
    RadioGroup rgCustomerBy;
    @Bind(R.id.iv_type_all)
    ImageView ivTypeAll;
    @Bind(R.id.tv_type_filter)
    TextView tvTypeFilter;
    @Bind(R.id.ll_type_filter)
    LinearLayout llTypeFilter;
    @Bind(R.id.iv_type_income)
    ImageView ivTypeIncome;
    @Bind(R.id.iv_type_expenditure)
    ImageView ivTypeExpenditure;
    @Bind(R.id.iv_type_filter)
    ImageView ivTypeFilter;
    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * 分页是否可用
     */
    private boolean isLoadMore;
    private AccountDetailsAdapter adapter;
    /**
     * Query parameters shared by all filters: storeId and pageSize are set once, pageNumber
     * follows pageIndex, and type, accountTypeId, status and startTime are added or removed as
     * filters change, so a key left in the map goes out with every later request.
     */
    private Map<String, Object> parms = new HashMap<>();
    private long accountTypeId;
    /**
     * Active filter code given to the adapter: 1 all, 2 income, 3 expenditure, and 4 or 5 for a
     * category from the category screen, chosen by its mType result.
     */
    private int typeMoney = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_accounting_details;
    }

    @Override
    protected void initView() {
        initToolBar("记账明细", " ");
        initAdapter();
        // The toolbar's right icon opens the search screen with request code 0.
        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(AccountingDetailsActivity.this,AccountingSearchActivity.class,null,0);
            }
        });
        initAdapter();
        llTypeFilter.setOnClickListener(this);
        //重试
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 为错误状态
                if (multipleStatusView.getViewStatus() == 3) {
                    // showError is reached only when a date filter returned no rows, so retrying
                    // reopens the date picker on the current month instead of repeating the
                    // request.
                    selectPopWin(null);
                }
            }
        });
    }

    public void onClickView(View view){
        // Starts AccountingActivity with request code 103; a RESULT_OK return reloads the current
        // filters from page 1 in onActivityResult.
        Utils.startToActivity(this,AccountingActivity.class,null,103);
    }

    @Override
    protected void initData() {
        parms.put("storeId", storeId);
        parms.put("pageNumber", pageIndex);
        parms.put("pageSize", 10);
        rgCustomerBy.setOnCheckedChangeListener(this);
        // Checking a radio button fires onCheckedChanged, which sets the filter and loads, so only
        // the no-extra path calls getAccountList directly. If the key is present with a value
        // other than 2 or 3, nothing is requested here.
        if (getIntent()!=null&& getIntent().getExtras()!=null&& getIntent().getExtras().containsKey("typeMoney")){
            int type = getIntent().getIntExtra("typeMoney", 1);
            if (type ==2){
                rgCustomerBy.check(R.id.rb_type_income);
            }else if (type ==3){
                rgCustomerBy.check(R.id.rb_type_expenditure);
            }
        }else{
            getAccountList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any successful return restarts paging at page 1, so the reload replaces earlier pages
        // through setNewData instead of appending.
        if (resultCode == RESULT_OK) {
            pageIndex = 1;
            parms.put("pageNumber", pageIndex);

            if (requestCode==101){
            //选择的记账品类账单
                tvTypeFilter.setTextColor(Color.parseColor("#1E1E1E"));
              accountTypeId = data.getLongExtra("type", 0L);
                String type = data.getStringExtra("detail");
              tvTypeFilter.setText(type);
                // A category filter replaces the direction and date filters: type, status and
                // startTime are dropped so only accountTypeId narrows the query.
                parms.put("accountTypeId", accountTypeId);
                parms.remove("status");
                parms.remove("type");
                parms.remove("startTime");
                // mType 1 gives 4; any other value, including a missing extra, gives 5.
                if (data.getIntExtra("mType",0)==1){
                    typeMoney = 4;
                }else{
                    typeMoney = 5;
                }
                getAccountList();
                //清除选中状态时不触发 onCheckedChanged
                isChick = true;
                rgCustomerBy.clearCheck();
                isChick = false;
                // Only the category marker stays visible, since no radio button is checked after
                // the clear.
                ivTypeAll.setVisibility(View.GONE);
                ivTypeExpenditure.setVisibility(View.GONE);
                ivTypeFilter.setVisibility(View.VISIBLE);
                ivTypeIncome.setVisibility(View.GONE);
            }else {
              // Results for other request codes, such as 0, 102 or 103, keep the current filters
              // and just reload from page 1.
              getAccountList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The null check makes repeated calls do nothing, so the list and its listeners are set up
        // once.
        if (adapter == null) {
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(this));
            adapter = new AccountDetailsAdapter(R.layout.account_details_item_layout);

            rvConciseSupplier.setAdapter(adapter);
            ((DefaultItemAnimator) rvConciseSupplier.getItemAnimator()).setSupportsChangeAnimations(false);
            DefaultLoadMoreRadiusView loadMoreView = new DefaultLoadMoreRadiusView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.setOnItemChildClickListener(this);
            // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list
            // reaches its end.
            adapter.setOnLoadMoreListener(this,rvConciseSupplier);

    }

    }

    /**
     * 刷新数据
     *
     * @param list
     */
    private void notifyData(List<AccountListBean.DataBean.ListBeanX.ListBean> list) {
        // Page 1 replaces the list; a later page first refreshes the current last row, then
        // appends its rows. Example: with 10 rows shown, page 2 refreshes position 9 and adds its
        // rows from position 10.
        if (pageIndex == 1) {
            adapter.setNewData(list);
        } else {
            int size = adapter.getData().size();
            adapter.notifyItemChanged(size - 1);
            adapter.addData(list);
        }
    }

    /**
     * 请求数据
     */
    public void getAccountList() {
        multipleStatusView.showLoading();
        // Only one request runs at a time: a new filter or page cancels the call still in flight.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).accountList(parms);
        mCall.enqueue(new Callback<AccountListBean>() {
            @Override
            public void onResponse(Call<AccountListBean> call, Response<AccountListBean> response) {
                multipleStatusView.showContent();
                // Success needs HTTP 200 and a body code of 0; anything else is handled like a
                // failure.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {

                    int pages = response.body().data.list.pages;
                    //当前页码小于总页码 表示可以分页
                    isLoadMore = pageIndex < pages;
                    adapter.loadMoreComplete();
                    // Each row is stamped with the page number and with the income and outgoing
                    // totals from the first totalMoney entry, so every row carries the same
                    // totals.
                    for (AccountListBean.DataBean.ListBeanX.ListBean bean : response.body().data.list.list) {
                        bean.pageNum = response.body().data.list.pageNum;
                        bean.inMoney = response.body().data.totalMoney.get(0).inMoney;
                        bean.outMoney = response.body().data.totalMoney.get(0).outMoney;
                    }
                    notifyData(response.body().data.list.list);
                    // The filter code and the filter label reach the adapter only with page 1,
                    // when the list is rebuilt.
                    if (pageIndex==1){
                        adapter.notifyDataType(typeMoney,tvTypeFilter.getText().toString());
                    }
                    if (adapter.getData().size() == 0) {
                        // An empty result under a date filter shows the error view, whose retry
                        // opens the date picker; any other empty result shows the empty view.
                        if (parms.containsKey("startTime")){
                            multipleStatusView.showError();
                        }else{
                            multipleStatusView.showEmpty();
                        }

                    }
                } else {
                    // A rejected page rolls pageIndex back so the next load-more asks for the same
                    // page again; on page 1 it stays 1.
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtil.showToast(AccountingDetailsActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<AccountListBean> call, Throwable t) {
                // A call cancelled by a newer request returns here, leaving the status view,
                // paging and pageIndex to that newer request.
                if (call.isCanceled()) {
                    return;
                }
                // Clears the loading view so the rows already loaded stay visible under the toast.
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                ToastUtil.showToast(AccountingDetailsActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * 分页加载
     */
    @Override
    public void onLoadMoreRequested() {
        // When isLoadMore is false the adapter is told paging has ended and pageIndex is left
        // unchanged.
        if (isLoadMore) {
            pageIndex++;
            parms.put("pageNumber", pageIndex);
            getAccountList();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * True only around clearCheck in onActivityResult, so that clearing the group does not reset
     * the filters and reload.
     */
    boolean isChick;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (isChick) {
            return;
        }
        // Each direction drops the category and date filters, resets pageIndex and shows only its
        // own marker; income sends type 1 and expenditure type 2, while their typeMoney values are
        // 2 and 3.
        switch (checkedId) {
            case R.id.rb_type_all:
                tvTypeFilter.setTextColor(Color.parseColor("#9A9A9A"));
                parms.remove("type");
                parms.remove("accountTypeId");
                ivTypeAll.setVisibility(View.VISIBLE);
                ivTypeExpenditure.setVisibility(View.GONE);
                ivTypeFilter.setVisibility(View.GONE);
                ivTypeIncome.setVisibility(View.GONE);
                typeMoney = 1;
                //还原条件请求
                pageIndex = 1;
                parms.put("pageNumber", pageIndex);
                parms.remove("status");
                parms.remove("startTime");
                getAccountList();

                break;
            case R.id.rb_type_income:
                tvTypeFilter.setTextColor(Color.parseColor("#9A9A9A"));
                parms.put("type", 1);
                parms.remove("accountTypeId");
                parms.remove("startTime");
                parms.remove("status");
                ivTypeAll.setVisibility(View.GONE);
                ivTypeExpenditure.setVisibility(View.GONE);
                ivTypeFilter.setVisibility(View.GONE);
                ivTypeIncome.setVisibility(View.VISIBLE);
                typeMoney = 2;

                pageIndex = 1;
                parms.put("pageNumber", pageIndex);
                getAccountList();
                break;
            case R.id.rb_type_expenditure:
                tvTypeFilter.setTextColor(Color.parseColor("#9A9A9A"));
                parms.put("type", 2);
                parms.remove("accountTypeId");
                parms.remove("startTime");
                parms.remove("status");
                ivTypeAll.setVisibility(View.GONE);
                ivTypeExpenditure.setVisibility(View.VISIBLE);
                ivTypeFilter.setVisibility(View.GONE);
                ivTypeIncome.setVisibility(View.GONE);
                typeMoney = 3;

                pageIndex = 1;
                parms.put("pageNumber", pageIndex);
                getAccountList();
                break;
            // clearCheck reports checkedId -1, which lands here and does nothing.
            default:
                break;


        }
    }

    @Override
    public void onClick(View v) {
        // The only view given this listener is the category row, so any click opens the category
        // screen; its result returns as request 101.
        Utils.startToActivity(this,AccountTypeActivity.class,null,101);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The date header opens the picker preset to the header text, which must contain 年 for the
        // split in selectPopWin; any other child view opens that entry's details with its id and
        // request code 102.
        if (view.getId() == R.id.tv_header_date) {
            selectPopWin(((TextView) view).getText().toString());
        } else {
            Utils.startToActivity(this,AccountingInfoActivity.class,((AccountListBean.DataBean.ListBeanX.ListBean)this.adapter.getData().get(position)).id,102);
        }
        return false;
    }


    /**
     * Rebuilt on every dialog open; kept as fields so the selection listeners can reach the lists
     * and layout managers.
     */
    private PickerLayoutManager mPickerLayoutManager1;
    private PickerLayoutManager mPickerLayoutManager2;
    private List<String> mCurrentMonthDays;
    private List<String> mYearLists;
    private List<String> mMonthLists;


    /**
     * Opens a bottom dialog with a year wheel and a month wheel. The two button tags hold the
     * choice: btn_ok's tag is the year and btn_cancel's tag the month text without 月, both first
     * taken from defTime and then replaced as the wheels settle.
     */
    private void selectPopWin(String defTime) {
        // With no date given, the current month is formatted in the same yyyy年MM月 pattern, so the
        // split below finds a 年.
        if (TextUtils.isEmpty(defTime))
            defTime = Utils.getTime(System.currentTimeMillis(), "yyyy年MM月");
        String[] split = defTime.split("年");
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.pick_view_bottom_layout))
                .setContentBackgroundResource(R.drawable.shape_top_color_white_radius_5)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        dialogPlus.show();
        View holderView = dialogPlus.getHolderView();
        PickRecycleView text_rv = (PickRecycleView) holderView.findViewById(R.id.text_rv);
        PickRecycleView text_rv2 = (PickRecycleView) holderView.findViewById(R.id.text_rv2);
        final TextView btn_ok = (TextView) holderView.findViewById(R.id.btn_ok);
        final TextView btn_cancel = (TextView) holderView.findViewById(R.id.btn_cancel);

        btn_ok.setTag(split[0]);
        btn_cancel.setTag(split[1].replaceAll("月", ""));

        mCurrentMonthDays = new ArrayList<>();
        mCurrentMonthDays.addAll(Utils.getCurrentMonthDays());//当前月的天数

        mYearLists = new ArrayList<>();
        mYearLists.addAll(Utils.getYearLists());

        mMonthLists = new ArrayList<>();
        mMonthLists.addAll(Utils.getMonthLists());


        mPickerLayoutManager1 = new PickerLayoutManager(this, text_rv, 1, false, 5, 1.0f,
                true, 2);
        mPickerLayoutManager2 = new PickerLayoutManager(this, text_rv2, 1, false, 5, 1.0f,
                true, 2);


        mPickerLayoutManager1.setCycle(false);
        // The year wheel stops at its ends; the month wheel repeats its list.
        mPickerLayoutManager2.setCycle(true);

        mPickerLayoutManager1.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position, int cycleIndex) {
                // Stores the chosen year, without 年, as the OK button's tag.
                btn_ok.setTag(mYearLists.get(position % mYearLists.size()).replaceAll("年", ""));
                if (position < mYearLists.size() * cycleIndex || position >= mYearLists.size()
                        * (cycleIndex + 1)) {
                    mPickerLayoutManager1.scrollToPositionForCycle(position, mYearLists.size(),
                            cycleIndex);
                }
            }
        });
        mPickerLayoutManager2.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position, int cycleIndex) {
                // The list index is the position modulo the list size, and a position outside the
                // block for cycleIndex is moved back into it. Example: with 12 entries and
                // cycleIndex 4, positions 48 to 59 stay; position 61 selects index 1 and is
                // re-placed.
                btn_cancel.setTag(mMonthLists.get(position % mMonthLists.size()).replaceAll("月", ""));
                if (position < mMonthLists.size() * cycleIndex || position >= mMonthLists.size()
                        * (cycleIndex + 1)) {
                    mPickerLayoutManager2.scrollToPositionForCycle(position, mMonthLists.size(),
                            cycleIndex);
                }
            }
        });



        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                //时间过滤值
                pageIndex = 1;
                parms.put("pageNumber", pageIndex);
                // The month tag picks the date filter: the 全年 entry sends status 1 with only the
                // year, any other month sends status 0 with year and month joined by a dash, such
                // as a month tag 07 giving year-07.
                String tag = btn_cancel.getTag().toString();
                if (TextUtils.equals(tag, "全年")) {
                    parms.put("status", 1);
                    parms.put("startTime", btn_ok.getTag().toString());
                } else {
                    parms.put("status", 0);
                    parms.put("startTime", btn_ok.getTag().toString() + "-" + tag);
                }
                getAccountList();

            }
        });
        text_rv.setLayoutManager(mPickerLayoutManager1);
        text_rv2.setLayoutManager(mPickerLayoutManager2);

        PickAdapter adapter1 = new PickAdapter(mYearLists, text_rv);
        PickAdapter adapter2 = new PickAdapter(mMonthLists, text_rv2);

        text_rv.setAdapter(adapter1);
        text_rv2.setAdapter(adapter2);


        // Preselects both wheels from defTime; the month is looked up with its 月 still attached,
        // and the month wheel is placed in cycle block 4, the range its listener checks against.
        int i = mYearLists.indexOf(split[0] + "年");
        mPickerLayoutManager1.scrollToPosition(i);

        int i1 = mMonthLists.indexOf(split[1]);
        mPickerLayoutManager2.scrollToPositionForCycle(i1,mMonthLists.size(),4);



    }
}
