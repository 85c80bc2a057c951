/*
 * Connects SaleLabelListActivity's bound fields to its layout. bind looks up four required views
 * by id in the source, casts each into the matching field of the target, and wires the
 * search-clear icon to the target's onViewClicked. unbind clears the same four fields, so the
 * target must not use those views after it runs.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class SaleLabelListActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.fast
        .SaleLabelListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field " +
                "'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.et_search_label, "field 'etSearchLabel'");
        target.etSearchLabel = finder.castView(view, R.id.et_search_label, "field 'etSearchLabel'");
        view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method " +
                "'onViewClicked'");
        target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
        // The debouncing listener drops taps that come too close together, so onViewClicked runs
        // once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.etSearchLabel = null;
        target.ivSearchDel = null;
    }
}
