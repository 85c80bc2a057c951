package com.dorrovel.xkd.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dorrovel.xkd.R;

/** Marker of the monthly line chart: the month (entry x) and the entry's "income,spending" text on two lines. */
public class LineChartMarkerView extends MarkerView {

    private TextView tvMonth;
    private TextView tvContent;
    private TextView tvContent1;

    public LineChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvMonth = findViewById(R.id.tvMonth);
        tvContent = findViewById(R.id.tvContent);
        tvContent1 = findViewById(R.id.tvContent1);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String[] tmp = String.valueOf(e.getData()).split(",", 2);
        tvMonth.setText((int) e.getX() + "月");
        tvContent.setText(tmp[0]);
        tvContent1.setText(tmp.length > 1 ? tmp[1] : "");
        tvContent1.setVisibility(tmp.length > 1 ? VISIBLE : GONE);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
