/*
 * Attaches the three activity-level views to IntegralShopActivity when ButterKnife binds it, and
 * clears them again on unbind. Each lookup goes through findRequiredView, so a layout that lacks
 * any of these IDs fails at bind time instead of leaving a null field.
 */
package com.dorrovel.xkd.view.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class IntegralShopActivity$$ViewBinder<T extends IntegralShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.multipleStatusView = finder.castView(finder.<View>findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.rvIntegralShop = finder.castView(finder.<View>findRequiredView(source, R.id.rv_integral_shop, "field 'rvIntegralShop'"), R.id.rv_integral_shop, "field 'rvIntegralShop'");
    target.refreshLayout = finder.castView(finder.<View>findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any later call on them, such as showLoading from a
    // late network reply, throws NullPointerException.
    target.multipleStatusView = null;
    target.rvIntegralShop = null;
    target.refreshLayout = null;
  }
}
