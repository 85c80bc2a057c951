/*
 * Connects the activity's fields and click handler to views in its layout. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners that forward to onViewClicked. unbind clears the same fields so the
 * activity no longer holds those views. bind must run before the target reads any bound field.
 */
package com.dorrovel.xkd.view.activity.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Generic over the activity type, so a subclass of PurchaseProductActivity can be bound by this
 * same binder.
 */
public class PurchaseProductActivity$$ViewBinder<T extends PurchaseProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in the source; the description string names
    // the field in that error.
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = (View) finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = (ImageView) finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    // DebouncingOnClickListener ignores taps that arrive before the previous click has been
    // released, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_product_list, "field 'rvProductList'");
    target.rvProductList = (RecyclerView) finder.castView(view, R.id.rv_product_list, "field 'rvProductList'");
    view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = (View) finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tv_supplier_name'");
    target.tv_supplier_name = (TextView) finder.castView(view, R.id.tv_supplier_name, "field 'tv_supplier_name'");
    // The confirm view is only wired to the click handler and has no field, so unbind has nothing
    // to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_product_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.ivSearchDel = null;
    target.rvProductList = null;
    target.multipleStatusView = null;
    target.tv_supplier_name = null;
  }
}
