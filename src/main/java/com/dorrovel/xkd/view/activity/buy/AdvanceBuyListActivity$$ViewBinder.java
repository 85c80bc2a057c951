/*
 * Copies the list RecyclerView and the status view from the layout into the activity's fields by
 * id, casting each to its field type; unbind sets both fields back to null.
 */
package com.dorrovel.xkd.view.activity.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class AdvanceBuyListActivity$$ViewBinder<T extends AdvanceBuyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.rv_buy_list, "field 'rvBuyList'");
    target.rvBuyList = finder.castView(view, R.id.rv_buy_list, "field 'rvBuyList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    target.rvBuyList = null;
    target.multipleStatusView = null;
  }
}
