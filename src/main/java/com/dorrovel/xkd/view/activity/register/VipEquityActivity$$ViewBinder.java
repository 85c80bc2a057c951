/*
 * Sends taps on the VIP next button to the target's no-argument onViewClicked through a listener
 * that drops rapid repeat taps. unbind clears nothing because no view is kept in a field.
 */
package com.dorrovel.xkd.view.activity.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class VipEquityActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.register.VipEquityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_vip_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
