/*
 * Connects the views of the product bottom dialog to a ProductViewHolder's fields so the activity
 * can fill them and attach its own click listeners. No listeners are set here, and unbind drops
 * the same ten references.
 */
package com.dorrovel.xkd.view.activity.instock;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class InventoryManagerActivity$ProductViewHolder$$ViewBinder<T extends com.dorrovel.xkd.view.activity.instock.InventoryManagerActivity.ProductViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every one of the ten ids must exist in the dialog layout passed as source. Otherwise
   * findRequiredView fails and names the missing field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_product_icon, "field 'ivProductIcon'");
    target.ivProductIcon = finder.castView(view, R.id.iv_product_icon, "field 'ivProductIcon'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_size, "field 'tvProductSize'");
    target.tvProductSize = finder.castView(view, R.id.tv_product_size, "field 'tvProductSize'");
    view = finder.findRequiredView(source, R.id.tv_product_in_stock, "field 'tvProductInStock'");
    target.tvProductInStock = finder.castView(view, R.id.tv_product_in_stock, "field 'tvProductInStock'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_in_stock_details, "field 'tvInStockDetails'");
    target.tvInStockDetails = finder.castView(view, R.id.tv_in_stock_details, "field 'tvInStockDetails'");
    // The last two fields keep their underscore names. The activity's showProductDialog shows or
    // hides them depending on whether last purchase data exists.
    view = finder.findRequiredView(source, R.id.tv_last_price, "field 'tv_last_price'");
    target.tv_last_price = finder.castView(view, R.id.tv_last_price, "field 'tv_last_price'");
    view = finder.findRequiredView(source, R.id.tv_last_time, "field 'tv_last_time'");
    target.tv_last_time = finder.castView(view, R.id.tv_last_time, "field 'tv_last_time'");
  }

  /**
   * Clears each field set in bind, which leaves the holder unusable until it is bound again.
   */
  @Override public void unbind(T target) {
    target.ivProductIcon = null;
    target.tvProductName = null;
    target.tvProductSize = null;
    target.tvProductInStock = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.tvProductPrice = null;
    target.tvInStockDetails = null;
    target.tv_last_price = null;
    target.tv_last_time = null;
  }
}
