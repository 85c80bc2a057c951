/*
 * Connects ProductPackageActivity's tab labels, tab indicators and fragment container to its
 * fields, and sends clicks on back, both tabs and commit to onViewClicked. Those four click
 * targets are only looked up to attach a listener and get no field, so unbind only has the five
 * view fields to clear.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class ProductPackageActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.fast.ProductPackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is missing from the activity's layout, so all nine ids used in
    // bind must be present.
    view = finder.findRequiredView(source, R.id.tv_tab_product, "field 'tvTabProduct'");
    target.tvTabProduct = finder.castView(view, R.id.tv_tab_product, "field 'tvTabProduct'");
    view = finder.findRequiredView(source, R.id.iv_tab_product, "field 'ivTabProduct'");
    target.ivTabProduct = finder.castView(view, R.id.iv_tab_product, "field 'ivTabProduct'");
    view = finder.findRequiredView(source, R.id.tv_tab_package, "field 'tvTabPackage'");
    target.tvTabPackage = finder.castView(view, R.id.tv_tab_package, "field 'tvTabPackage'");
    view = finder.findRequiredView(source, R.id.iv_tab_package, "field 'ivTabPackage'");
    target.ivTabPackage = finder.castView(view, R.id.iv_tab_package, "field 'ivTabPackage'");
    // homeContainer is the FrameLayout into which showFragment adds the two tab fragments.
    view = finder.findRequiredView(source, R.id.home_container, "field 'homeContainer'");
    target.homeContainer = finder.castView(view, R.id.home_container, "field 'homeContainer'");
    // From here on views are found only to attach listeners; all four call the same onViewClicked,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_top_left_back, "method 'onViewClicked'");
    // The debouncing listener drops a click that comes before an earlier one has been handled, so
    // one tap on a tab leads to one showFragment call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_tab_product, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_tab_package, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Only the stored references are cleared; the listeners set in bind stay on their views.
    target.tvTabProduct = null;
    target.ivTabProduct = null;
    target.tvTabPackage = null;
    target.ivTabPackage = null;
    target.homeContainer = null;
  }
}
