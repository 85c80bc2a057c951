/*
 * Binds the fragment's search box, search-clear icon, list and status view to its fields, and
 * clears them again on unbind. bind finds each required view by id and casts it into the matching
 * field of the target. It also routes clicks on the clear icon to the fragment's onViewClicked.
 * unbind sets the same four fields to null so the fragment keeps no view references once its
 * layout is released.
 */
package com.dorrovel.xkd.view.activity.packages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class CommodityPackagesListFragment$$ViewBinder<T extends CommodityPackagesListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_package, "field 'etSearchPackage'");
    target.etSearchPackage = finder.castView(view, R.id.et_search_package, "field 'etSearchPackage'");
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    // ButterKnife's debouncing listener ignores repeat clicks until it re-enables, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
    target.rvConciseSupplier = finder.castView(view, R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    target.etSearchPackage = null;
    target.ivSearchDel = null;
    target.rvConciseSupplier = null;
    target.multipleStatusView = null;
  }
}
