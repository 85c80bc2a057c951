/*
 * Finds the activity's list, status view, cancel button and status image in the given source and
 * stores each on the target. A debounced click handler on the cancel button calls onViewClicked.
 * unbind clears the same four fields so the target holds no view references afterwards.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class DepositShipListDetailsActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.deposit.DepositShipListDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The description names both the field and the click method, so a missing view reports both in
    // its error.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // Debouncing means rapid repeat taps do not each start a separate revoke request through
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.multipleStatusView = null;
    target.btnCancel = null;
    target.iv_status = null;
  }
}
