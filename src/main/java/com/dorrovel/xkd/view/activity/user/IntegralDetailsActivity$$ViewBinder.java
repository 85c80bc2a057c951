/*
 * Looks up the points list view and the status view by id in the source, casts each one and stores
 * it in the matching activity field. unbind sets both fields back to null, so the activity stops
 * holding the views.
 */
package com.dorrovel.xkd.view.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class IntegralDetailsActivity$$ViewBinder<T extends IntegralDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found, and the quoted field description is used in
    // that error message.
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
