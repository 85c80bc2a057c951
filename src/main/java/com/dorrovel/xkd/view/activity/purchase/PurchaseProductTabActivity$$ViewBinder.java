/*
 * Connects PurchaseProductTabActivity to its layout: four views are looked up by id and stored in
 * its fields, and the clear icon and commit button both route clicks to onViewClicked. unbind
 * nulls those four fields.
 */
package com.dorrovel.xkd.view.activity.purchase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.NoScrollViewPager;
import com.dorrovel.xkd.view.widget.RecyclerTabLayout;

public class PurchaseProductTabActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.purchase.PurchaseProductTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in the description, when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.et_search_product, "field 'etSearchProduct'");
    target.etSearchProduct = finder.castView(view, R.id.et_search_product, "field 'etSearchProduct'");
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    // DebouncingOnClickListener ignores clicks that come in immediately after a previous one, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_layout_order, "field 'tabLayoutOrder'");
    target.tabLayoutOrder = finder.castView(view, R.id.tab_layout_order, "field 'tabLayoutOrder'");
    view = finder.findRequiredView(source, R.id.vp_find_product, "field 'vpFindProduct'");
    target.vpFindProduct = finder.castView(view, R.id.vp_find_product, "field 'vpFindProduct'");
    // The commit button is bound only for its click and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearchProduct = null;
    target.ivSearchDel = null;
    target.tabLayoutOrder = null;
    target.vpFindProduct = null;
  }
}
