/*
 * Copies the activity's layout views into its fields when the activity is bound, and clears those
 * fields when it is unbound. bind looks up each id in source through the finder and casts the
 * found view to the field's type. ButterKnife's findRequiredView throws if a view is missing, so
 * every id here must exist in the layout the activity inflates. unbind nulls the same fields, so
 * the activity stops holding the views after it is torn down.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * T is bounded to the activity so the binder can write its package-private fields directly. That
 * only works because this class sits in the same package.
 */
public class Gyswanglaijilu$$ViewBinder<T extends com.dorrovel.xkd.view.activity.Gyswanglaijilu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each pair of lines finds a view, then stores it,
    // before the next lookup overwrites it.
    View view;
    // statusBar is declared as a plain View, so it is assigned without castView; the other fields
    // need a cast to their widget types.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    // The quoted field name is used only in the exception message when the id is absent or the
    // view's type does not match the field.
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
    view = finder.findRequiredView(source, R.id.ll_tiam, "field 'll_tiam'");
    target.ll_tiam = finder.castView(view, R.id.ll_tiam, "field 'll_tiam'");
    view = finder.findRequiredView(source, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
    target.tv_huankuanjilu = finder.castView(view, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
      // These later fields follow the same find-then-cast pattern. A field added here must also be
      // declared in the activity with a matching type, or the cast fails at bind time.
      view = finder.findRequiredView(source, R.id.ll_dakai, "field 'll_dakai'");
    target.ll_dakai = finder.castView(view, R.id.ll_dakai, "field 'll_dakai'");
    view = finder.findRequiredView(source, R.id.tv_gysname, "field 'tv_gysname'");
    target.tv_gysname = finder.castView(view, R.id.tv_gysname, "field 'tv_gysname'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.ll_saitop, "field 'll_saitop'");
    target.ll_saitop = finder.castView(view, R.id.ll_saitop, "field 'll_saitop'");
    view = finder.findRequiredView(source, R.id.ll_saixuan, "field 'll_saixuan'");
    target.ll_saixuan = finder.castView(view, R.id.ll_saixuan, "field 'll_saixuan'");
    view = finder.findRequiredView(source, R.id.iv_saixuantu, "field 'iv_saixuantu'");
    target.iv_saixuantu = finder.castView(view, R.id.iv_saixuantu, "field 'iv_saixuantu'");
    view = finder.findRequiredView(source, R.id.tv_khnum, "field 'tv_khnum'");
    target.tv_khnum = finder.castView(view, R.id.tv_khnum, "field 'tv_khnum'");
    view = finder.findRequiredView(source, R.id.tv_topce, "field 'tv_topce'");
    target.tv_topce = finder.castView(view, R.id.tv_topce, "field 'tv_topce'");
  }

  /**
   * unbind must null exactly the fields that bind set. A field added to one method needs the
   * matching line in the other.
   */
  @Override
  public void unbind(T target) {
    // Only the references are cleared here; the views themselves are not touched.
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
    target.ll_tiam = null;
    target.tv_huankuanjilu = null;
    target.ll_dakai =null;
    target.tv_gysname =null;
    target.tv_time =null;
    target.ll_saitop =null;
    target.ll_saixuan =null;
    target.iv_saixuantu =null;
    target.tv_khnum =null;
    target.tv_topce =null;
  }
}
