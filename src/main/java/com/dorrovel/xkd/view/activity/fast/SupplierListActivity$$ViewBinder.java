/*
 * Connects the supplier list screen's layout to its fields. bind looks up each required view by
 * id, casts it to the field's type and stores it on the target. It also gives the clear-search
 * icon a debounced click handler that calls the target's onViewClicked. unbind drops the five
 * references again, and bind must run before the target reads any of these fields.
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

public class SupplierListActivity$$ViewBinder<T extends SupplierListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; each result is cast and assigned before the next findRequiredView
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.et_search_supplier, "field 'etSearchSupplier'");
    target.etSearchSupplier = finder.castView(view, R.id.et_search_supplier, "field 'etSearchSupplier'");
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
   * Clears only the fields; the click listener set in bind stays on the icon view itself.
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
