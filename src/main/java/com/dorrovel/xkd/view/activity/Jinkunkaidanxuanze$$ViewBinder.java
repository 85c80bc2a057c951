/*
 * Binds the activity's layout views to its fields for the ButterKnife runtime and releases them
 * again. bind looks up each id in the given source through the Finder, casts the view to the
 * field's declared type and stores it on the target; unbind sets the same fields back to null.
 * Every lookup here is required, so a layout without one of these ids makes bind throw while the
 * activity starts. The two methods must list the same fields, or an unbound activity keeps stale
 * view references.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type bound T extends Jinkunkaidanxuanze lets subclasses of the activity reuse this binder.
 * The fields are assigned directly, so they must stay non-private in the activity.
 */
public class Jinkunkaidanxuanze$$ViewBinder<T extends Jinkunkaidanxuanze> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches. The description string passed with each id names the
   * field in the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // status_bar and view_line go into plain View fields, so these two need no castView step.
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
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    // The id iv_car fills the field cart and action_main fills activityMain, so these field names
    // do not match their ids; search by id when tracing these views.
    view = finder.findRequiredView(source, R.id.iv_car, "field 'cart'");
    target.cart = finder.castView(view, R.id.iv_car, "field 'cart'");
    view = finder.findRequiredView(source, R.id.action_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.action_main, "field 'activityMain'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.ll_saoma, "field 'll_saoma'");
    target.ll_saoma = finder.castView(view, R.id.ll_saoma, "field 'll_saoma'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'");
    target.ll_menu = finder.castView(view, R.id.ll_menu, "field 'll_menu'");
    view = finder.findRequiredView(source, R.id.tv_zhansi, "field 'tv_zhansi'");
    target.tv_zhansi = finder.castView(view, R.id.tv_zhansi, "field 'tv_zhansi'");
    view = finder.findRequiredView(source, R.id.tv_zhanssssi, "field 'tv_zhanssssi'");
    target.tv_zhanssssi = finder.castView(view, R.id.tv_zhanssssi, "field 'tv_zhanssssi'");
    view = finder.findRequiredView(source, R.id.tv_heji, "field 'tv_heji'");
    target.tv_heji = finder.castView(view, R.id.tv_heji, "field 'tv_heji'");
    view = finder.findRequiredView(source, R.id.iv_jiantou, "field 'iv_jiantou'");
    target.iv_jiantou = finder.castView(view, R.id.iv_jiantou, "field 'iv_jiantou'");
    view = finder.findRequiredView(source, R.id.tv_khnum, "field 'tv_khnum'");
    target.tv_khnum = finder.castView(view, R.id.tv_khnum, "field 'tv_khnum'");
    view = finder.findRequiredView(source, R.id.ll_saixuan, "field 'll_saixuan'");
    target.ll_saixuan = finder.castView(view, R.id.ll_saixuan, "field 'll_saixuan'");
    view = finder.findRequiredView(source, R.id.iv_saixuantu, "field 'iv_saixuantu'");
    target.iv_saixuantu = finder.castView(view, R.id.iv_saixuantu, "field 'iv_saixuantu'");
    view = finder.findRequiredView(source, R.id.tv_topce, "field 'tv_topce'");
    target.tv_topce = finder.castView(view, R.id.tv_topce, "field 'tv_topce'");
  }

  /**
   * Clears, in the same order, every field that bind fills. A field added to bind needs a matching
   * line here.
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
    target.tvNumber = null;
    target.cart = null;
    target.activityMain = null;
    target.llBg = null;
    target.viewLine = null;
    target.ll_saoma = null;
    target.ll_menu = null;
    target.tv_zhansi = null;
    target.tv_zhanssssi = null;
    target.tv_heji = null;
    target.iv_jiantou = null;
    target.tv_khnum = null;
    target.ll_saixuan = null;
    target.iv_saixuantu = null;
    target.tv_topce = null;
  }
}
