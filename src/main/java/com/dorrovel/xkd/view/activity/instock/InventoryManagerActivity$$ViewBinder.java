/*
 * Connects InventoryManagerActivity's layout views to its fields and routes two views' clicks to
 * its onViewClicked, using ButterKnife's Finder to look up each id in the source. unbind clears
 * the field references again.
 */
package com.dorrovel.xkd.view.activity.instock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class InventoryManagerActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.instock.InventoryManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's type, then stored on the target. The
   * description string names the field or method that needed the view and is used in the error
   * message if the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_toolbar_line, "field 'ivToolbarLine'");
    target.ivToolbarLine = finder.castView(view, R.id.iv_toolbar_line, "field 'ivToolbarLine'");
    view = finder.findRequiredView(source, R.id.et_search_product, "field 'etSearchProduct'");
    target.etSearchProduct = finder.castView(view, R.id.et_search_product, "field 'etSearchProduct'");
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    // The search-clear icon is both a field and a click source. DebouncingOnClickListener filters
    // rapid repeat taps before forwarding the view to target.onViewClicked, which tells the two
    // click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.cb_in_stock, "field 'cbInStock'");
    target.cbInStock = finder.castView(view, R.id.cb_in_stock, "field 'cbInStock'");
    view = finder.findRequiredView(source, R.id.cb_cost_sort, "field 'cbCostSort'");
    target.cbCostSort = finder.castView(view, R.id.cb_cost_sort, "field 'cbCostSort'");
    view = finder.findRequiredView(source, R.id.ll_cost_sort, "field 'llCostSort'");
    target.llCostSort = finder.castView(view, R.id.ll_cost_sort, "field 'llCostSort'");
    view = finder.findRequiredView(source, R.id.tv_in_stock, "field 'tvInStock'");
    target.tvInStock = finder.castView(view, R.id.tv_in_stock, "field 'tvInStock'");
    view = finder.findRequiredView(source, R.id.rv_product_list, "field 'rvProductList'");
    target.rvProductList = finder.castView(view, R.id.rv_product_list, "field 'rvProductList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // ll_select_type is bound only for its click, so it has no field and nothing to clear in
    // unbind.
    view = finder.findRequiredView(source, R.id.ll_select_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivToolbarLine = null;
    target.etSearchProduct = null;
    target.ivSearchDel = null;
    target.tvTypeName = null;
    target.tvNum = null;
    target.cbInStock = null;
    target.cbCostSort = null;
    target.llCostSort = null;
    target.tvInStock = null;
    target.rvProductList = null;
    target.multipleStatusView = null;
  }
}
