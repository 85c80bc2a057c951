// Stand-in for MPAndroidChart's BarChart: plain bars with their value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private static final float BAR_WIDTH = 0.85f;
    private boolean valueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        valueAboveBar = enabled;
    }

    /**
     * Ignored in this stub, while MPAndroidChart's BarChart draws a shadow behind each bar when
     * this is enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    @Override
    protected float xPadding() {
        return BAR_WIDTH / 2f;
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float base = Math.max(yMin, 0f);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = py(e.getY()), bottom = py(base);
                paint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - BAR_WIDTH / 2f), Math.min(top, bottom), px(e.getX() + BAR_WIDTH / 2f), Math.max(top, bottom), paint);
                if (set.isDrawValuesEnabled()) {
                    float y = valueAboveBar ? Math.min(top, bottom) - dp(3f) : Math.min(top, bottom) + dp(set.getValueTextSize());
                    drawValueText(canvas, set, set.getValueFormatter().getPointLabel(e), px(e.getX()), y);
                }
            }
        }
    }
}
