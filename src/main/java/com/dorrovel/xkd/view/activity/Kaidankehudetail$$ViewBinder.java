/*
 * Fills the activity's view fields from its layout and clears them again. bind looks up each view
 * by resource id on the source and stores it on the target, and unbind sets the same fields back
 * to null. bind must run after the layout is set, because every lookup is required.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

@SuppressWarnings("ALL")
public class Kaidankehudetail$$ViewBinder<T extends com.dorrovel.xkd.view.activity.Kaidankehudetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description naming the field when the id is absent
    // from the layout, so a missing view surfaces at bind time rather than as a later null.
    // statusBar is typed as plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView converts the found view to the field's declared type. A layout view of a different
    // class fails here, again reporting the field description.
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_shanchu, "field 'tvShanchu'");
    target.tvShanchu = finder.castView(view, R.id.tv_shanchu, "field 'tvShanchu'");
    view = finder.findRequiredView(source, R.id.tv_xiugai, "field 'tvXiugai'");
    target.tvXiugai = finder.castView(view, R.id.tv_xiugai, "field 'tvXiugai'");
    view = finder.findRequiredView(source, R.id.ll_anniuyin, "field 'll_anniuyin'");
    target.ll_anniuyin = finder.castView(view, R.id.ll_anniuyin, "field 'll_anniuyin'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the target drop its references to the views; the fields stay
    // null until bind runs again.
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.tvShanchu = null;
    target.tvXiugai = null;
    target.ll_anniuyin = null;
  }
}
