/*
 * Binds the fragment's product list and status view through ButterKnife's finder, which requires
 * each view id to exist in the source and casts the view to the field's type.
 */
package com.dorrovel.xkd.view.activity.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class PurchaseProductFragment$$ViewBinder<T extends PurchaseProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.rvProductList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_product_list, "field 'rvProductList'"), R.id.rv_product_list, "field 'rvProductList'");
    target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields lets the fragment's network callbacks see a null multipleStatusView and
    // return early once the views are unbound.
    target.rvProductList = null;
    target.multipleStatusView = null;
  }
}
