/*
 * Binds and releases the two views SalesRankingActivity uses: bind finds each required view by id
 * in the source and casts it into the target's @Bind field, and unbind clears both fields.
 */
package com.dorrovel.xkd.view.activity.sale;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class SalesRankingActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.sale.SalesRankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_sales_rankin, "field 'rvSalesRankin'");
    target.rvSalesRankin = (RecyclerView) finder.castView(view, R.id.rv_sales_rankin, "field 'rvSalesRankin'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding its view tree after unbinding.
    target.rvSalesRankin = null;
    target.multipleStatusView = null;
  }
}
