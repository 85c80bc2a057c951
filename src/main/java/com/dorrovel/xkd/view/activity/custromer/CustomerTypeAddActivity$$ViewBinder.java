/*
 * Connects the add-type layout to the activity: it fills the input and status fields, and wires
 * the add button to onViewClicked through a debouncing listener. unbind clears the two fields but
 * leaves the click listener on the button.
 */
package com.dorrovel.xkd.view.activity.custromer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class CustomerTypeAddActivity$$ViewBinder<T extends CustomerTypeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_add_customer_type, "field 'etAddCustomerType'");
    target.etAddCustomerType = finder.castView(view, R.id.et_add_customer_type, "field 'etAddCustomerType'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The button is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.btn_add_customer_type, "method 'onViewClicked'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, which
    // limits duplicate submissions from quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etAddCustomerType = null;
    target.multipleStatusView = null;
  }
}
