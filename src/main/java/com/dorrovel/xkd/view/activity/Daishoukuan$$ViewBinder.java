/*
 * Binds the views of a Daishoukuan screen to its fields with ButterKnife, and later releases them.
 * bind looks up each required view by id in the source, casts it to the field's type and assigns
 * it. The ll_sort_sp row also gets a click listener that calls target.onViewClicked. unbind nulls
 * the same fields, so it belongs after bind, once the screen's views are no longer needed.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class Daishoukuan$$ViewBinder<T extends Daishoukuan> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every id listed here must exist in the inflated layout. statusBar keeps the plain View, so
    // it needs no cast.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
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
    view = finder.findRequiredView(source, R.id.iv_sort_sp, "field 'ivSortSp'");
    target.ivSortSp = finder.castView(view, R.id.iv_sort_sp, "field 'ivSortSp'");
    // The description names both the field and the method because this one view is assigned to
    // llSortSp and also carries the click handler wired just below.
    view = finder.findRequiredView(source, R.id.ll_sort_sp, "field 'llSortSp' and method 'onViewClicked'");
    target.llSortSp = finder.castView(view, R.id.ll_sort_sp, "field 'llSortSp'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread. A rapid double tap therefore reaches onViewClicked once and
    // does not toggle the sort twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
    target.tv_huankuanjilu = finder.castView(view, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
  }

  /**
   * Nulls each field that bind assigned, so the target no longer holds these views. The click
   * listener set in bind is not removed and stays on the view itself.
   */
  @Override public void unbind(T target) {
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
    target.ivSortSp = null;
    target.llSortSp = null;
    target.tv_huankuanjilu = null;
  }
}
