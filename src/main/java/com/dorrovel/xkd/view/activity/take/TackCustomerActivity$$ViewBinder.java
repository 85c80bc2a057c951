/*
 * Binds the customer list screen's views by id onto the activity's fields when bind runs, and
 * clears the same five fields in unbind. Each lookup goes through findRequiredView, so a layout
 * missing any of these ids fails at bind time with the quoted field name in the message. The
 * delete icon also gets a click listener that calls the activity's onViewClicked.
 */
package com.dorrovel.xkd.view.activity.take;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class TackCustomerActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.take.TackCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_concise_customer, "field 'rvConciseCustomer'");
    target.rvConciseCustomer = finder.castView(view, R.id.rv_concise_customer, "field 'rvConciseCustomer'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_search_customer, "field 'etSearchCustomer'");
    target.etSearchCustomer = finder.castView(view, R.id.et_search_customer, "field 'etSearchCustomer'");
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'iv_search_del' and method 'onViewClicked'");
    target.iv_search_del = finder.castView(view, R.id.iv_search_del, "field 'iv_search_del'");
    // ButterKnife's debouncing listener makes a burst of taps on the delete icon call
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_sum, "field 'tvSearchSum'");
    target.tvSearchSum = finder.castView(view, R.id.tv_search_sum, "field 'tvSearchSum'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views. The click listener set in
    // bind stays on the view itself.
    target.rvConciseCustomer = null;
    target.multipleStatusView = null;
    target.etSearchCustomer = null;
    target.iv_search_del = null;
    target.tvSearchSum = null;
  }
}
