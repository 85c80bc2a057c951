/*
 * Binds four views from the given source to the fields of a TackRecPaymentActivity, and routes
 * clicks on the delete icon to its onViewClicked method. Each view is looked up as required and
 * cast to its field's type, with the field name passed in for error messages; unbind sets the same
 * four fields back to null.
 */
package com.dorrovel.xkd.view.activity.take;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class TackRecPaymentActivity$$ViewBinder<T extends TackRecPaymentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etSearchSupplier = finder.castView((View) finder.findRequiredView(source, R.id.et_search_supplier, "field 'etSearchSupplier'"), R.id.et_search_supplier, "field 'etSearchSupplier'");
        View view = (View) finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
        target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
        // A debouncing listener drops a click that arrives while one is still being handled, so
        // fast double taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.rvConciseSupplier = finder.castView((View) finder.findRequiredView(source, R.id.rv_concise_supplier, "field 'rvConciseSupplier'"), R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
        target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the view.
        target.etSearchSupplier = null;
        target.ivSearchDel = null;
        target.rvConciseSupplier = null;
        target.multipleStatusView = null;
    }
}
