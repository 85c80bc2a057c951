/*
 * Shows a paged list of order-flow records for the store, narrowed by an optional date range and
 * an optional customer. Every filter change writes into the shared parms map, sets pageIndex back
 * to 1 and calls getOrderSerial. That method cancels any request still running, sends parms with
 * the current page, and either replaces the list for page 1 or appends to it. The adapter's
 * load-more callback moves to the next page only while the last response reported more pages, and
 * a failed page steps pageIndex back. Date bounds come from a wheel picker, and the customer comes
 * from ConciseCustomerActivity under request code 101.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.adapter.BillFlowAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.OrderSerialBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillFlowActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_flow_list)
    RecyclerView rvFlowList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_bill_start_time)
    TextView tvBillStartTime;
    @Bind(R.id.tv_bill_end_time)
    TextView tvBillEndTime;
    @Bind(R.id.iv_bill_next)
    ImageView iv_bill_next;
    @Bind(R.id.tv_bill_list_user)
    TextView tvBillListUser;

    private BillFlowAdapter adapter;
    /**
     * Request parameters kept across calls: store_id and pageSize are set once in initData, the
     * filters add or remove startTime, endTime and customer_id, and pageNumber is overwritten on
     * every request.
     */
    private Map<String, Object> parms = new HashMap<>();
    private int pageIndex = 1;
    private String startTime;
    private String endTime;
    /**
     * Holds whether the last successful response's page was below its total page count;
     * onLoadMoreRequested reads it.
     */
    private boolean isLoadMore;
    /**
     * 0 means no customer filter, and any positive id means the list is filtered; this also
     * decides whether tapping iv_bill_next clears the filter or opens the customer picker.
     */
    private long userId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill_flow;
    }

    @Override
    protected void initView() {
        initToolBar("流水", null);
        // These two fields only set where the picker first opens; they are not put into parms
        // here, so the first request carries no date bounds.
        endTime = Utils.getTimeFormat(new Date(), "yyyy-MM-dd");
        startTime = Utils.getTimeBeforeDayFormat("yyyy-MM-dd");
        initAdapter();
    }

    private void initAdapter() {
        // The null check keeps a second call from replacing the adapter and losing the loaded
        // rows.
        if (adapter == null) {
            rvFlowList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new BillFlowAdapter(R.layout.bill_flow_item);
            rvFlowList.setAdapter(adapter);

            DefaultLoadMoreView defaultLoadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(defaultLoadMoreView);
            // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list
            // scrolls to the load-more footer.
            adapter.setOnLoadMoreListener(this, rvFlowList);
        }
    }

    @Override
    protected void initData() {
        parms.put("store_id", storeId);
        parms.put("pageSize", 10);
        getOrderSerial();
    }

    private void showDateDialog(final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, hence 1 - 1; the wheel allows dates from this fixed
        // start day up to today (maxDate), so no future day can be picked.
        minDate.set(2018, 1 - 1, 1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(year, month , day);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = Utils.getTimeFormat(date, "yyyy-MM-dd");
                if (tv.getId() == R.id.tv_bill_start_time){
                    startTime = str;
                }else {
                    endTime = str;
                }
                String[] split = str.split("-");
                // A yyyy-MM-dd string splits into three parts and only month-day is shown; the
                // full string goes into the tag, which the next two lines read back for both
                // bounds.
                tv.setText(split[1] + "-" + split[2]);
                tv.setTag(str);
                String startTag = (String) tvBillStartTime.getTag();
                String endTag = (String) tvBillEndTime.getTag();
                // When both tags hold a date and dataCompare returns 1, the toast is shown and
                // return leaves parms and the list unchanged, even though the field and label
                // already hold the new date.
                if (!TextUtils.equals(startTag, "--") && !TextUtils.equals(endTag, "--")){
                    int position = Utils.dataCompare(startTime, endTime, "yyyy-MM-dd");
                    if (position == 1){
                        ToastUtil.showToast(BillFlowActivity.this, "开始时间不能大于结束时间");
                        return;
                    }
                }else {
                    // At least one tag is still "--": if the start tag is unset, only endTime is
                    // sent and startTime is dropped; otherwise only startTime is sent. When both
                    // are "--", the first branch runs.
                    if (TextUtils.equals(startTag, "--")){
                        parms.put("endTime", endTime);
                        parms.remove("startTime");
                    }else {
                        parms.put("startTime", startTime);
                        parms.remove("endTime");
                    }
                    pageIndex = 1;
                    getOrderSerial();
                    return;
                }

                // Both bounds are set and in order, so both are sent and the list reloads from
                // page 1.
                parms.put("startTime", BillFlowActivity.this.startTime);
                parms.put("endTime", BillFlowActivity.this.endTime);
                pageIndex = 1;
                getOrderSerial();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setRangDate(minDate, maxDate)//起始终止年月日设定
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();
        if (tv.getId() == R.id.tv_bill_start_time){
            // The picker opens on the date currently stored for this bound, or on today when that
            // string is empty.
            pvTime.setDate(TextUtils.isEmpty(startTime) ? Calendar.getInstance() : Utils.strToCalendar(startTime, "yyyy-MM-dd"));
        }else {
            pvTime.setDate(TextUtils.isEmpty(endTime) ? Calendar.getInstance() : Utils.strToCalendar(endTime, "yyyy-MM-dd"));
        }
        pvTime.show();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pages = 3, a page 2 response sets isLoadMore true, so scrolling requests
        // page 3; the page 3 response sets it false, and the next scroll ends loading instead.
        if (isLoadMore){
            pageIndex += 1;
            getOrderSerial();
        }else {
            // loadMoreEnd shows the footer's no-more-data state and makes no request.
            adapter.loadMoreEnd();
        }
    }

    public void getOrderSerial() {
        multipleStatusView.showLoading();
        // Cancelling the previous call keeps an answer to an older filter or page from landing
        // after a newer request; both callbacks return early on cancelled calls before touching
        // any views.
        if (mCall != null) {
            mCall.cancel();
        }
        parms.put("pageNumber", pageIndex);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getOrderSerial(parms);
        mCall.enqueue(new Callback<OrderSerialBean>() {
            @Override
            public void onResponse(Call<OrderSerialBean> call, Response<OrderSerialBean> response) {
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.hideLoading();
                // A failure is any unsuccessful HTTP response, any status other than 200, or a
                // body whose code is not 0.
                if (!response.isSuccessful() || response.code() != 200 || response.body().code != 0){
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Step back so the next load-more asks for the same page again: a failed page
                    // 3 leaves pageIndex at 2, and the retry increments it to 3. Page 1 never goes
                    // below 1.
                    if (pageIndex > 1)
                        pageIndex--;
                    ToastUtil.showToast(BillFlowActivity.this, "获取数据失败");
                    return;
                }
                int pages = response.body().data.pages;
                isLoadMore = pageIndex < pages;
                adapter.loadMoreComplete();
                // Page 1 replaces the rows, which is how a filter change clears old results; later
                // pages append.
                if (pageIndex == 1){
                    adapter.setNewData(response.body().data.list);
                }else {
                    adapter.addData(response.body().data.list);
                }
                // The check uses the adapter's total rows after the merge, so an empty later page
                // does not show the empty view while earlier rows exist.
                if (adapter.getData().size() == 0){
                    multipleStatusView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<OrderSerialBean> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                // Same step-back as in the failed-response path, so a network error on page n
                // retries page n.
                if (pageIndex > 1)
                    pageIndex--;
                ToastUtil.showToast(BillFlowActivity.this, "获取数据失败");
            }
        });
    }

    @OnClick({R.id.tv_bill_start_time, R.id.tv_bill_end_time, R.id.iv_bill_next, R.id.ll_bill_list_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bill_start_time:
                showDateDialog(tvBillStartTime);
                break;
            case R.id.tv_bill_end_time:
                showDateDialog(tvBillEndTime);
                break;
            case R.id.iv_bill_next:
                // A positive userId means a customer filter is active, so this tap clears it,
                // resets the icon and reloads page 1 without customer_id; with no filter the same
                // view opens the customer picker.
                if (userId > 0){
                    iv_bill_next.setBackgroundResource(R.mipmap.iv_arrow_black_next);
                    userId = 0;
                    tvBillListUser.setText("");
                    parms.remove("customer_id");
                    pageIndex = 1;
                    getOrderSerial();
                }else {
                    // Request code 101 is the one onActivityResult matches to read the chosen
                    // customer.
                    Utils.startToActivity(this, ConciseCustomerActivity.class, 1, 101);
                }
                break;
            case R.id.ll_bill_list_user:
                Utils.startToActivity(this, ConciseCustomerActivity.class, 1, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 101 matches the request code used to open the customer picker.
        if (resultCode == RESULT_OK){
            if (requestCode == 101){
                // The icon switches to the close image so the next tap on iv_bill_next clears this
                // filter.
                iv_bill_next.setBackgroundResource(R.mipmap.iv_bill_close);
                ConciseCustomerBean.ObjectBean.DataBean serializableExtra =
                        (ConciseCustomerBean.ObjectBean.DataBean) data.getSerializableExtra("bean");
                // The chosen customer's id is kept both in userId and as customer_id in parms, so
                // later pages keep the filter until it is cleared.
                userId = serializableExtra.customer_id;
                tvBillListUser.setText(serializableExtra.name);
                parms.put("customer_id", userId);
                pageIndex = 1;
                getOrderSerial();
            }
        }
        // super runs for every result, including ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
