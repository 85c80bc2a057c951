/*
 * Looks up the list RecyclerView and the status view for UserIntegrallistActivity; unbind clears
 * both fields.
 */
package com.dorrovel.xkd.view.activity.integral;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dorrovel.xkd.R;

public class UserIntegrallistActivity$$ViewBinder<T extends UserIntegrallistActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Binding fails at once, naming the field, if either id is missing from the layout or has a
    // different widget type.
    view = finder.findRequiredView(source, R.id.rv_integral_list, "field 'rvIntegralList'");
    target.rvIntegralList = finder.castView(view, R.id.rv_integral_list, "field 'rvIntegralList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    target.rvIntegralList = null;
    target.multipleStatusView = null;
  }
}
