/*
 * Shows a popup when a pie slice is touched. It reads the entry's attached string, splits it on
 * commas and puts the first three parts into one text view, hiding the other two views. It then
 * places itself centered above the touch point.
 */
package com.dorrovel.xkd.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dorrovel.xkd.R;

public class PieChartMarkerView extends MarkerView {

    private TextView tvMonth;
    private TextView tvContent;
    private TextView tvContent1;

    public PieChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvMonth = findViewById(R.id.tvMonth);
        tvContent = findViewById(R.id.tvContent);
        tvContent1 = findViewById(R.id.tvContent1);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The data must be a String with at least three comma-separated parts; a shorter string
        // makes the tmp[2] lookup throw.
        String text = (String) e.getData();
        String[] tmp = text.split(",");
        tvMonth.setText("店员\n" + tmp[0] + ": " +tmp[1] + " " + tmp[2]);
        tvContent.setVisibility(GONE);
        tvContent1.setVisibility(GONE);
        // The parent call comes after the text is set, so the marker is measured and laid out with
        // the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally and places it fully above the point. For example, a
        // width of 200 and a height of 80 give an offset of (-100, -80); integer division rounds
        // an odd width of 201 down to -100.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
