// Stand-in for MPAndroidChart's AxisBase: range, label count, grid lines and label formatter of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter DEFAULT = new ValueFormatter() {
        private final DecimalFormat f = new DecimalFormat("###,###,##0.#");

        @Override
        public String getFormattedValue(float value) {
            return f.format(value);
        }
    };
    private ValueFormatter formatter;
    private boolean drawGridLines = true;
    private int labelCount = 6;
    private float min = Float.NaN, max = Float.NaN;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(count, 25));
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** NaN until set: the range then follows the data. */
    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }

    public void setAxisMinimum(float min) {
        this.min = min;
    }

    public void setAxisMaximum(float max) {
        this.max = max;
    }

    /**
     * Ignored here: the stub draws its single grey baseline, while MPAndroidChart draws each axis
     * line at this width.
     */
    public void setAxisLineWidth(float width) {
    }

    public void setValueFormatter(ValueFormatter f) {
        formatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return formatter != null ? formatter : DEFAULT;
    }
}
