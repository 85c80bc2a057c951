/*
 * Connects ArrearsListActivity to its layout. bind looks up the list and status views by id and
 * stores them in the activity's fields. It also puts a debouncing click listener on the owe button
 * that calls onViewClicked. unbind clears only the two fields and leaves the button listener in
 * place.
 */
package com.dorrovel.xkd.view.activity.repayment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class ArrearsListActivity$$ViewBinder<T extends ArrearsListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, instead of
        // handing back null.
        view = finder.findRequiredView(source, R.id.rv_arrears_list, "field 'rvArrearsList'");
        target.rvArrearsList = finder.castView(view, R.id.rv_arrears_list, "field 'rvArrearsList'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.btn_owe, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rvArrearsList = null;
        target.multipleStatusView = null;
    }

}
