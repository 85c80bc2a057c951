/*
 * Binds the fragment's product list and status view by id, failing through ButterKnife when either
 * id is missing from source, and nulls both fields on unbind.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rvProductList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_product_list, "field 'rvProductList'"), R.id.rv_product_list, "field 'rvProductList'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's network callbacks test multipleStatusView for null, so clearing it here
        // makes replies that arrive after unbind return early.
        target.rvProductList = null;
        target.multipleStatusView = null;
    }
}
