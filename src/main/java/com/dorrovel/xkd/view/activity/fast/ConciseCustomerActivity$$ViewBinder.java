/*
 * Binds the activity's view fields to their layout ids and wires the clear-search icon to the
 * activity's click handler. bind finds each required view in the source, casts it to the field's
 * type and assigns it. unbind clears the same five fields.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class ConciseCustomerActivity$$ViewBinder<T extends ConciseCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_concise_customer, "field 'rvConciseCustomer'");
    target.rvConciseCustomer = finder.castView(view, R.id.rv_concise_customer, "field 'rvConciseCustomer'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_search_customer, "field 'etSearchCustomer'");
    target.etSearchCustomer = finder.castView(view, R.id.et_search_customer, "field 'etSearchCustomer'");
    // This view both fills a field and gets a click listener, so its description names both for
    // the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'iv_search_del' and method 'onViewClicked'");
    target.iv_search_del = finder.castView(view, R.id.iv_search_del, "field 'iv_search_del'");
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a burst of taps
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_sum, "field 'tvSearchSum'");
    target.tvSearchSum = finder.castView(view, R.id.tv_search_sum, "field 'tvSearchSum'");
  }

  /**
   * Drops the activity's references to the bound views.
   */
  @Override
  public void unbind(T target) {
    target.rvConciseCustomer = null;
    target.multipleStatusView = null;
    target.etSearchCustomer = null;
    target.iv_search_del = null;
    target.tvSearchSum = null;
  }
}
