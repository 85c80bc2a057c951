/*
 * Shows a paged list of deliveries for the store, with a header row of filters for a date range, a
 * customer, and two text keys. initView builds the header and its listeners, and initData sets the
 * defaults and issues the first request. findOrderDeliverList writes pageNumber into the shared
 * parmMap, cancels any running call and sends the new one. A successful page replaces the adapter
 * data on page 1 and appends otherwise. Filter changes, the refresh_ship_list event and a returned
 * customer all reset pageNumber to 1 before requesting. Load-more raises pageNumber, and a failure
 * steps it back.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Kaidanxuanzekehu;
import com.dorrovel.xkd.view.adapter.DepositShipListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DepositShipListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own listener for load-more, header clicks and row taps, so all three paths
 * change the same pageNumber and parmMap.
 */
public class DepositShipListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.rv_deposit_ship)
    RecyclerView              rvDepositShip;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView        multipleStatusView;
    private DepositShipListAdapter mAdapter;
    private View                   headerView;
    private ViewHolder             viewHolder;
    /**
     * Holds the request parameters, sent as-is on every call. Filters add or remove keys here, and
     * pageNumber is rewritten just before each request.
     */
    private Map<String, Object>    parmMap      = new HashMap<>();
    /**
     * Holds the 1-based page of the latest request. A value of 1 makes initAdapter replace the
     * rows, and any higher value makes it append them.
     */
    private int                    pageNumber   = 1;
    private List<DepositShipListBean.DataBean.ListBean> mList       = new ArrayList<>();
    /**
     * Is true when the page just served is below the server's page count, e.g. page 2 of 5.
     */
    private boolean                isLoadMore;
    /**
     * Holds a yyyy-MM-dd string. It is defaulted in initData, checked against endTime in
     * showDateDialog, and sent only after a date is picked.
     */
    private String                 startTime;
    private String                 endTime;
    private mTextWatcher           textWatcher;
    private mTextWatcher           textWatcher1;

    @Override
    protected void initView() {
        initToolBar("发货列表", null);
        // The header is inflated with no parent and only added to the adapter in initAdapter,
        // after the first successful response.
        headerView = LayoutInflater.from(this).inflate(R.layout.deposit_list_header, null);
        viewHolder = new ViewHolder(headerView);
        // Each watcher keeps its own EditText so afterTextChanged can tell which parameter key to
        // update.
        textWatcher = new mTextWatcher(viewHolder.tvDepositListNum);
        textWatcher1 = new mTextWatcher(viewHolder.tvDepositListBatch);
        viewHolder.tvDepositListUser.setOnClickListener(this);
        viewHolder.tvDepositListEndTime.setOnClickListener(this);
        viewHolder.tvDepositListStartTime.setOnClickListener(this);
        viewHolder.tvDepositListNum.addTextChangedListener(textWatcher);
        viewHolder.tvDepositListBatch.addTextChangedListener(textWatcher1);
        // This is paired with the unregister in onDestroy. Without it, the refresh_ship_list event
        // never reaches onRefresh.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // These defaults seed the pickers and the start/end check. They are not put into parmMap
        // here, so the first request carries no date range.
        endTime = Utils.getTimeFormat(new Date(), "yyyy-MM-dd");
        startTime = Utils.getTimeBeforeDayFormat("yyyy-MM-dd");
        // The page size is fixed at 15. storeId comes from BaseActivity and stays in the map for
        // every request.
        parmMap.put("pageSize", 15);
        parmMap.put("storeId", storeId);
        findOrderDeliverList();
    }

    private void findOrderDeliverList() {
        // The page is written on each call because the same map object is reused across requests.
        parmMap.put("pageNumber", pageNumber);
        multipleStatusView.showLoading();
        // Cancelling the earlier call stops a stale page from overwriting newer filter results;
        // its onFailure then sees isCanceled and returns.
        if (mCall != null) mCall.cancel();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findOrderDeliverList(parmMap);
        mCall.enqueue(new retrofit2.Callback<DepositShipListBean>() {
            @Override
            public void onResponse(Call<DepositShipListBean> call, Response<DepositShipListBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    // Success needs both HTTP 200 and a body code of 0; anything else goes through
                    // errorAdapter and a toast.
                    if (response.body().code == 0) {
                        // mList holds only this page, and initAdapter decides whether it replaces
                        // or extends the rows.
                        mList = response.body().data.list;
                        // For example, page 3 of 3 gives false, so the next onLoadMoreRequested
                        // calls loadMoreEnd instead of requesting.
                        isLoadMore = pageNumber < response.body().data.pages;
                        if (mAdapter != null) mAdapter.loadMoreComplete();
                        initAdapter();
                    } else {
                        errorAdapter();
                        ToastUtil.showToast(DepositShipListActivity.this, response.body().msg);
                    }
                } else {
                    errorAdapter();
                    ToastUtil.showToast(DepositShipListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DepositShipListBean> call, Throwable t) {
                // A cancelled call returns without stepping pageNumber back or showing an error,
                // because a newer request has taken over.
                if (call.isCanceled()) return;
                errorAdapter();
                ToastUtil.showToast(DepositShipListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });

    }

    private void initAdapter() {
        // The adapter, header, layout manager and listeners are set up once, on the first
        // successful response.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mAdapter = new DepositShipListAdapter(R.layout.layout_deposit_ship_list);
            rvDepositShip.setLayoutManager(manager);
            rvDepositShip.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnLoadMoreListener(this, rvDepositShip);
        }
        // Page 1 replaces the data, so a filter change drops the rows loaded under the old
        // filters.
        if (pageNumber == 1) mAdapter.setNewData(mList);
        else mAdapter.addData(mList);

    }

    private void errorAdapter() {
        // Steps back from a failed page, e.g. failing page 3 leaves pageNumber at 2. The fail
        // footer then asks for page 3 again when tapped.
        if (pageNumber > 1) pageNumber--;
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_deposit_ship_list;
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more runs only when the previous response reported more pages, and the step back in
        // errorAdapter undoes this increment on failure.
        if (isLoadMore) {
            pageNumber++;
            findOrderDeliverList();
        } else mAdapter.loadMoreEnd();
    }

    @Subscriber(tag = "refresh_ship_list")
    private void onRefresh(String refresh) {
        // A refresh keeps the current filters and reloads from the first page.
        pageNumber = 1;
        findOrderDeliverList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_deposit_list_end_time:
                showDateDialog(viewHolder.tvDepositListEndTime);
                break;
            case R.id.tv_deposit_list_start_time:
                showDateDialog(viewHolder.tvDepositListStartTime);
                break;
            case R.id.tv_deposit_list_user:
                // Request code 101 is the one onActivityResult matches to read the chosen
                // customer.
                Utils.startToActivity(this, Kaidanxuanzekehu.class, "RePayment", 101);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request 101 is handled, and data is read without a null check.
        if (resultCode == RESULT_OK && requestCode == 101) {//读取数据
            String name = data.getStringExtra("name");
            // A result without customer_id sends customerId 0.
            int customer_id = data.getIntExtra("customer_id", 0);
            viewHolder.tvDepositListUser.setText(name);
            parmMap.put("customerId", customer_id);
            pageNumber = 1;
            // The two text filter rows are shown only once a customer has been chosen.
            viewHolder.llDepositListBatch.setVisibility(View.VISIBLE);
            viewHolder.llDepositListNum.setVisibility(View.VISIBLE);
            findOrderDeliverList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the header's filter views, filled by the ButterKnife binding in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_deposit_list_start_time)
        TextView   tvDepositListStartTime;
        @Bind(R.id.tv_deposit_list_end_time)
        TextView   tvDepositListEndTime;
        @Bind(R.id.tv_deposit_list_user)
        TextView   tvDepositListUser;
        @Bind(R.id.tv_deposit_list_num)
        EditText   tvDepositListNum;
        @Bind(R.id.ll_deposit_list_num)
        LinearLayout llDepositListNum;
        @Bind(R.id.tv_deposit_list_batch)
        EditText   tvDepositListBatch;
        @Bind(R.id.ll_deposit_list_batch)
        LinearLayout llDepositListBatch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens a year-month-day picker for one of the two date labels. An accepted date updates
     * startTime or endTime and reloads from page 1 once both labels hold dates.
     */
    private void showDateDialog(final TextView tv) {
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so 0 is the first month. The picker cannot go before this
        // day or after today.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);

        // setType shows only year, month and day. The picker opens as a dialog that a tap outside
        // cancels.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = Utils.getTimeFormat(date, "yyyy-MM-dd");
                // The comparison sees the new start/end pair; it is stored only if accepted.
                boolean isStart = tv.getId() == R.id.tv_deposit_list_start_time;
                String s = isStart ? time : startTime;
                String e = isStart ? endTime : time;
                // A result of 1 is treated as the start falling after the end, e.g. picking a
                // start later than the current endTime only shows a toast.
                if (Utils.dataCompare(s, e, "yyyy-MM-dd") == 1) {
                    ToastUtil.showToast(DepositShipListActivity.this, "开始时间不能大于结束时间");
                    return;
                }
                if (isStart) startTime = time;
                else endTime = time;
                tv.setText(time);
                String a = viewHolder.tvDepositListStartTime.getText().toString();
                String b = viewHolder.tvDepositListEndTime.getText().toString();
                // A label showing "--" still has no date, so no request is sent until both labels
                // hold one.
                if (!(TextUtils.equals(a, "--") || TextUtils.equals(b, "--"))) {
                    parmMap.put("startTime", startTime);
                    parmMap.put("endTime", endTime);
                    pageNumber = 1;
                    findOrderDeliverList();
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // The picker opens on the stored value for that label, or on now if that value is empty.
        if (tv.getId() == R.id.tv_deposit_list_start_time) {
            pvTime.setDate(TextUtils.isEmpty(startTime) ? Calendar.getInstance() : Utils.strToCalendar(startTime, "yyyy-MM-dd"));
        } else {
            pvTime.setDate(TextUtils.isEmpty(endTime) ? Calendar.getInstance() : Utils.strToCalendar(endTime, "yyyy-MM-dd"));
        }
        pvTime.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, DepositShipListDetailsActivity.class);
        // Rows are read from the adapter's data rather than mList, because mList holds only the
        // last page fetched.
        intent.putExtra("deliverNo", mAdapter.getData().get(position).deliverNo);
        intent.putExtra("phone", mAdapter.getData().get(position).phone);
        startActivityForResult(intent, 102);
    }

    /**
     * Maps edits in the two header boxes to request keys: tvDepositListNum to orderNumber, and
     * tvDepositListBatch to deliverNo.
     */
    private class mTextWatcher implements TextWatcher {
        EditText editText;

        public mTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit, including a single keystroke, resets to page 1 and sends a new request,
            // and findOrderDeliverList cancels the previous one. Empty text removes the key, which
            // clears that filter.
            pageNumber = 1;
            if (editText == viewHolder.tvDepositListNum) {
                if (TextUtils.isEmpty(s.toString())) parmMap.remove("orderNumber");
                else parmMap.put("orderNumber", s.toString());
            } else {
                if (TextUtils.isEmpty(s.toString())) parmMap.remove("deliverNo");
                else parmMap.put("deliverNo", s.toString());
            }
            findOrderDeliverList();
        }
    }
}
