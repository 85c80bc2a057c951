/*
 * Wraps a caller-supplied PieChart so that it is styled once and can then be filled with data. The
 * constructor applies fixed appearance settings to the chart through the shared pieChart field.
 * showSolidPieChart can be called later, and again on each data change. Each call builds a dataset
 * from the given entries, adds percent formatting and a touch marker, and redraws the chart.
 */
package com.dorrovel.xkd.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.dorrovel.xkd.R;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieChartManager {

    //饼图各扇区使用的颜色
    public static final int[] MATERIAL_COLORS = {
            ColorTemplate.rgb("#FA5961"),
            ColorTemplate.rgb("#FA8489"),

            ColorTemplate.rgb("#BB7742"),
            ColorTemplate.rgb("#F98023"),

            ColorTemplate.rgb("#409936"),
            ColorTemplate.rgb("#158509"),
            ColorTemplate.rgb("#FCA059"),
            ColorTemplate.rgb("#E277B8")
    };

    //声明饼状图对象
    public PieChart pieChart;

    /**
     * 在构造方法中初始化饼状图
     *
     * @param pieChart
     */
    public PieChartManager(PieChart pieChart) {
        // The field must be assigned before initPieChart runs, because that method styles the
        // chart only through this field.
        this.pieChart = pieChart;
        initPieChart();
    }

    /**
     * 初始化饼状图
     */
    private void initPieChart() {
        // With the hole turned off, the slices fill the whole radius and form a solid pie.
        pieChart.setDrawHoleEnabled(false);
        pieChart.setTransparentCircleRadius(30f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(125);
        //中心文字关闭
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextColor(Color.parseColor("#a1a1a1"));
        pieChart.setCenterTextSizePixels(36f);
        pieChart.setCenterTextRadiusPercent(1f);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setCenterTextOffset(0, 0);
        pieChart.setRotationAngle(45);
        // Touch rotation is disabled, so the 45-degree start angle stays fixed.
        pieChart.setRotationEnabled(false);
        // In percent mode each slice's value becomes its share of the total. For example, entries
        // 30 and 90 display as 25 and 75.
        pieChart.setUsePercentValues(true);
        //描述
        pieChart.getDescription().setEnabled(false);
        //设置饼子上显示文字
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.parseColor("#ffffff"));
        pieChart.setEntryLabelTextSize(14f);
        //设置绘制动画
        pieChart.animateY(800, Easing.EaseInOutQuad);
        //设置起始旋转角度
        pieChart.setRotationAngle(45);
        //设置背景透明
        pieChart.setBackgroundColor(Color.TRANSPARENT);

        //拖拽减速摩擦系数
        pieChart.setDragDecelerationFrictionCoef(0.75f);
        //关于legend的设置：1.设置大小2.设置排序3.设置位置
        Legend legend = pieChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(10f);
        legend.setXOffset(10);
        legend.setTextColor(Color.parseColor("#a1a1a1"));
        legend.setTextSize(13f);
        // The legend is fully configured but hidden; enabling it is enough to show a vertical list
        // at the top right.
        legend.setEnabled(false);
    }

    /**
     * Replaces the chart's data with the given entries and redraws it. Each entry's data object
     * must be a string of at least three comma-separated parts, because the marker splits it when
     * the slice is touched. The context is used only to inflate the marker layout.
     */
    public void showSolidPieChart(Context context, List<PieEntry> entries) {
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(MATERIAL_COLORS);
        //是否显示数值
        pieDataSet.setDrawValues(true);
        pieDataSet.setValueTextSize(14f);
        pieDataSet.setValueTextColor(Color.parseColor("#F5222D"));
        //线的长短度
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.6f);
        pieDataSet.setValueLinePart1OffsetPercentage(80f);
        // Values are drawn outside their slices and joined to them by lines. The lines start at 80
        // percent of the slice radius and use the two part lengths set above.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //设置折线的颜色和饼块颜色相同
        pieDataSet.setUsingSliceColorAsValueLineColor(true);
        pieDataSet.setSliceSpace(0f);
        // A touched slice is shifted outward by 2 so the selection is visible.
        pieDataSet.setSelectionShift(2f);


        PieData pieData = new PieData(pieDataSet);
        // This formatter reads the chart's percent mode, which initPieChart turned on, to decide
        // how values are shown.
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieChart.setData(pieData);
        // The extra padding on every side leaves room for the value labels drawn outside the
        // slices.
        pieChart.setExtraOffsets(16,16,16,16);

        // Each call creates a new marker, which replaces any marker set by an earlier call.
        PieChartMarkerView mv = new PieChartMarkerView(context, R.layout.marker_view_layout);
        mv.setChartView(pieChart);
        pieChart.setMarker(mv);

        // Forces a redraw so the new data and marker take effect.
        pieChart.invalidate();
    }
}
