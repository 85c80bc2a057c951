/*
 * Copies the activity's views into its fields and wires its click handlers. bind looks up each
 * view in source through the Finder and casts it to the field's type. It puts a debouncing
 * listener on the back-button area and on the filter text, and both forward to
 * target.onViewClicked, which tells them apart by view id. unbind later clears the same seven
 * fields so the activity no longer holds the views, but the click listeners stay attached to the
 * views.
 */
package com.dorrovel.xkd.view.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class ShopSalesComparisonActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.shop.ShopSalesComparisonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBar is a plain View field, so it is assigned without castView, while the other fields
    // are cast to their declared widget types.
    target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.llPublicTitlebarRight = finder.castView(finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.tvPublicTitlebarCenter = finder.castView(finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.barChart = finder.castView(finder.findRequiredView(source, R.id.spreadBarChart, "field 'barChart'"), R.id.spreadBarChart, "field 'barChart'");
    target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.ivPublicTitlebarLeft1 = finder.castView(finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // The same local is reused for both clickable views; these two ids get a listener but no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shop_filter, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.tvShopName = null;
    target.barChart = null;
    target.multipleStatusView = null;
    target.ivPublicTitlebarLeft1 = null;
  }
}
