/*
 * Shows a bar chart comparing one product's sales across a chosen range of months. onCreate binds
 * the views, reads product_id and name from the intent and sets default start and end months;
 * nothing is fetched until the user opens the filter popup from the title bar and confirms it. The
 * confirm button checks the range, builds a query map and calls getData. getData stores the
 * returned list in the shared array field and passes it to getBarData and showBarChart, and
 * AxisValueFormatter reads that same field to label the bars. onDestroy cancels the last request.
 */
package com.dorrovel.xkd.view.activity.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ContrastBean;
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

/**
 * Fields marked with Bind are filled when ButterKnife.bind runs in onCreate and must not be used
 * before then.
 */
public class ShopSalesComparisonActivity extends BaseActivity {
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.spreadBarChart)
    com.github.mikephil.charting.charts.BarChart barChart;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * The popup is created on the first filter tap and reused afterwards, so its views and
     * listeners are built only once.
     */
    private PopupWindow saixuanPopWin;
    private TextView tvStart, tvEnd;
    /**
     * These hold the start and end months as display text; the popup shows them, the date picker
     * updates them, and the confirm button converts them for the query.
     */
    private String startTime, endTime;
    private String[] color = new String[]{"#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc"};
    /**
     * This holds the last list returned by the server; getBarData, showBarChart and
     * AxisValueFormatter all index into it, so it must be replaced before they are called.
     */
    private List<ContrastBean.DataBean> array = new ArrayList<>();

    private String product_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sales_comparison);
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
        // The chart stays hidden until the first successful response makes it visible.
        barChart.setVisibility(View.GONE);

        product_id = getIntent().getStringExtra("product_id");

        // Both fields are still null on a new instance, so these defaults always apply: the end
        // month comes from the current date and the start month from
        // Utils.getTimeBeforeMonthFormat.
        if (TextUtils.isEmpty(endTime)) {
            endTime = Utils.getTime(new Date());
        }
        if (TextUtils.isEmpty(startTime)) {
            startTime = Utils.getTimeBeforeMonthFormat("yyyy年MM月");
        }
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("商品销售额对比");
        tvShopName.setText(getIntent().getStringExtra("name"));
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
    }

    /**
     * Both ids are routed here by the view binder; the filter anchors the popup below the status
     * bar view rather than below the tapped text.
     */
    @OnClick({R.id.ll_public_titlebar_left, R.id.tv_shop_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_public_titlebar_left:
                finish();
                break;
            case R.id.tv_shop_filter:
                showPopwin(statusBar);
                break;
        }
    }

    private void showPopwin(View v) {
        if (saixuanPopWin == null) {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_shop_sales_paixu_popwin, null);
            //初始化  和缓存

            saixuanPopWin = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvStart = (TextView) view.findViewById(R.id.tv_start_time);
            tvEnd = (TextView) view.findViewById(R.id.tv_end_time);
            Spinner spinner = (Spinner) view.findViewById(R.id.sp_shop_filter);

            // The popup texts are filled only when the popup is created; after that, the picker
            // callback updates both the field and the text.
            tvStart.setText(startTime);
            tvEnd.setText(endTime);

            LinearLayout llStart = (LinearLayout) view.findViewById(R.id.ll_start_time);
            LinearLayout llEnd = (LinearLayout) view.findViewById(R.id.ll_end_time);
            Button btnok = (Button) view.findViewById(R.id.btn_ok);
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Utils.dataCompare is called twice with the same months; a result of 1 or 2
                    // shows a message and leaves the popup open without querying.
                    if (Utils.dataCompare(startTime, endTime) == 1) {
                        ToastUtil.showToast(ShopSalesComparisonActivity.this, "开始时间不能大于结束时间");
                        return;
                    }
                    if (Utils.dataCompare(startTime, endTime) == 2) {
                        ToastUtil.showToast(ShopSalesComparisonActivity.this, "开始时间不能等于结束时间");
                        return;
                    }
                    // Spinner position 0 sends status 2, position 1 sends status 1, and any other
                    // position keeps the default of 1.
                    int status = 1;
                    if (spinner.getSelectedItemPosition() == 0) {
                        status = 2;
                    } else if (spinner.getSelectedItemPosition() == 1) {
                        status = 1;
                    }

                    // The months are sent with 年 replaced by a hyphen and 月 removed, so text in
                    // the "yyyy年MM月" form becomes "yyyy-MM".
                    Map<String, String> map = new HashMap<>();
                    map.put("start", startTime.replaceAll("年", "-").replaceAll("月", ""));
                    map.put("end", endTime.replaceAll("年", "-").replaceAll("月", ""));
                    map.put("status", status + "");
                    map.put("product_id", product_id);
                    getData(map);
                    // The popup closes as soon as the request starts, and the loading state of
                    // multipleStatusView shows the progress.
                    saixuanPopWin.dismiss();
                }
            });
            llStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(tvStart);
                }
            });
            llEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(tvEnd);
                }
            });
        }
        // These settings are applied again on every show; with a background drawable set and
        // outside touch allowed, a tap outside the popup dismisses it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        saixuanPopWin.showAsDropDown(v, 0, 0);
    }

    /**
     * Opens a picker that shows only year and month for the text view tv, limited to the range
     * between the fixed earliest date set below and today.
     */
    private void showDateDialog(final TextView tv) {
        //显示日期信息
        //时间选择器
        Calendar nowDate = Calendar.getInstance();
        int year = nowDate.get(Calendar.YEAR);
        int month = nowDate.get(Calendar.MONTH);
        int day = nowDate.get(Calendar.DAY_OF_MONTH);

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here means the first month of the year.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);

        TimePickerView timePickerView = new TimePickerBuilder(ShopSalesComparisonActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = Utils.getTime(date);
                // The chosen Date is formatted by Utils.getTime and written to startTime or
                // endTime, depending on which text view opened the picker, and then shown in that
                // text view.
                if (tv.getId() == R.id.tv_start_time) {
                    startTime = time;
                } else {
                    endTime = time;
                }
                tv.setText(time);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setRangDate(startDate, endDate)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true) //是否显示为对话框样式
                .build();

        // The picker opens at the stored month parsed by Utils.strToCalendar, or at the current
        // date if nothing is stored.
        if (tv.getId() == R.id.tv_start_time) {
            timePickerView.setDate(TextUtils.isEmpty(startTime) ? Calendar.getInstance() : Utils.strToCalendar(startTime));
        } else {
            timePickerView.setDate(TextUtils.isEmpty(endTime) ? Calendar.getInstance() : Utils.strToCalendar(endTime));
        }

        timePickerView.show();
    }

    /**
     * Only the latest request is kept, because each query overwrites this field.
     */
    private Call mCall;

    //查询销售额对比数据
    private void getData(Map<String, String> queryMap) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findcontrast(queryMap);
        mCall.enqueue(new Callback<ContrastBean>() {
            @Override
            public void onResponse(Call<ContrastBean> call, Response<ContrastBean> response) {
                multipleStatusView.hideLoading();
                // Data is shown only when the HTTP status is 200 and the body's own code is "1";
                // otherwise a toast shows the body's message or the HTTP code.
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        array = response.body().data;
                        barChart.setVisibility(View.VISIBLE);
                        // One bar is built for each element of the returned list, and the chart is
                        // set up in scrolling mode.
                        showBarChart(barChart, getBarData(array.size(), 20000), true, array.size());
                    } else {
                        ToastUtil.showToast(ShopSalesComparisonActivity.this, response.body().message);
                    }
                } else {
                    ToastUtil.showToast(ShopSalesComparisonActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ContrastBean> call, Throwable t) {
                // On a network failure the loading view is hidden and the exception message is
                // shown, while the chart keeps whatever it showed before.
                multipleStatusView.hideLoading();
                ToastUtil.showToast(ShopSalesComparisonActivity.this, t.getMessage());
            }
        });
    }

    //柱状图相关设置
    public void showBarChart(BarChart barChart, BarData barData, boolean isScroll, int dataLength) {
        barChart.setDrawValueAboveBar(true); //绘制点的坐标值显示在柱状图的上面
        barChart.setDrawGridBackground(true);//绘制网格背景
        barChart.setDoubleTapToZoomEnabled(false);//双击屏幕zoom
        barChart.setScaleYEnabled(false);//Y轴scale
        barChart.setScaleXEnabled(false);
        barChart.setScaleEnabled(true);//两轴同时scale
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHardwareAccelerationEnabled(true);//硬件加速
        barChart.setDrawMarkerViews(true);//绘制MarkerView，点击某个点时显示详细信息的一个view，如点击的坐标
        barChart.setLogEnabled(true);//Logcat调试输出
        // This overrides the earlier call, so highlighting while dragging ends up enabled, while
        // highlighting on tap stays disabled.
        barChart.setHighlightPerDragEnabled(true);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDragDecelerationEnabled(true);//拖动滞后

        Description desc = new Description();//获取description对象，类似于label描述项
        desc.setEnabled(false);
        barChart.setDescription(desc);
        barChart.setDrawGridBackground(false);

        barChart.setTouchEnabled(isScroll);
        barChart.setDragEnabled(isScroll);//允许滑动
        barChart.setScaleEnabled(true);//两轴同时scale
        barChart.setPinchZoom(true);//设置手势缩放
        barChart.setBackgroundColor(Color.parseColor("#01000000"));//设置整个图表背景颜色

        barChart.setDrawGridBackground(false);//是否有网格背景
        barChart.setDrawBarShadow(false);// 柱子背景
        barChart.getLegend().setEnabled(false);

        //有数据则显示数据
        if (array.size() > 0) {
            barChart.setData(barData);
        } else {//无数据时显示提示文字
            barChart.clear();
            barChart.setNoDataTextColor(getResources().getColor(R.color.black));
            barChart.setNoDataText("暂无数据");
        }

        barChart.getAxisRight().setEnabled(false);
        barChart.setGridBackgroundColor(Color.parseColor("#00000000"));  //网格背景颜色
        barChart.setDrawGridBackground(false);                        //是否显示网格颜色
        barChart.setBorderColor(Color.parseColor("#00000000"));        //边框颜色

        //关闭柱子阴影和边框
        barChart.setDrawBarShadow(false);
        barChart.setDrawBorders(false);

        Legend l = barChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(4f);
        l.setTextColor(Color.parseColor("#00000000"));

        //设置x轴日期（即几个点）
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // One x-axis label is requested per bar so that each month's label can appear.
        xAxis.setLabelCount(array.size());
        xAxis.setValueFormatter(new ShopSalesComparisonActivity.AxisValueFormatter());
        xAxis.setAxisLineWidth(1f);
        barChart.getAxisLeft().setStartAtZero(true);//使y轴刻度起始从0开始

        //设置动画效果
        if (isScroll) {
            barChart.invalidate();
            Matrix m = new Matrix();
            m.postScale(dataLength / 5f, 1f);//两个参数分别是x,y轴的缩放比例。例如：将x轴的数据放大为之前的1.5倍
            barChart.getViewPortHandler().refresh(m, barChart, false);
            barChart.animateY(1000);
        } else {
            barChart.animateY(1000);
        }
    }

    //定义X轴显示文字
    public class AxisValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            int position = (int) value;
            if (position >= 0 && position < array.size()) {
                return array.get(position).date;
            } else {
                return "";
            }
        }
    }

    //构建柱状图数据
    public BarData getBarData(int i, float range) {

        ArrayList<String> xValues = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            //每个需要显示x轴的信息
            xValues.add(array.get(j).date + "");
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            // The money value is converted to float because BarEntry stores float values.
            float val = (float) (array.get(j).money);
            barEntries.add(new BarEntry(j, val));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "测试图");
        //设置柱状图颜色
        ArrayList<Integer> colors = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            colors.add(Color.parseColor(color[1]));
        }
        barDataSet.setColors(colors);
        //设置柱状图Shadow的颜色
        barDataSet.setBarShadowColor(Color.parseColor("#01000000"));

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);

        //设置柱状图文字的颜色
        barDataSet.setValueTextColor(Color.parseColor("#FF8F9D"));
        //是否绘制柱状图的文字，即柱状图上方的数值
        barDataSet.setDrawValues(true);
        //构建BarData
        return new BarData(barDataSets);
    }

    @Override
    protected void onDestroy() {
        // Cancels the last request started by getData when the activity is destroyed.
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
