/*
 * Wires the statistics screen's chart and three amount labels. bind looks each view up by id in
 * the given source, casts it to the field's type and stores it on the activity; unbind clears the
 * same four fields so the activity stops holding the views. Every lookup is required, so a layout
 * missing any of these ids fails during binding with a message naming that field.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.dorrovel.xkd.R;

public class CollectionStatisticsActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.accounting.CollectionStatisticsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The quoted field names only label the failure message; the assignment to the target field is
     * what links each view.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
        target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
        view = finder.findRequiredView(source, R.id.tv_in_money, "field 'tv_in_money'");
        target.tv_in_money = finder.castView(view, R.id.tv_in_money, "field 'tv_in_money'");
        view = finder.findRequiredView(source, R.id.tv_out_money, "field 'tv_out_money'");
        target.tv_out_money = finder.castView(view, R.id.tv_out_money, "field 'tv_out_money'");
        view = finder.findRequiredView(source, R.id.tv_profit_money, "field 'tv_profit_money'");
        target.tv_profit_money = finder.castView(view, R.id.tv_profit_money, "field 'tv_profit_money'");
    }

    @Override
    public void unbind(T target) {
        target.lineChart = null;
        target.tv_in_money = null;
        target.tv_out_money = null;
        target.tv_profit_money = null;
    }
}
