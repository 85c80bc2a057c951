/*
 * Binds the stock screen's five views from the layout into the activity's fields, and wires the
 * search-clear icon to onViewClicked. Each lookup is required, so a layout without one of these
 * ids fails inside bind with a message that names the field. unbind sets the same fields back to
 * null.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class InStockActivity$$ViewBinder<T extends InStockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        target.etSearchSupplier = finder.castView(finder.findRequiredView(source, R.id.et_search_supplier, "field 'etSearchSupplier'"), R.id.et_search_supplier, "field 'etSearchSupplier'");
        target.tv_in_stock = finder.castView(finder.findRequiredView(source, R.id.tv_in_stock, "field 'tv_in_stock'"), R.id.tv_in_stock, "field 'tv_in_stock'");
        // One lookup serves both the field and its click listener, so the message names both uses.
        view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
        target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rvConciseSupplier = finder.castView(finder.findRequiredView(source, R.id.rv_concise_supplier, "field 'rvConciseSupplier'"), R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
        target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    }

    @Override
    public void unbind(T target) {
        // After this, the activity's view fields are null, which is why the searchData callbacks
        // check multipleStatusView for null before touching views.
        target.etSearchSupplier = null;
        target.tv_in_stock = null;
        target.ivSearchDel = null;
        target.rvConciseSupplier = null;
        target.multipleStatusView = null;
    }
}
