/*
 * Connects views from an inflated layout to fields of a Tuihuodancaozuo target, and later clears
 * them again. bind does one lookup per field in source through the supplied Finder, then casts
 * each result to that field's type. unbind sets the same fields back to null. The binder keeps no
 * state of its own; every reference lives in the target. So bind must run after the layout exists,
 * and unbind only makes sense after bind.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * Typed on T, so one binder serves Tuihuodancaozuo or any subclass of it. The fields it writes are
 * assigned directly rather than through setters, so they must be visible to this package.
 */
public class Tuihuodancaozuo$$ViewBinder<T extends Tuihuodancaozuo> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in turn. findRequiredView throws when an id is absent from source, and
   * castView throws when the found view does not fit the field's type; both name the quoted field
   * in the message. Because the steps run strictly in order, a failure at tv_phone, for example,
   * leaves every field above it assigned and every field below it still unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries a view from the find step to the matching
    // assignment.
    View view;
    // statusBar is assigned the found View directly, with no cast step, so its field must accept a
    // plain View.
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
    // Each remaining pair follows the same pattern: find by id, then cast using the same id and
    // description, so an error message always points at one field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan'");
    target.tv_jiesuan = finder.castView(view, R.id.tv_jiesuan, "field 'tv_jiesuan'");
    view = finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'");
    target.tv_zongmoney = finder.castView(view, R.id.tv_zongmoney, "field 'tv_zongmoney'");
    view = finder.findRequiredView(source, R.id.tv_yimoney, "field 'tv_yimoney'");
    target.tv_yimoney = finder.castView(view, R.id.tv_yimoney, "field 'tv_yimoney'");
    view = finder.findRequiredView(source, R.id.tv_yumoney, "field 'tv_yumoney'");
    target.tv_yumoney = finder.castView(view, R.id.tv_yumoney, "field 'tv_yumoney'");
    view = finder.findRequiredView(source, R.id.tv_kaitime, "field 'tv_kaitime'");
    target.tv_kaitime = finder.castView(view, R.id.tv_kaitime, "field 'tv_kaitime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_huifangtime, "field 'tv_huifangtime'");
    target.tv_huifangtime = finder.castView(view, R.id.tv_huifangtime, "field 'tv_huifangtime'");
    view = finder.findRequiredView(source, R.id.tv_qita, "field 'tv_qita'");
    target.tv_qita = finder.castView(view, R.id.tv_qita, "field 'tv_qita'");
    view = finder.findRequiredView(source, R.id.tv_chakan, "field 'tv_chakan'");
    target.tv_chakan = finder.castView(view, R.id.tv_chakan, "field 'tv_chakan'");
    view = finder.findRequiredView(source, R.id.tv_integral_num, "field 'tvIntegralNum'");
    target.tvIntegralNum = finder.castView(view, R.id.tv_integral_num, "field 'tvIntegralNum'");
    view = finder.findRequiredView(source, R.id.et_integral_back, "field 'etIntegralBack'");
    target.etIntegralBack = finder.castView(view, R.id.et_integral_back, "field 'etIntegralBack'");
    view = finder.findRequiredView(source, R.id.ll_integral_back, "field 'llIntegralBack'");
    target.llIntegralBack = finder.castView(view, R.id.ll_integral_back, "field 'llIntegralBack'");
    view = finder.findRequiredView(source, R.id.tv_youhuijine, "field 'tv_youhuijine'");
    target.tv_youhuijine = finder.castView(view, R.id.tv_youhuijine, "field 'tv_youhuijine'");
    view = finder.findRequiredView(source, R.id.zongtuikuan, "field 'zongtuikuan'");
    target.zongtuikuan = finder.castView(view, R.id.zongtuikuan, "field 'zongtuikuan'");
    view = finder.findRequiredView(source, R.id.tv_heji, "field 'tv_heji'");
    target.tv_heji = finder.castView(view, R.id.tv_heji, "field 'tv_heji'");
    view = finder.findRequiredView(source, R.id.tv_kaidanren, "field 'tv_kaidanren'");
    target.tv_kaidanren = finder.castView(view, R.id.tv_kaidanren, "field 'tv_kaidanren'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_baocun, "field 'tv_baocun'");
    target.tv_baocun = finder.castView(view, R.id.tv_baocun, "field 'tv_baocun'");
    view = finder.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu'");
    target.tv_beizhu = finder.castView(view, R.id.tv_beizhu, "field 'tv_beizhu'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    // Like statusBar, viewLine skips castView and stores the raw View.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_spnum, "field 'tv_spnum'");
    target.tv_spnum = finder.castView(view, R.id.tv_spnum, "field 'tv_spnum'");
    view = finder.findRequiredView(source, R.id.iv_xianjin, "field 'iv_xianjin'");
    target.iv_xianjin = finder.castView(view, R.id.iv_xianjin, "field 'iv_xianjin'");
    view = finder.findRequiredView(source, R.id.iv_cunyue, "field 'iv_cunyue'");
    target.iv_cunyue = finder.castView(view, R.id.iv_cunyue, "field 'iv_cunyue'");
    view = finder.findRequiredView(source, R.id.iv_dayin, "field 'iv_dayin'");
    target.iv_dayin = finder.castView(view, R.id.iv_dayin, "field 'iv_dayin'");
    view = finder.findRequiredView(source, R.id.tv_gift_title, "field 'tv_gift_title'");
    target.tv_gift_title = finder.castView(view, R.id.tv_gift_title, "field 'tv_gift_title'");
    view = finder.findRequiredView(source, R.id.lv_product_details, "field 'lv_product_details'");
    target.lv_product_details = finder.castView(view, R.id.lv_product_details, "field 'lv_product_details'");
    // The last lookup. A new field needs a find-and-cast pair here and a matching null assignment
    // in unbind, or its reference outlives unbinding.
    view = finder.findRequiredView(source, R.id.iv_jiantou, "field 'iv_jiantou'");
    target.iv_jiantou = finder.castView(view, R.id.iv_jiantou, "field 'iv_jiantou'");
  }

  /**
   * Drops every reference that bind set, in the same order, so the target no longer holds onto
   * views. It does not touch the views themselves. It writes null into these fields whether or not
   * bind ever ran.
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
    target.tv_jiesuan = null;
    target.tv_zongmoney = null;
    target.tv_yimoney = null;
    target.tv_yumoney = null;
    target.tv_kaitime = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_huifangtime = null;
    target.tv_qita = null;
    target.tv_chakan = null;
    target.tvIntegralNum = null;
    target.etIntegralBack = null;
    target.llIntegralBack = null;
    target.tv_youhuijine = null;
    target.zongtuikuan = null;
    target.tv_heji = null;
    target.tv_kaidanren = null;
    target.tv_number = null;
    target.tv_baocun = null;
    target.tv_beizhu = null;
    target.llBg = null;
    // viewLine is cleared like the others, even though bind stored it without a cast.
    target.viewLine = null;
    target.tv_spnum = null;
    target.iv_xianjin = null;
    target.iv_cunyue = null;
    target.iv_dayin = null;
    target.tv_gift_title = null;
    target.lv_product_details = null;
    target.iv_jiantou = null;
  }
}
