/*
 * Binds the list screen's five annotated view fields to views found in its layout and wires the
 * clear-search icon to the target's onViewClicked. unbind clears those fields again. bind must run
 * before the target uses any of these fields, and unbind leaves them null.
 */
package com.dorrovel.xkd.view.activity.packages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class CommodityPackagesListActivity$$ViewBinder<T extends CommodityPackagesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etSearchPackage = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_package, "field 'etSearchPackage'"), R.id.et_search_package, "field 'etSearchPackage'");
    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id, so a missing
    // view shows up at bind time rather than as a later null dereference.
    view = (View) finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = (ImageView) finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the clear icon
    // is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvConciseSupplier = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_concise_supplier, "field 'rvConciseSupplier'"), R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
    target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.tvSearchSum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_sum, "field 'tvSearchSum'"), R.id.tv_search_sum, "field 'tvSearchSum'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released with the layout; the target must not
    // touch them after this.
    target.etSearchPackage = null;
    target.ivSearchDel = null;
    target.rvConciseSupplier = null;
    target.multipleStatusView = null;
    target.tvSearchSum = null;
  }
}
