/*
 * Connects each @Bind field of the customer list activity to its view. bind looks up every id in
 * the source through the Finder, casts the view to the field's declared type and stores it on the
 * target. unbind sets the same 17 fields back to null. bind has to run before the activity reads
 * any of these fields, and once unbind has run they all read null again.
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
 * The type parameter lets one binder serve Kehufenxi or any subclass of it, because the fields are
 * assigned through the target.
 */
public class Kehufenxi$$ViewBinder<T extends Kehufenxi> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it is cast and
    // stored.
    View view;
    // statusBar is declared as a plain View, so it is stored without a castView step.
    // findRequiredView throws, with the quoted field description in its message, if the id is not
    // present in the source.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView takes the id and field description as well as the view, so that a failed cast can
    // name the field and the id in its error.
    target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    target.etActivityKehuguanliSearch = (EditText) finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    view = finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
    target.tvActivityKehuguanliPaixu = (TextView) finder.castView(view, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
    view = finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    target.llActivityKehuguanliBg = (LinearLayout) finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = (ImageView) finder.castView(view, R.id.search_clear, "field 'searchClear'");
    // The four filter labels are bound in the same way as the others, and the activity's click
    // handlers depend on all four being non-null.
    view = finder.findRequiredView(source, R.id.tv_yi, "field 'tv_yi'");
    target.tv_yi = (TextView) finder.castView(view, R.id.tv_yi, "field 'tv_yi'");
    view = finder.findRequiredView(source, R.id.tv_san, "field 'tv_san'");
    target.tv_san = (TextView) finder.castView(view, R.id.tv_san, "field 'tv_san'");
    view = finder.findRequiredView(source, R.id.tv_liu, "field 'tv_liu'");
    target.tv_liu = (TextView) finder.castView(view, R.id.tv_liu, "field 'tv_liu'");
    view = finder.findRequiredView(source, R.id.tv_yinian, "field 'tv_yinian'");
    target.tv_yinian = (TextView) finder.castView(view, R.id.tv_yinian, "field 'tv_yinian'");
    view = finder.findRequiredView(source, R.id.yiweigou, "field 'yiweigou'");
    target.yiweigou = (ImageView) finder.castView(view, R.id.yiweigou, "field 'yiweigou'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order and number as bind sets them, which drops the
    // target's references to the views. A field added to bind also needs a null here.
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
    target.tv_yi = null;
    target.tv_san = null;
    target.tv_liu = null;
    target.tv_yinian = null;
    target.yiweigou = null;
  }
}
