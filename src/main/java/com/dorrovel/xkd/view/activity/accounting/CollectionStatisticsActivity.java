/*
 * Shows an income and expense summary for a store. initData requests the per-month totals, and the
 * async callback both draws two monthly lines on the chart and fills three labels with summed
 * income, summed expense and their difference. The response is kept in a field because getLineData
 * reads it there rather than taking a parameter, so it must be assigned before the chart is built.
 * Returning from the details screen with RESULT_OK reruns the same request, refreshing chart and
 * labels.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.LineChartMarkerView;
import com.minenor.baselibrary.bean.AccountMoneyBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收支概况
 */
public class CollectionStatisticsActivity extends BaseActivity {

    @Bind(R.id.lineChart)
    LineChart lineChart;

    @Bind(R.id.tv_in_money)
    TextView tv_in_money;
    @Bind(R.id.tv_out_money)
    TextView tv_out_money;
    @Bind(R.id.tv_profit_money)
    TextView tv_profit_money;

    /**
     * Latest response whose body code was 0; null until the first such reply, and replaced on each
     * refresh.
     */
    private AccountMoneyBean accountMoneyBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection_statistics;
    }

    @Override
    protected void initView() {
        initToolBar("收支概况","");
        findViewById(R.id.iv_toolbar_line).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        findCountMoney();
    }

    /**
     * Runs asynchronously, and all view updates happen in the callback. A non-200 status, a body
     * code other than 0 or a network failure only shows the same toast and leaves the previous
     * values on screen.
     */
    public void findCountMoney(){
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findCountMoney(storeId);
        mCall.enqueue(new Callback<AccountMoneyBean>() {
            @Override
            public void onResponse(Call<AccountMoneyBean> call, Response<AccountMoneyBean> response) {
                if(response.isSuccessful()&&response.code()==200){
                    if(response.body().code==0){
                        // Assigned before getLineData runs, since that method reads this field.
                        accountMoneyBean = response.body();
                        LineData lineData = getLineData();
                        showChart(lineChart,lineData);
                        // Totals start at zero, so an empty data list shows zero for all three
                        // amounts and gives the chart two empty lines.
                        BigDecimal inMoneyBig = new BigDecimal(0);
                        BigDecimal outMoneyBig = new BigDecimal(0);
                        for(AccountMoneyBean.DataBean dataBean:accountMoneyBean.data){
                            BigDecimal in = dataBean.inMoney;
                            BigDecimal out = dataBean.outMoney;
                            inMoneyBig = Utils.add(in,inMoneyBig);
                            outMoneyBig = Utils.add(out,outMoneyBig);
                        }
                        String inTv = Utils.decimalFormat(inMoneyBig.doubleValue());
                        String outTv = Utils.decimalFormat(outMoneyBig.doubleValue());
                        // Profit is income minus expense and can be negative. The length test
                        // below counts every character of the formatted text, so a minus sign
                        // counts toward the limit of 8.
                        String profitTv = Utils.decimalFormat(Utils.sub(inMoneyBig,outMoneyBig));
                        // 长度超过8位时以万为单位显示
                        if(inTv.length()>8){
                            // Above that limit the formatted string itself is divided by 10000 and
                            // reformatted with 万 appended, so the label shows tens of thousands
                            // instead of units.
                            tv_in_money.setText(Utils.decimalFormat(Utils.div(inTv,"10000"))+"万");
                        }else {
                            tv_in_money.setText(inTv);
                        }
                        if(outTv.length()>8){
                            tv_out_money.setText(Utils.decimalFormat(Utils.div(outTv,"10000"))+"万");
                        }else {
                            tv_out_money.setText(outTv);
                        }
                        if(profitTv.length()>8){
                            tv_profit_money.setText(Utils.decimalFormat(Utils.div(profitTv,"10000"))+"万");
                        }else {
                            tv_profit_money.setText(profitTv);
                        }
                    }else {
                        ToastUtil.showToast(CollectionStatisticsActivity.this,"获取数据失败");
                    }
                }else {
                    ToastUtil.showToast(CollectionStatisticsActivity.this,"获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<AccountMoneyBean> call, Throwable t) {
                ToastUtil.showToast(CollectionStatisticsActivity.this,"获取数据失败");
            }
        });
    }
    /**
     * Applies fixed styling, attaches the marker view for tapped points, then sets the data and
     * calls invalidate so the new lines are drawn.
     */
    private void showChart(LineChart lineChart, LineData lineData) {

        LineChartMarkerView markerView = new LineChartMarkerView(this,R.layout.marker_view_layout);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
        XAxis xAxis = lineChart.getXAxis();

        xAxis.setDrawGridLines(false);
        // X values are month numbers from 1 to 12, so a maximum of 12.5 leaves half a step after
        // the last month.
        xAxis.setAxisMaximum(12.5f);
        //自定义X轴坐标显示
        xAxis.setValueFormatter(new AxisValueFormatter());
        //设置x轴显示的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = lineChart.getAxisLeft();
        YAxis axisRight = lineChart.getAxisRight();
        //是否从0开始
        axisLeft.setStartAtZero(true);

        // 不显示右边刻度线
        axisRight.setEnabled(false);
        axisLeft.setSpaceTop(10f);
        lineChart.setDrawBorders(false);
        /** 设置Description */
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setAutoScaleMinMaxEnabled(true);
        /** 边上的背景 */
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(true); // 设置是否可以触摸
        // Touch stays enabled so points can be tapped and highlighted. Dragging and zooming are
        // off, which keeps the whole month range fixed in view.
        lineChart.setDragEnabled(false);// 是否可以拖拽
        lineChart.setScaleEnabled(false);// 是否可以缩放
        lineChart.setPinchZoom(false); // 设置x轴和y轴能否同时缩放。默认是否
        lineChart.setData(lineData);
        lineChart.invalidate(); // refresh
    }

    /**
     * Builds two lines from the same response, monthly expense in orange and monthly income in
     * blue, both using the month number as X. The income set is added to the chart data first,
     * then the expense set.
     */
    private LineData getLineData() {

        List<Entry> PM25Data = new ArrayList<Entry>();
        for (int i=0;i<accountMoneyBean.data.size();i++) {

            float val = accountMoneyBean.data.get(i).outMoney.floatValue();
            // Integer.valueOf needs only digits from index 5 to the end of the text; anything else
            // there throws NumberFormatException.
            int month = Integer.valueOf(accountMoneyBean.data.get(i).months.substring(5));
            // X is the month number (the MM of "yyyy-MM"), which AxisValueFormatter turns into the
            // axis label.
            Entry entry = new Entry(month,val);
            // Each point carries a text with both the month's income and expense. The text is
            // identical on both lines, so either point of a month gives the same details.
            entry.setData("收入："+Utils.decimalFormat(accountMoneyBean.data.get(i).inMoney.doubleValue())+"元,支出："+Utils.decimalFormat(accountMoneyBean.data.get(i).outMoney.doubleValue())+"元");
            PM25Data.add(entry);
        }
        // 每一个LineDataSet代表一条线

        LineDataSet PM25DataSet = new LineDataSet(PM25Data, "");
        PM25DataSet.setForm(Legend.LegendForm.NONE);
        PM25DataSet.setLineWidth(1.75f); // 线宽
        PM25DataSet.setCircleSize(3f);// 显示的圆形大小
        PM25DataSet.setDrawValues(false);// 显示值
        PM25DataSet.setDrawCircles(true);// 是否显示圆点
        PM25DataSet.setDrawCircleHole(true);//点的空心
        PM25DataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //线条的颜色
        PM25DataSet.setColor(Color.parseColor("#F36100"));
        //点的颜色
        PM25DataSet.setCircleColor(Color.parseColor("#F36100"));
        //点击后坐标轴的颜色
        PM25DataSet.setHighLightColor(Color.parseColor("#F36100"));


        List<Entry> pHData = new ArrayList<Entry>();

        for (int i=0;i<accountMoneyBean.data.size();i++) {

            float val = accountMoneyBean.data.get(i).inMoney.floatValue();
            int month = Integer.valueOf(accountMoneyBean.data.get(i).months.substring(5));
            Entry entry = new Entry(month,val);
            entry.setData("收入："+Utils.decimalFormat(accountMoneyBean.data.get(i).inMoney.doubleValue())+"元,支出："+Utils.decimalFormat(accountMoneyBean.data.get(i).outMoney.doubleValue())+"元");
            pHData.add(entry);
        }
        LineDataSet DSDataSet = new LineDataSet(pHData, "");
        DSDataSet.setForm(Legend.LegendForm.NONE);
        DSDataSet.setLineWidth(1.75f); // 线宽
        DSDataSet.setCircleSize(3f);// 显示的圆形大小
        DSDataSet.setDrawValues(false);// 显示值
        DSDataSet.setColor(Color.parseColor("#1C7FD4"));
        //点的颜色
        DSDataSet.setCircleColor(Color.parseColor("#1C7FD4"));
        //点击后坐标轴的颜色
        DSDataSet.setHighLightColor(Color.parseColor("#1C7FD4"));


        // The dashed highlight line and its width are set only on this income line. The expense
        // line keeps the library's default highlight apart from its color.
        DSDataSet.setDrawCircles(true);// 是否显示圆点
        DSDataSet.setDrawCircleHole(true);//点的空心
        DSDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // 点击后，坐标轴的线宽
        DSDataSet.setHighlightLineWidth(1);
        // 显示坐标轴线
        DSDataSet.setHighlightEnabled(true);
        // 高亮线显示为虚线
        DSDataSet.enableDashedHighlightLine(10f, 5f, 0f);
        DSDataSet.setFillAlpha(25);

        // Both sets go into one LineData, so they share the X axis and the left Y axis, which
        // starts at zero.
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(DSDataSet);
        dataSets.add(PM25DataSet);
        LineData lineData = new LineData(dataSets);
        return lineData;
    }

    /**
     * Opens the details screen with request code 101, the same code onActivityResult checks before
     * refetching.
     */
    public void onClickDetails(View v){
        Utils.startToActivity(CollectionStatisticsActivity.this, AccountingDetailsActivity.class, null, 101);
    }

    //自定义x轴坐标的格式化
    public class AxisValueFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            // The float X value is truncated to an int, so 7.0 becomes 7月 and 12.5 would show as
            // 12月.
            int index = (int) value;
            return index+"月";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK return from request 101 refreshes the summary; other results go
        // straight to the superclass.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 101:
                    findCountMoney();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
