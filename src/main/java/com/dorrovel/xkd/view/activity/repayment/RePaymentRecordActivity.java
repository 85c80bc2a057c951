/*
 * Shows a paged list of repayment records for the store, filtered by a date range and optionally
 * by one customer, with a header row that holds the filter controls. initView builds the header
 * and its holder, and initData seeds the shared request map and sends the first request. Every
 * later reload goes through getData, which reads pageNumber and the map. Responses feed
 * initAdapter, which creates the adapter once and then replaces or appends rows; failures go to
 * errorAdapter. Picking a customer (request 101), picking both dates, or an OK result from a
 * detail screen (102) resets to page 1 and reloads.
 */
package com.dorrovel.xkd.view.activity.repayment;

import android.app.Dialog;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Kaidanxuanzekehu;
import com.dorrovel.xkd.view.adapter.RePaymentRecordAdpater;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.RePaymentRecordBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//还款记录
public class RePaymentRecordActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by the generated ViewBinder; the fields are package-private so that binder can assign
     * them.
     */
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.rv_payment_record_list)
    RecyclerView rvPaymentRecordList;

    @Override
    protected void initView() {
        initToolBar("还款记录", "还款");
        // endTime defaults to today and startTime to the value from Utils.getTimeBeforeDayFormat.
        // Neither value reaches the request map until both dates are picked in the header.
        endTime = Utils.getTimeFormat(new Date(), "yyyy-MM-dd");
        startTime = Utils.getTimeBeforeDayFormat("yyyy-MM-dd");
        tv_right.setTextColor(getResources().getColor(R.color.red));
        tv_right.setVisibility(View.GONE);
        // Inflated with no parent so initAdapter can hand it to the adapter as a header. The
        // holder keeps the three TextViews reachable for the date picker and onActivityResult.
        headerView = LayoutInflater.from(this).inflate(R.layout.repayment_record_header, null);
        viewHolder = new ViewHolder(headerView);
        viewHolder.tvRepaymentRecordHeaderName.setOnClickListener(this);
        viewHolder.tvRepaymentRecordHeaderEndTime.setOnClickListener(this);
        viewHolder.tvRepaymentRecordHeaderStartTime.setOnClickListener(this);
        // showDateDialog checks for these placeholders: a date filter is only sent once neither
        // field shows "--".
        viewHolder.tvRepaymentRecordHeaderStartTime.setText("--");
        viewHolder.tvRepaymentRecordHeaderEndTime.setText("--");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }
    /**
     * Holds the header's views; it is bound against the header View rather than the activity.
     */
    static class ViewHolder {
        @Bind(R.id.tv_repayment_record_header_name)
        TextView tvRepaymentRecordHeaderName;
        @Bind(R.id.tv_repayment_record_header_start_time)
        TextView tvRepaymentRecordHeaderStartTime;
        @Bind(R.id.tv_repayment_record_header_end_time)
        TextView tvRepaymentRecordHeaderEndTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_re_payment_record;
    }

    /**
     * Replaced by the adapter's own list after each load, so onItemClick can look up the tapped
     * row by position.
     */
    private List<RePaymentRecordBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Shared request parameters. Each reload reuses this map, so filters put in by earlier picks
     * (startTime, endTime, customerId) stay in every later request.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * 1-based page to request; getData copies it into the map on each call.
     */
    private int pageNumber = 1;
    private String startTime;
    private String endTime;
    /**
     * Set by each successful response: true while the loaded page is below the server's page
     * count.
     */
    private boolean isLoadMore;
    private RePaymentRecordAdpater mAdapter;
    private View headerView;
  private ViewHolder viewHolder;


    @Override
    protected void initData() {
        // storeId is inherited, and the page size is fixed at 15.
        map.put("storeId", storeId);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 15);
        getData();
    }

    /**
     * Re-puts pageNumber on each call, so callers only need to change the field. The call is kept
     * in mCall before enqueue, and Retrofit on Android delivers the callback on the main thread,
     * so the callback can touch views.
     */
    private void getData() {
        multipleStatusView.showLoading();
        map.put("pageNumber", pageNumber);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findRePaymentRecord(map);
        mCall.enqueue(new Callback<RePaymentRecordBean>() {
            @Override
            public void onResponse(Call<RePaymentRecordBean> call, Response<RePaymentRecordBean> response) {
                multipleStatusView.hideLoading();
                // There are two levels of failure: a non-200 HTTP status toasts the status code,
                // and a 200 body with a nonzero code toasts the server's msg. Both roll the page
                // back through errorAdapter.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // Example: with data.pages = 3, the response for page 2 sets this to true
                        // and the response for page 3 sets it to false, so the next load-more
                        // request ends the list.
                        isLoadMore = pageNumber < response.body().data.pages;
                        if (mAdapter != null) {
                            // On the first load mAdapter is still null; initAdapter creates it
                            // just below.
                            mAdapter.loadMoreComplete();
                        }

                        List<RePaymentRecordBean.DataBean.ListBean> list = response.body().data.list;
                        initAdapter(list);
                    } else {
                        errorAdapter();
                        ToastUtil.showToast(RePaymentRecordActivity.this, response.body().msg);
                    }
                } else {
                    errorAdapter();
                    ToastUtil.showToast(RePaymentRecordActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<RePaymentRecordBean> call, Throwable t) {
                errorAdapter();
                ToastUtil.showToast(RePaymentRecordActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * Opens a year, month and day picker for whichever header field tv is, chosen by its id; the
     * other field keeps its value.
     */
    private void showDateDialog(final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so month 0 here is January; the upper bound of the range is
        // today.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);
        TimePickerView pvTime = new TimePickerBuilder(RePaymentRecordActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = Utils.getTimeFormat(date, "yyyy-MM-dd");
                // Both values are saved so an invalid pair can be rolled back in full.
                String previousStart = startTime;
                String previousEnd = endTime;
                if (tv.getId() == R.id.tv_repayment_record_header_start_time) {
                    startTime = time;
                } else {
                    endTime = time;
                }
                // A result of 1 from dataCompare rejects the pick: both values are restored, a
                // toast warns that the start must not come after the end, and the TextView keeps
                // its old text.
                if (Utils.dataCompare(startTime, endTime, "yyyy-MM-dd") == 1) {
                    startTime = previousStart;
                    endTime = previousEnd;
                    ToastUtil.showToast(RePaymentRecordActivity.this, "开始时间不能大于结束时间");
                    return;
                }
                tv.setText(time);
                String startTime2 = viewHolder.tvRepaymentRecordHeaderStartTime.getText().toString();
                String endTime2 = viewHolder.tvRepaymentRecordHeaderEndTime.getText().toString();
                // A field still showing "--" has never been picked. Example: picking only the
                // start date updates its text but sends nothing until the end date is picked too.
                if (!TextUtils.equals(startTime2, "--") && !TextUtils.equals(endTime2, "--")) {
                    map.put("startTime", startTime);
                    map.put("endTime", endTime);
                    // A new range restarts paging so that initAdapter replaces the rows instead of
                    // appending them.
                    pageNumber = 1;
                    getData();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setTitleSize(20).setOutSideCancelable(true).isCyclic(false).setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK).setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).setRangDate(startDate, endDate).isCenterLabel(false).isDialog(true).build();
        // The picker opens on the stored value for that field, or on today if it is empty. Because
        // initView stores defaults, the picker starts on a default date even while the field shows
        // "--".
        if (tv.getId() == R.id.tv_repayment_record_header_start_time) {
            pvTime.setDate(TextUtils.isEmpty(startTime) ? Calendar.getInstance() : Utils.strToCalendar(startTime, "yyyy-MM-dd"));
        } else {
            pvTime.setDate(TextUtils.isEmpty(endTime) ? Calendar.getInstance() : Utils.strToCalendar(endTime, "yyyy-MM-dd"));
        }
        pvTime.show();
    }

    private void initAdapter(List<RePaymentRecordBean.DataBean.ListBean> list) {
        // The layout manager, adapter, header and both listeners are set up only on the first
        // response; later calls reuse them.
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mAdapter = new RePaymentRecordAdpater(R.layout.repayment_record_item);
            rvPaymentRecordList.setLayoutManager(layoutManager);
            rvPaymentRecordList.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnLoadMoreListener(this, rvPaymentRecordList);
        }
        // Page 1 replaces the rows (the first load or a reload after a filter change); any later
        // page is appended.
        if (pageNumber == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        mList = mAdapter.getData();
        if (map.containsKey("customerId")) {
            mAdapter.notifyData(false);
        }
    }

    /**
     * Steps a failed load-more back one page so the next attempt asks for the same page again;
     * page 1 stays 1. loadMoreFail stops automatic load-more until the footer is tapped.
     */
    private void errorAdapter() {
        if (pageNumber > 1) {
            pageNumber--;
        }
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows with an orderInfoId open the detail screen. The row itself goes as the
        // "parameter" extra, and request code 102 makes onActivityResult reload the list on
        // return.
        if (mList.get(position).orderInfoId != null) {
            Intent intent = new Intent(this, RePaymentDetailsActivity.class);
            intent.putExtra("parameter", mList.get(position));
            startActivityForResult(intent, 102);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            // 101 comes back from the customer picker started by the header name. Its name is
            // shown, and its customer_id, which defaults to 0 when absent, joins the filters for
            // every later reload.
            if (requestCode == 101) {
                String name = data.getStringExtra("name");
                int customerId = data.getIntExtra("customer_id", 0);
                viewHolder.tvRepaymentRecordHeaderName.setText(name);
                map.put("customerId", customerId);
                pageNumber = 1;
                getData();
            } else if (requestCode == 102) {
                // An OK result from the detail screen reloads the list from its first page.
                pageNumber = 1;
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_repayment_record_header_name:
                // The request code 101 used here is the one onActivityResult matches.
                Utils.startToActivity(this, Kaidanxuanzekehu.class, "RePayment", 101);
                break;
            case R.id.tv_repayment_record_header_start_time:
                showDateDialog(viewHolder.tvRepaymentRecordHeaderStartTime);
                break;
            case R.id.tv_repayment_record_header_end_time:
                showDateDialog(viewHolder.tvRepaymentRecordHeaderEndTime);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list scrolls to its footer. pageNumber moves forward
        // before the request, and errorAdapter undoes that on failure so the same page is tried
        // again.
        if (isLoadMore) {
            pageNumber++;
            map.put("pageNumber", pageNumber);
            getData();
        } else {
            // No pages are left, so the footer switches to its end state.
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Builds an amount dialog from the huankuandialog layout with ll_yc and tv_qianfei hidden;
     * tv_right's click handler from initView opens it.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(RePaymentRecordActivity.this, R.style.Theme_dialog);
        // Sets the window size to 500 by 1000 pixels.
        dialog.getWindow().setLayout(500, 1000);
        View inflate = View.inflate(RePaymentRecordActivity.this, R.layout.huankuandialog, null);
        inflate.findViewById(R.id.ll_yc).setVisibility(View.GONE);
        TextView tv_qianfei = inflate.findViewById(R.id.tv_qianfei);
        final EditText et_shuru = inflate.findViewById(R.id.et_shuru);
        final EditText et_youhui = inflate.findViewById(R.id.et_youhui);
        final TextView tv_huanhouqiankuan = inflate.findViewById(R.id.tv_huanhouqiankuan);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queding = inflate.findViewById(R.id.tv_queding);
        tv_qianfei.setVisibility(View.GONE);
        // Both watchers recompute the tv_huanhouqiankuan line from et_shuru and et_youhui through
        // Utils.sub on each change, treating an empty field as 0. Example: 100 in et_shuru and 120
        // in et_youhui raise the toast and leave the previous text.
        et_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qian = s.toString();
                String you = et_youhui.getText().toString();
                if (TextUtils.isEmpty(qian)) {
                    qian = "0";
                }
                double youhui = 0;
                if (you.length() == 0) {
                    youhui = 0;
                } else {
                    youhui = Double.valueOf(et_youhui.getText().toString());
                }
                if (youhui > Double.valueOf(qian)) {
                    ToastUtils.showToast(RePaymentRecordActivity.this, "您输入的优惠金额不能大于还款金额", Toast.LENGTH_SHORT);
                } else {
                    double afterpay = Utils.sub(Double.valueOf(qian), youhui);
                    tv_huanhouqiankuan.setText("实收：          " + afterpay + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the et_shuru watcher but is driven by the et_youhui side; the current et_shuru
        // text is read here instead of s.
        et_youhui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String you = s.toString();
                String qian = et_shuru.getText().toString();
                if (TextUtils.isEmpty(qian)) {
                    qian = "0";
                }
                if (TextUtils.isEmpty(qian)) {
                    qian = "0";
                }
                double youhui = 0;
                if (you.length() == 0) {
                    youhui = 0;
                } else {
                    youhui = Double.valueOf(et_youhui.getText().toString());
                }
                if (youhui > Double.valueOf(qian)) {
                    ToastUtils.showToast(RePaymentRecordActivity.this, "您输入的优惠金额不能大于还款金额", Toast.LENGTH_SHORT);
                } else {
                    double afterpay = Utils.sub(Double.valueOf(qian), youhui);
                    tv_huanhouqiankuan.setText("实收：          " + afterpay + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: et_shuru must be non-empty and not a lone ".", then above
                // 0, then not below et_youhui. Each failure toasts and leaves the dialog open;
                // passing all three hides the keyboard and dismisses.
                String youhui = et_youhui.getText().toString().trim();
                String qian = et_shuru.getText().toString().trim();
                if (TextUtils.isEmpty(qian) || TextUtils.equals(qian, ".")) {
                    ToastUtils.showToast(RePaymentRecordActivity.this, "请输入还款的金额", Toast.LENGTH_SHORT);
                    return;
                }
                // Inputs such as 0 or 0.00 are stopped here.
                if (Double.valueOf(qian) <= 0) {
                    ToastUtils.showToast(RePaymentRecordActivity.this, "还款金额不能为0", Toast.LENGTH_SHORT);
                    return;
                }
                double q = Double.valueOf(qian);
                // an empty discount counts as zero
                double y = TextUtils.isEmpty(youhui) ? 0 : Double.valueOf(youhui);
                if (q < y) {
                    ToastUtils.showToast(RePaymentRecordActivity.this, "还款金额不能小于优惠金额", Toast.LENGTH_SHORT);
                } else {
                    CommonUtils.hindKeybord(RePaymentRecordActivity.this, et_shuru);//关闭软键盘
                    dialog.dismiss();
                }


            }
        });
        dialog.setContentView(inflate);
        // Back and outside taps dismiss the dialog the same way tv_quxiao does.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
