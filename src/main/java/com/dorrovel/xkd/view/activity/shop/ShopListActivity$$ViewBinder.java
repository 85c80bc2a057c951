/*
 * Connects the activity's store list and status view to their layout ids on bind, and clears both
 * fields on unbind so the activity keeps no view references afterwards.
 */
package com.dorrovel.xkd.view.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class ShopListActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.shop.ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not found in source,
    // so both views must exist in the layout.
    view = finder.findRequiredView(source, R.id.rv_shop_list, "field 'rvShopList'");
    target.rvShopList = finder.castView(view, R.id.rv_shop_list, "field 'rvShopList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    target.rvShopList = null;
    target.multipleStatusView = null;
  }
}
