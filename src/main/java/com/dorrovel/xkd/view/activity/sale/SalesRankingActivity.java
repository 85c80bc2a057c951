/*
 * Shows a store's sales ranking as a pie chart above a list, and fetches again whenever the period
 * changes. initData seeds the date range and the request map, builds the header once through
 * initAdapter, then getData sends the map to findMyStoreUser. Each response is turned into pie
 * slices and passed back to initAdapter to redraw. The radio group and the commit button edit the
 * shared map before each fetch. showDateDialog sets the custom dates, and tapping a row opens
 * RoyaltyRecordActivity with that row's uid, the current type and the range.
 */
package com.dorrovel.xkd.view.activity.sale;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.royalty.RoyaltyRecordActivity;
import com.dorrovel.xkd.view.adapter.SalesRankingAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.PieChartManager;
import com.minenor.baselibrary.bean.SalesRankingBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesRankingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rv_sales_rankin)
    RecyclerView rvSalesRankin;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private SalesRankingAdapter mAdapter;
    /**
     * These header views live in the inflated header layout, not in the activity content, so they
     * stay null until initAdapter first runs.
     */
    PieChart barChart;
    RadioGroup rbSalesRanking;
    TextView tvStart, tvEnd;
    TextView tv_time_commit;
    LinearLayout ll_select_time;
    CardDatePickerDialog dialog;
    /**
     * Request parameters for every fetch: store_id and type always, start_time and end_time only
     * after a custom range is committed.
     */
    private Map<String, String> map;
    private List<SalesRankingBean.DataBean> list;
    /**
     * Kept equal to the type value in map and forwarded to the record screen on item click.
     */
    private int type = 1;
    ImageView iv_chart_empty;
    /**
     * Both dates stay in the yyyy年MM月dd日 display format and are converted only when a custom range
     * is committed.
     */
    private String startTime;
    private String endTime;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sales_ranking;
    }

    @Override
    protected void initView() {
        initToolBar("销售排名", null);
        findViewById(R.id.iv_toolbar_line).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Defaults are filled only when unset, so dates already chosen are kept; the end date
        // defaults to today.
        if (TextUtils.isEmpty(endTime)) {
            endTime = Utils.getTimeFormat(new Date(), "yyyy年MM月dd日");
        }
        if (TextUtils.isEmpty(startTime)) {
            startTime = Utils.getTimeBeforeDayFormat("yyyy年MM月dd日");
        }
        // Runs before any data arrives so that the header, chart and listeners exist; with no
        // entries the empty-chart image shows.
        initAdapter(null, 0, 0);
        map = new HashMap<>();
        map.put("store_id", SharedPreferencesUtil.Did(this));
        map.put("type", "1");
        getData();
    }

    private void getData() {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findMyStoreUser(map);
        mCall.enqueue(new Callback<SalesRankingBean>() {
            @Override
            public void onResponse(Call<SalesRankingBean> call, Response<SalesRankingBean> response) {
                multipleStatusView.hideLoading();
                // A non-200 HTTP status toasts the status code; a 200 whose body code is not "1"
                // toasts the server message.
                if (response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        list = response.body().data;
                        if (list.size() > 0) {
                            // The sum of absolute sales is the base for the percentages, and the
                            // maxima of absolute sale and profit go to the adapter. max() always
                            // has a value here because the list is non-empty.
                            double absSaleSum = Stream.of(list).mapToDouble(SalesRankingBean.DataBean::getAbsTotal_sale).sum();
                            double total_sale = Stream.of(list).mapToDouble(SalesRankingBean.DataBean::getAbsTotal_sale).max().getAsDouble();
                            double total_profits = Stream.of(list).mapToDouble(SalesRankingBean.DataBean::getAbsTotal_profits).max().getAsDouble();
                            List<PieEntry> entries = new ArrayList<>();
                            // If every sale is zero the sum is 0, so the loop is skipped rather
                            // than dividing by it, and the chart shows as empty while the list
                            // still fills.
                            if (absSaleSum > 0) {
                                for (SalesRankingBean.DataBean dataBean : list) {
                                    // The percentage keeps the sign of the sale but divides by the
                                    // absolute sum. Sales of 300 and -100 give a base of 400, so
                                    // the labels read 75% and -25%, while the slices are sized 300
                                    // and 100 by absolute value.
                                    BigDecimal mul = BigDecimal.valueOf(Utils.mul(dataBean.getTotal_sale(), 100.0));
                                    BigDecimal div = Utils.div(mul, BigDecimal.valueOf(absSaleSum), 2);
                                    String label = dataBean.name + "," + Utils.decimalFormat(dataBean.getTotal_sale()) + ",(" + Utils.decimalFormat(div.doubleValue()) + "%)";
                                    entries.add(new PieEntry((float) dataBean.getAbsTotal_sale(), dataBean.name, label));
                                }
                            }
                            initAdapter(entries, total_sale, total_profits);
                        } else {
                            // clear the chart and the stale list; shows the empty image
                            initAdapter(null, 0, 0);
                        }
                    } else {
                        showToast("error code:" + response.body().message);
                    }
                } else {
                    showToast("error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<SalesRankingBean> call, Throwable throwable) {
                multipleStatusView.hideLoading();
                showToast("网络异常");
            }
        });
    }


    /**
     * Called on every refresh. Only the first call, while mAdapter is null, inflates the header
     * and wires the listeners, so later calls just redraw the chart and replace the list.
     */
    private void initAdapter(List<PieEntry> data, double total_sale, double total_profits) {
        if (mAdapter == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.sales_list_header_layout, null);
            barChart = view.findViewById(R.id.salesBarChart);
            iv_chart_empty = view.findViewById(R.id.iv_chart_empty);
            rbSalesRanking = view.findViewById(R.id.rg_sales_ranking);
            tvStart = view.findViewById(R.id.tv_start_time);
            tvEnd = view.findViewById(R.id.tv_end_time);
            tv_time_commit = view.findViewById(R.id.tv_time_commit);
            ll_select_time = view.findViewById(R.id.ll_select_time);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            tvStart.setText(startTime);
            tvEnd.setText(endTime);
            mAdapter = new SalesRankingAdapter(R.layout.sales_ranking_item_layout, this);
            rvSalesRankin.setLayoutManager(layoutManager);
            rvSalesRankin.setAdapter(mAdapter);
            mAdapter.addHeaderView(view);
            rbSalesRanking.setOnCheckedChangeListener(this);
            tvStart.setOnClickListener(this);
            tvEnd.setOnClickListener(this);
            tv_time_commit.setOnClickListener(this);
        }
        barChart.clear();
        barChart.setUsePercentValues(true);//是否显示百分比
        if (data != null && data.size() > 0) {
            PieChartManager pieChartManager = new PieChartManager(barChart);
            pieChartManager.showSolidPieChart(this, data);
            iv_chart_empty.setVisibility(View.GONE);
        } else {
            iv_chart_empty.setVisibility(View.VISIBLE);
        }
        // The rows come from the list field, not from a parameter, so the list shows whatever the
        // last successful response held.
        mAdapter.setNewData(list);
        mAdapter.notify(total_sale, total_profits);
        mAdapter.setOnItemClickListener(this);

    }

    private void showDateDialog(TextView view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CardDatePickerDialog.Builder(this)
                .setBackGroundModel(1)//背景模式
                .setDisplayType(getDatePickerType(1))//设置展示类型
                .showBackNow(false)//不显示返回今日按钮,默认显示
                .setThemeColor(Color.parseColor("#333333"))//主题颜色
                .setWrapSelectorWheel(true)//设置是否无限滚动
                .showDateLabel(true)//是否显示间隔符号
                .showFocusDateInfo(false)//不显示获取焦点的时间信息
                .setTitle("选择时间") //标题
                .setOnChoose("确定", (time) -> {
                    // One dialog serves both date fields; the target view's id decides whether the
                    // start or the end date is stored.
                    String format = Utils.getTime(time, "yyyy年MM月dd日");
                    if (view.getId() == R.id.tv_start_time) {
                        startTime = format;
                    } else {
                        endTime = format;
                    }
                    view.setText(format);
                    // The callback is a Kotlin function returning Unit, so the Java lambda returns
                    // null.
                    return null;
                }).build();
        dialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, RoyaltyRecordActivity.class);
        // The range string is sent for every type, so for types 1 to 3 it carries the default
        // dates or the last picked ones.
        intent.putExtra("uid", list.get(position).uid);
        intent.putExtra("type", type);
        intent.putExtra("time", startTime + "-" + endTime);
        startActivity(intent);
    }


    @Override
    public void onCheckedChanged(RadioGroup rg, int checkId) {
        // The custom-range row is hidden first and shown again only for the custom choice.
        ll_select_time.setVisibility(View.GONE);
        if (checkId == R.id.rb_sales_ranking_other) {
            // A custom range does not fetch here; the request waits for the commit button after
            // the dates are picked.
            type = 4;
            map.put("type", "4");
            ll_select_time.setVisibility(View.VISIBLE);
        } else if (checkId == R.id.rb_sales_ranking_day) {
            map.put("type", "1");
            type = 1;
            // Preset periods drop any committed range so that it is not sent with the new type.
            map.remove("start_time");
            map.remove("end_time");
            getData();
        } else if (checkId == R.id.rb_sales_ranking_days) {
            map.put("type", "2");
            type = 2;
            map.remove("start_time");
            map.remove("end_time");
            getData();
        } else if (checkId == R.id.rb_sales_ranking_week) {
            map.put("type", "3");
            type = 3;
            map.remove("start_time");
            map.remove("end_time");
            getData();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_commit:
                // A result of 1 means the start is after the end, and then nothing is sent.
                if (Utils.dataCompare(startTime, endTime, "yyyy年MM月dd日") == 1) {
                    ToastUtil.showToast(this, "开始时间不能大于结束时间");
                    return;
                }
                // Display dates become yyyy-MM-dd plus a time: 00:00 for the start and 24:00 for
                // the end, so the range takes in the whole end day.
                map.put("start_time", startTime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", " ") + "00:00");
                map.put("end_time", endTime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", " ") + "24:00");
                getData();
                break;
            case R.id.tv_start_time:
                showDateDialog(tvStart);
                break;
            case R.id.tv_end_time:
                showDateDialog(tvEnd);
                break;
        }

    }
}
