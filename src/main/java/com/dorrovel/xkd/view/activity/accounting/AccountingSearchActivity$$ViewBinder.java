/*
 * Connects AccountingSearchActivity to its layout: bind looks up each required view by id in the
 * given source, casts it into the matching target field, and attaches debouncing click listeners
 * that all forward to the one onViewClicked method, which then switches on the view id; unbind
 * later drops the stored references.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class AccountingSearchActivity$$ViewBinder<T extends AccountingSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so every listed view must exist in the layout;
    // the description string names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = finder.castView(view, R.id.tv_top_right, "field 'tvTopRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
    target.rvConciseSupplier = finder.castView(view, R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The back container is looked up only to attach the click listener, so it has no field and
    // nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.ll_top_left_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.tvTopRight = null;
    target.ivSearchDel = null;
    target.rvConciseSupplier = null;
    target.multipleStatusView = null;
  }
}
