/*
 * Connects the operations-analysis layout to a Fenxiquanbu. bind looks up each view by id and
 * stores it in the matching activity field. The fields are the status bar, the title bar's text,
 * image and container views, and six entry rows. unbind sets the same twelve fields back to null.
 * No click handlers are set up here; Fenxiquanbu adds its own listeners after binding.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Fenxiquanbu$$ViewBinder<T extends Fenxiquanbu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The status bar field is a plain View, so the found view is stored directly without castView.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    // Each of the six entry rows is required; a layout that lacks one makes findRequiredView fail
    // during bind.
    view = finder.findRequiredView(source, R.id.ll_jrfx, "field 'll_jrfx'");
    target.ll_jrfx = finder.castView(view, R.id.ll_jrfx, "field 'll_jrfx'");
    view = finder.findRequiredView(source, R.id.ll_xspm, "field 'll_xspm'");
    target.ll_xspm = finder.castView(view, R.id.ll_xspm, "field 'll_xspm'");
    view = finder.findRequiredView(source, R.id.ll_benyue, "field 'll_benyue'");
    target.ll_benyue = finder.castView(view, R.id.ll_benyue, "field 'll_benyue'");
    view = finder.findRequiredView(source, R.id.ll_khfenxi, "field 'll_khfenxi'");
    target.ll_khfenxi = finder.castView(view, R.id.ll_khfenxi, "field 'll_khfenxi'");
    view = finder.findRequiredView(source, R.id.ll_shangpinfenxi, "field 'll_shangpinfenxi'");
    target.ll_shangpinfenxi = finder.castView(view, R.id.ll_shangpinfenxi, "field 'll_shangpinfenxi'");
    view = finder.findRequiredView(source, R.id.ll_gongyingshangfx, "field 'll_gongyingshangfx'");
    target.ll_gongyingshangfx = finder.castView(view, R.id.ll_gongyingshangfx, "field 'll_gongyingshangfx'");
  }

  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.tvPublicTitlebarCenter = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.ll_jrfx = null;
    target.ll_xspm = null;
    target.ll_benyue = null;
    target.ll_khfenxi = null;
    target.ll_shangpinfenxi = null;
    target.ll_gongyingshangfx = null;
  }
}
