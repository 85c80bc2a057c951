/*
 * Copies the customer-type RecyclerView and the status view from the layout into the activity's
 * fields by id, casting each to its field type; unbind sets both back to null.
 */
package com.dorrovel.xkd.view.activity.custromer;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class CustomerListActivity$$ViewBinder<T extends CustomerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so both views must exist there.
    view = finder.findRequiredView(source, R.id.rv_customer_type, "field 'rvCustomerType'");
    target.rvCustomerType = finder.castView(view, R.id.rv_customer_type, "field 'rvCustomerType'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    target.rvCustomerType = null;
    target.multipleStatusView = null;
  }
}
