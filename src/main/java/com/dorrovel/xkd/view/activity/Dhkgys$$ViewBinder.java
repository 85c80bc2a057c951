/*
 * Connects the Dhkgys screen's views to its fields. bind looks up each id under the given source,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * thirteen fields back to null. ButterKnife.bind(this) in the activity's onCreate runs bind, so
 * the fields are usable only after that call.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Dhkgys$$ViewBinder<T extends Dhkgys> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // statusBar is declared as a plain View, so it is stored without a castView step. Every other
    // field goes through castView, which fails with the quoted field name if the found view is not
    // of the field's declared type.
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    target.etActivityKehuguanliSearch = finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    view = finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
    target.tvActivityKehuguanliPaixu = finder.castView(view, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
    view = finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    target.llActivityKehuguanliBg = finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    view = finder.findRequiredView(source, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
    target.tv_huankuanjilu = finder.castView(view, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
  }

  /**
   * Releases every view reference set in bind, so the target no longer holds the view tree after
   * unbinding. Any field added to bind needs a matching null assignment here, or it keeps its
   * view.
   */
  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.etActivityKehuguanliSearch = null;
    target.tvActivityKehuguanliPaixu = null;
    target.llActivityKehuguanliBg = null;
    target.searchClear = null;
    target.tv_huankuanjilu = null;
  }
}
