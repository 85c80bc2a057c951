// Stand-in for MPAndroidChart's PieChart: plain slices with value labels (percents of the sum when asked) and entry labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues, drawHole = true, drawCenterText = true, drawEntryLabels = true;
    private String centerText = "";
    private int centerTextColor = Color.BLACK, entryLabelColor = Color.WHITE;
    private float centerTextSize, entryLabelTextSize = 13f, rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With percent values, each slice value is handed to the formatter as its share of the sum, times 100. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text.toString();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSizePixels(float size) {
        centerTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Size in dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored in this stub, along with the transparent-circle and center-text layout setters
     * below. MPAndroidChart lets a touch spin the chart and draws a translucent ring around the
     * hole.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setCenterTextRadiusPercent(float percent) {
    }

    public void setCenterTextTypeface(Typeface t) {
    }

    public void setCenterTextOffset(float x, float y) {
    }

    private float radius() {
        return Math.min(getWidth() - extraOffsets[0] - extraOffsets[2], getHeight() - extraOffsets[1] - extraOffsets[3]) / 2f * 0.8f;
    }

    private float cx() {
        return extraOffsets[0] + (getWidth() - extraOffsets[0] - extraOffsets[2]) / 2f;
    }

    private float cy() {
        return extraOffsets[1] + (getHeight() - extraOffsets[1] - extraOffsets[3]) / 2f;
    }

    /** Start angle of slice i (i == count gives the end of the last one). */
    private float angleAt(int i) {
        float sum = mData.getYValueSum(), a = rotationAngle;
        for (int k = 0; k < i; k++) a += sum == 0f ? 0f : mData.getDataSet().getEntryForIndex(k).getY() / sum * 360f * phaseY;
        return a;
    }

    private float[] point(double angle, float r) {
        return new float[]{cx() + r * (float) Math.cos(Math.toRadians(angle)), cy() + r * (float) Math.sin(Math.toRadians(angle))};
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float r = radius(), sum = mData.getYValueSum();
        RectF box = new RectF(cx() - r, cy() - r, cx() + r, cy() + r);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angleAt(i), angleAt(i + 1) - angleAt(i), true, paint);
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx(), cy(), r / 2f, paint);
        }
        if (drawHole && drawCenterText && !centerText.isEmpty()) {
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSize > 0 ? centerTextSize : dp(12f));
            // The center text is drawn as one line with its baseline on the centre. MPAndroidChart
            // lays it out over several lines inside the hole.
            canvas.drawText(centerText, cx(), cy(), paint);
        }
        // Outside values are only moved out to 1.15 times the radius here. MPAndroidChart also
        // draws a line from each slice to its value.
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float mid = (angleAt(i) + angleAt(i + 1)) / 2f;
            float[] in = point(mid, r * 0.7f), p = outside ? point(mid, r * 1.15f) : in;
            if (set.isDrawValuesEnabled()) {
                float v = usePercentValues && sum != 0f ? e.getY() / sum * 100f : e.getY();
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(set.getValueFormatter().getPieLabel(v, e), p[0], p[1], paint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(e.getLabel(), in[0], in[1] + (outside ? 0f : dp(entryLabelTextSize)), paint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - cx(), dy = y - cy();
        if (Math.hypot(dx, dy) > radius()) return null;
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        for (int i = 0; i < mData.getDataSet().getEntryCount(); i++) {
            double rel = ((angle - angleAt(i)) % 360 + 360) % 360;
            if (rel < angleAt(i + 1) - angleAt(i)) return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0);
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        int i = (int) h.getX();
        return point((angleAt(i) + angleAt(i + 1)) / 2f, radius() * 0.7f);
    }
}
