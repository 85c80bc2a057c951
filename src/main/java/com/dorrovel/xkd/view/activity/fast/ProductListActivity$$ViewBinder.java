/*
 * Binds ProductListActivity's views from a ButterKnife Finder: each required view is looked up by
 * id, cast and stored in the matching target field. The delete icon also gets a debounced click
 * listener that calls onViewClicked. unbind sets all five fields back to null, and the activity's
 * network callbacks check multipleStatusView for null before touching any view.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class ProductListActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.fast.ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_product, "field 'etSearchProduct'");
    target.etSearchProduct = finder.castView(view, R.id.et_search_product, "field 'etSearchProduct'");
    // The same view is both a field and a click target. findRequiredView fails with this
    // description when the id is absent, so the text names both uses.
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_product_list, "field 'rvProductList'");
    target.rvProductList = finder.castView(view, R.id.rv_product_list, "field 'rvProductList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_search_sum, "field 'tvSearchSum'");
    target.tvSearchSum = finder.castView(view, R.id.tv_search_sum, "field 'tvSearchSum'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.etSearchProduct = null;
    target.ivSearchDel = null;
    target.rvProductList = null;
    target.multipleStatusView = null;
    target.tvSearchSum = null;
  }
}
