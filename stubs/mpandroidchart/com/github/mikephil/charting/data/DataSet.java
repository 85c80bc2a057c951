// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with colours and value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private static final ValueFormatter DEFAULT = new ValueFormatter() {
        private final DecimalFormat f = new DecimalFormat("###,###,##0.0");

        @Override
        public String getFormattedValue(float value) {
            return f.format(value);
        }
    };
    protected final List<T> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private ValueFormatter formatter;
    private boolean drawValues = true, highlightEnabled = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;

    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** Colours are used in turn: entry i gets colour i modulo their count. */
    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColors(int... list) {
        colors.clear();
        for (int c : list) colors.add(c);
    }

    public void setColors(List<Integer> list) {
        colors.clear();
        colors.addAll(list);
    }

    public void setColor(int color) {
        setColors(color);
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public void setValueFormatter(ValueFormatter f) {
        formatter = f;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return formatter != null ? formatter : DEFAULT;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        // Stored as given; MPAndroidChart converts dp to pixels here, so its getValueTextSize
        // returns pixels.
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    /**
     * Ignored in this stub; MPAndroidChart keeps the colour for highlight lines or bars.
     */
    public void setHighLightColor(int color) {
    }

    /**
     * Ignored in this stub; MPAndroidChart keeps it as the data set's legend form.
     */
    public void setForm(Legend.LegendForm form) {
    }
}
