/*
 * Connects the views of a ZPActivityKaiDanShopList layout to that activity's fields, and later
 * disconnects them. bind uses the supplied Finder to look up each resource id in source and stores
 * the view it finds in the matching field of target. unbind sets the same twenty-three fields back
 * to null, so the activity stops referencing the view tree. The two methods must list the same
 * fields: a field added to one belongs in the other as well.
 */
package com.dorrovel.xkd.view.activity;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * The type bound lets this binder serve ZPActivityKaiDanShopList and any subclass, since each
 * field is reached through T.
 */
public class ZPActivityKaiDanShopList$$ViewBinder<T extends ZPActivityKaiDanShopList> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id has no view in source, and the quoted "field '...'" text
   * names the field in that error. castView converts the view to the field's declared type and
   * uses the same text if the cast fails. The steps run top to bottom, so a failure on one line
   * leaves every later field unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // statusBar, and viewLine further down, skip castView because they are stored as plain views
    // and need no narrower type.
    target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivPublicTitlebarLeft1 = finder.castView(finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.llPublicTitlebarLeft = finder.castView(finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.tvPublicTitlebarRight = finder.castView(finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.tvPublicTitlebarCenter = finder.castView(finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.swipeTarget = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
    target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.etActivityKehuguanliSearch = finder.castView(finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'"), R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    target.searchClear = finder.castView(finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
    // This id and the field name differ. The pairing of R.id.iv_car with cart is recorded only
    // here, so renaming either side means updating this line. The same holds for activityMain with
    // action_main and iv_saixuantu with iv_jiantou.
    target.cart = finder.castView(finder.findRequiredView(source, R.id.iv_car, "field 'cart'"), R.id.iv_car, "field 'cart'");
    target.activityMain = finder.castView(finder.findRequiredView(source, R.id.action_main, "field 'activityMain'"), R.id.action_main, "field 'activityMain'");
    target.llBg = finder.castView(finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'"), R.id.ll_bg, "field 'llBg'");
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ll_saoma = finder.castView(finder.findRequiredView(source, R.id.ll_saoma, "field 'll_saoma'"), R.id.ll_saoma, "field 'll_saoma'");
    target.ll_menu = finder.castView(finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'"), R.id.ll_menu, "field 'll_menu'");
    target.tv_zhansi = finder.castView(finder.findRequiredView(source, R.id.tv_zhansi, "field 'tv_zhansi'"), R.id.tv_zhansi, "field 'tv_zhansi'");
    target.mZBarScannerView = finder.castView(finder.findRequiredView(source, R.id.zbar_scan_view, "field 'mZBarScannerView'"), R.id.zbar_scan_view, "field 'mZBarScannerView'");
    target.tv_heji = finder.castView(finder.findRequiredView(source, R.id.tv_heji, "field 'tv_heji'"), R.id.tv_heji, "field 'tv_heji'");
    target.tv_heji_visibe = finder.castView(finder.findRequiredView(source, R.id.tv_heji_visibe, "field 'tv_heji_visibe'"), R.id.tv_heji_visibe, "field 'tv_heji_visibe'");
    target.tv_number = finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'"), R.id.tv_number, "field 'tv_number'");
    target.iv_saixuantu = finder.castView(finder.findRequiredView(source, R.id.iv_jiantou, "field 'iv_saixuantu'"), R.id.iv_jiantou, "field 'iv_saixuantu'");
    target.tv_xiansi = finder.castView(finder.findRequiredView(source, R.id.tv_xiansi, "field 'tv_xiansi'"), R.id.tv_xiansi, "field 'tv_xiansi'");
  }

  /**
   * Nulling every bound field lets the views be released while the activity object itself remains.
   * After this call, any code that reads these fields sees null until bind runs again.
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
    target.searchClear = null;
    target.cart = null;
    target.activityMain = null;
    target.llBg = null;
    target.viewLine = null;
    target.ll_saoma = null;
    target.ll_menu = null;
    target.tv_zhansi = null;
    target.mZBarScannerView = null;
    target.tv_heji = null;
    target.tv_heji_visibe = null;
    target.tv_number = null;
    target.iv_saixuantu = null;
    target.tv_xiansi = null;
  }
}
