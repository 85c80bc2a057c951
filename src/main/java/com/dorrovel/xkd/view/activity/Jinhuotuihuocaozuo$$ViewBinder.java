/*
 * Connects every view field of Jinhuotuihuocaozuo to the view with the matching resource id inside
 * the source hierarchy, and clears those same fields again on unbind. For each field, bind looks
 * the id up with a required lookup and then casts the result to the field's declared type. The
 * quoted string passed with each id names the field, so any binding error points at the field
 * concerned. bind must run only after the activity has set its layout, because the lookups search
 * the views that layout inflated; the activity's onCreate calls setContentView before
 * ButterKnife.bind for this reason.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * T is bounded by the activity type so the binder can assign the activity's package-private view
 * fields directly; it works only because this class sits in the same package as the activity.
 */
public class Jinhuotuihuocaozuo$$ViewBinder<T extends com.dorrovel.xkd.view.activity.Jinhuotuihuocaozuo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is stored in its field
    // before the next lookup overwrites it.
    View view;
    // statusBar is declared as a plain View, so the found view is assigned without a castView
    // step; viewLine below works the same way.
    view = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    // Every other field follows a two-step pattern: findRequiredView fails if the id is missing
    // from the layout, and castView then checks that the view fits the field's declared widget
    // type.
    view = (View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    // swipeTarget is the RecyclerView that the activity later fills with the order's returnable
    // products.
    view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    // multipleStatusView is the widget the activity uses to show and hide its loading state around
    // network calls.
    view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = (View) finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan'");
    target.tv_jiesuan = (TextView) finder.castView(view, R.id.tv_jiesuan, "field 'tv_jiesuan'");
    view = (View) finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'");
    target.tv_zongmoney = (TextView) finder.castView(view, R.id.tv_zongmoney, "field 'tv_zongmoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_yimoney, "field 'tv_yimoney'");
    target.tv_yimoney = (TextView) finder.castView(view, R.id.tv_yimoney, "field 'tv_yimoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_yumoney, "field 'tv_yumoney'");
    target.tv_yumoney = (TextView) finder.castView(view, R.id.tv_yumoney, "field 'tv_yumoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_kaitime, "field 'tv_kaitime'");
    target.tv_kaitime = (TextView) finder.castView(view, R.id.tv_kaitime, "field 'tv_kaitime'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_huifangtime, "field 'tv_huifangtime'");
    target.tv_huifangtime = (TextView) finder.castView(view, R.id.tv_huifangtime, "field 'tv_huifangtime'");
    view = (View) finder.findRequiredView(source, R.id.tv_qita, "field 'tv_qita'");
    target.tv_qita = (TextView) finder.castView(view, R.id.tv_qita, "field 'tv_qita'");
    view = (View) finder.findRequiredView(source, R.id.tv_chakan, "field 'tv_chakan'");
    target.tv_chakan = (TextView) finder.castView(view, R.id.tv_chakan, "field 'tv_chakan'");
    view = (View) finder.findRequiredView(source, R.id.tv_youhuijine, "field 'tv_youhuijine'");
    target.tv_youhuijine = (TextView) finder.castView(view, R.id.tv_youhuijine, "field 'tv_youhuijine'");
    view = (View) finder.findRequiredView(source, R.id.zongtuikuan, "field 'zongtuikuan'");
    target.zongtuikuan = (TextView) finder.castView(view, R.id.zongtuikuan, "field 'zongtuikuan'");
    view = (View) finder.findRequiredView(source, R.id.tv_heji, "field 'tv_heji'");
    target.tv_heji = (TextView) finder.castView(view, R.id.tv_heji, "field 'tv_heji'");
    view = (View) finder.findRequiredView(source, R.id.tv_kaidanren, "field 'tv_kaidanren'");
    target.tv_kaidanren = (TextView) finder.castView(view, R.id.tv_kaidanren, "field 'tv_kaidanren'");
    view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = (TextView) finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = (View) finder.findRequiredView(source, R.id.tv_baocun, "field 'tv_baocun'");
    target.tv_baocun = (TextView) finder.castView(view, R.id.tv_baocun, "field 'tv_baocun'");
    // tv_beizhu is bound as an EditText despite its prefix, because the activity reads typed
    // remark text from it when submitting.
    view = (View) finder.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu'");
    target.tv_beizhu = (EditText) finder.castView(view, R.id.tv_beizhu, "field 'tv_beizhu'");
    view = (View) finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = (LinearLayout) finder.castView(view, R.id.ll_bg, "field 'llBg'");
    // viewLine is also a plain View; the activity only reads its on-screen location, so no cast is
    // needed.
    view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = (View) finder.findRequiredView(source, R.id.iv_dayin, "field 'iv_dayin'");
    target.iv_dayin = (ImageView) finder.castView(view, R.id.iv_dayin, "field 'iv_dayin'");
    view = (View) finder.findRequiredView(source, R.id.iv_cunyue, "field 'iv_cunyue'");
    target.iv_cunyue = (ImageView) finder.castView(view, R.id.iv_cunyue, "field 'iv_cunyue'");
    view = (View) finder.findRequiredView(source, R.id.tv_spnum, "field 'tv_spnum'");
    target.tv_spnum = (TextView) finder.castView(view, R.id.tv_spnum, "field 'tv_spnum'");
    view = (View) finder.findRequiredView(source, R.id.tv_qykuan, "field 'tv_qykuan'");
    target.tv_qykuan = (TextView) finder.castView(view, R.id.tv_qykuan, "field 'tv_qykuan'");
    view = (View) finder.findRequiredView(source, R.id.iv_jiantou, "field 'iv_jiantou'");
    target.iv_jiantou = (ImageView) finder.castView(view, R.id.iv_jiantou, "field 'iv_jiantou'");
  }

  /**
   * Sets to null every field that bind assigned, in the same order, so the activity no longer
   * holds its views after unbinding. Any field added to bind must also be cleared here.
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
    target.tv_youhuijine = null;
    target.zongtuikuan = null;
    target.tv_heji = null;
    target.tv_kaidanren = null;
    target.tv_number = null;
    target.tv_baocun = null;
    target.tv_beizhu = null;
    target.llBg = null;
    target.viewLine = null;
    target.iv_dayin = null;
    target.iv_cunyue = null;
    target.tv_spnum = null;
    target.tv_qykuan = null;
    target.iv_jiantou = null;
  }
}
