/*
 * Attaches each bound view of the activity's layout to its matching field on the target activity
 * and wires the search-clear icon's clicks to the activity's onViewClicked. bind looks up every
 * view as required, so a missing id fails there with the quoted field description. unbind clears
 * the same five fields.
 */
package com.dorrovel.xkd.view.activity.instock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class StockSupplierListActivity$$ViewBinder<T extends StockSupplierListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_supplier, "field 'etSearchSupplier'");
    target.etSearchSupplier = finder.castView(view, R.id.et_search_supplier, "field 'etSearchSupplier'");
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    // The debouncing listener drops further clicks that arrive close together, so one tap triggers
    // at most one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
    target.rvConciseSupplier = finder.castView(view, R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_search_sum, "field 'tvSearchSum'");
    target.tvSearchSum = finder.castView(view, R.id.tv_search_sum, "field 'tvSearchSum'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.etSearchSupplier = null;
    target.ivSearchDel = null;
    target.rvConciseSupplier = null;
    target.multipleStatusView = null;
    target.tvSearchSum = null;
  }
}
