/*
 * Binds the views of the customer-picking screen into the fields of LiXianKaidanxuanzekehu and
 * later releases them. ButterKnife.bind(this) in the activity's onCreate runs bind. For each
 * field, bind looks up the id in the source and fails with the quoted field description if the
 * view is missing. It then casts the view to the field's type. unbind sets the same eleven fields
 * back to null.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class LiXianKaidanxuanzekehu$$ViewBinder<T extends LiXianKaidanxuanzekehu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBar is declared as a plain View, so it is assigned directly with no castView step.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView converts the found View to the declared field type, here ImageView, and uses the
    // same description if the cast fails.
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
    view = finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    target.llActivityKehuguanliBg = finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
  }

  /**
   * Clearing every bound field drops the activity's references to its views; any use of them after
   * this sees null.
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
    target.llActivityKehuguanliBg = null;
    target.searchClear = null;
  }
}
