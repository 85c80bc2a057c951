/*
 * Pulls the activity's eight view references out of a source by resource id. bind looks up each
 * id, casts the view to the field's type and stores it on the target, and unbind sets the same
 * eight fields back to null. bind has to run before the activity touches any of those fields.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * T is bounded to DepositListActivity so the binder can write that activity's package-private view
 * fields directly.
 */
public class DepositListActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.deposit.DepositListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description is used only in the error findRequiredView raises when an id is
   * missing from source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    target.etActivityKehuguanliSearch = finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    view = finder.findRequiredView(source, R.id.iv_saixuantu, "field 'ivSaixuantu'");
    target.ivSaixuantu = finder.castView(view, R.id.iv_saixuantu, "field 'ivSaixuantu'");
    view = finder.findRequiredView(source, R.id.ll_saixuan, "field 'llSaixuan'");
    target.llSaixuan = finder.castView(view, R.id.ll_saixuan, "field 'llSaixuan'");
    view = finder.findRequiredView(source, R.id.tv_khnum, "field 'tvKhnum'");
    target.tvKhnum = finder.castView(view, R.id.tv_khnum, "field 'tvKhnum'");
    view = finder.findRequiredView(source, R.id.tv_topce, "field 'tvTopce'");
    target.tvTopce = finder.castView(view, R.id.tv_topce, "field 'tvTopce'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  /**
   * Clears exactly the fields bind assigned, leaving nothing else on the target changed.
   */
  @Override
  public void unbind(T target) {
    target.etActivityKehuguanliSearch = null;
    target.searchClear = null;
    target.ivSaixuantu = null;
    target.llSaixuan = null;
    target.tvKhnum = null;
    target.tvTopce = null;
    target.swipeTarget = null;
    target.multipleStatusView = null;
  }
}
