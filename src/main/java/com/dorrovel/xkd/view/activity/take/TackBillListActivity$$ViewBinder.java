/*
 * Binds TackBillListActivity's search box, clear icon, list and status view by resource id, and
 * links the clear icon's taps to the activity's onViewClicked. bind must run before the activity
 * uses these fields. unbind sets all four back to null.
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

public class TackBillListActivity$$ViewBinder<T extends TackBillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, and castView checks the view is the expected type.
    target.etSearchSupplier = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_supplier, "field 'etSearchSupplier'"), R.id.et_search_supplier, "field 'etSearchSupplier'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = (ImageView) finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    // The debouncing listener drops rapid repeat taps, so one tap clears the search text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvConciseSupplier = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_concise_supplier, "field 'rvConciseSupplier'"), R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
    target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  /**
   * Releasing the view references lets the layout be collected after unbind; the activity must not
   * touch these fields afterwards.
   */
  @Override
  public void unbind(T target) {
    target.etSearchSupplier = null;
    target.ivSearchDel = null;
    target.rvConciseSupplier = null;
    target.multipleStatusView = null;
  }
}
