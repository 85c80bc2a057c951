// Stand-in for MPAndroidChart's BarLineChartBase: x/y axes, value-to-pixel mapping, x zoom and drag of bar and line charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private boolean dragEnabled = true;
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * This setter and the others down to setBorderColor keep nothing in this stub. In
     * MPAndroidChart they switch scaling, pinch and double-tap zoom, highlighting while dragging,
     * y auto-scaling to the visible range, the grid background and the borders. Here only a
     * horizontal drag can move the chart.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderColor(int color) {
    }

    /** Half the x room each entry takes at the ends of the range (bars need room, points none). */
    protected abstract float xPadding();

    private float left() {
        return dp(40f);
    }

    private float bottom() {
        return getHeight() - dp(20f);
    }

    private float contentWidth() {
        return getWidth() - left() - dp(10f);
    }

    protected float px(float x) {
        return left() + viewPortHandler.getTransX() + (x - xMin) / (xMax - xMin) * contentWidth() * viewPortHandler.getScaleX();
    }

    protected float py(float y) {
        return py(y, phaseY);
    }

    private float py(float y, float phase) {
        return bottom() - (y - yMin) / (yMax - yMin) * (bottom() - dp(10f)) * phase;
    }

    private void computeRange() {
        float pad = xPadding();
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? mData.getXMin() - pad : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? mData.getXMax() + pad : xAxis.getAxisMaximum();
        if (xMax <= xMin) xMax = xMin + 1f;
        // Only the left axis and all data sets together set the y range in this stub.
        // MPAndroidChart gives each y axis the range of the data sets bound to it.
        float lo = Float.isNaN(axisLeft.getAxisMinimum()) ? mData.getYMin() : axisLeft.getAxisMinimum();
        float hi = Float.isNaN(axisLeft.getAxisMaximum()) ? mData.getYMax() : axisLeft.getAxisMaximum();
        if (hi <= lo) hi = lo + 1f;
        yMin = lo;
        yMax = hi + (hi - lo) * axisLeft.getSpaceTop() / 100f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRange();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setColor(xAxis.getTextColor());
        if (xAxis.isEnabled()) {
            int save = canvas.save();
            canvas.clipRect(left(), 0, getWidth(), getHeight());
            // One label is drawn at each whole x in the range, while MPAndroidChart spaces x
            // labels by label count and granularity.
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                String label = xAxis.getValueFormatter().getAxisLabel(x, xAxis);
                if (label != null && !label.isEmpty()) canvas.drawText(label, px(x), getHeight() - dp(5f), paint);
            }
            canvas.restoreToCount(save);
        }
        // Only left-axis labels are drawn here. MPAndroidChart by default also draws grid lines
        // and the right axis, and this stub draws neither.
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            int n = axisLeft.getLabelCount();
            for (int i = 0; i < n; i++) {
                float y = yMin + (yMax - yMin) * i / (n - 1);
                canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(y, axisLeft), left() - dp(4f), py(y, 1f), paint);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(left(), bottom(), getWidth() - dp(10f), bottom(), paint);
        int save = canvas.save();
        canvas.clipRect(left(), 0, getWidth(), getHeight());
        drawValues(canvas);
        canvas.restoreToCount(save);
    }

    /** Draws the bars, lines and value labels. */
    protected abstract void drawValues(Canvas canvas);

    protected void drawValueText(Canvas canvas, IDataSet<?> set, String text, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        canvas.drawText(text, x, y, paint);
    }

    @Override
    protected void onDrag(float dx) {
        if (dragEnabled) {
            getParent().requestDisallowInterceptTouchEvent(true);
            viewPortHandler.translate(dx, contentWidth());
            invalidate();
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSets().get(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - x) + Math.abs(py(e.getY()) - y) / 4f;
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        return new float[]{px(e.getX()), py(e.getY())};
    }
}
