/*
 * Binds the list screen's RecyclerView and status view into an AdvancePaymentListActivity and
 * routes clicks on the top-left back area to its no-argument onViewClicked. unbind clears the two
 * fields set here.
 */
package com.dorrovel.xkd.view.activity.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class AdvancePaymentListActivity$$ViewBinder<T extends AdvancePaymentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_payment_list, "field 'rvPaymentList'");
    target.rvPaymentList = (RecyclerView) finder.castView(view, R.id.rv_payment_list, "field 'rvPaymentList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The back area has no field, so it is found only to attach the debounced listener and needs
    // no clearing in unbind.
    view = finder.findRequiredView(source, R.id.ll_top_left_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvPaymentList = null;
    target.multipleStatusView = null;
  }
}
