/*
 * Copies each layout view the Spfx screen needs into the matching field of a target Spfx, and
 * later clears those fields again. bind looks up every id in the source, casts the view to the
 * field's declared type and assigns it. unbind sets the same fourteen fields back to null. bind
 * has to run before the screen touches any of these fields, and after unbind the target no longer
 * holds the views.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Typed as T extends Spfx so it can write Spfx's package-visible fields directly; a layout view
 * whose type does not match its field is caught at the castView call for that field.
 */
public class Spfx$$ViewBinder<T extends Spfx> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with the quoted field description when the id
   * is absent from source, so every id here must exist in the inflated layout. statusBar is kept
   * as a plain View and needs no cast.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.zongxiaoshoue, "field 'zongxiaoshoue'");
    target.zongxiaoshoue = finder.castView(view, R.id.zongxiaoshoue, "field 'zongxiaoshoue'");
    view = finder.findRequiredView(source, R.id.shishou, "field 'shishou'");
    target.shishou = finder.castView(view, R.id.shishou, "field 'shishou'");
    view = finder.findRequiredView(source, R.id.chengben, "field 'chengben'");
    target.chengben = finder.castView(view, R.id.chengben, "field 'chengben'");
    view = finder.findRequiredView(source, R.id.zonglirun, "field 'zonglirun'");
    target.zonglirun = finder.castView(view, R.id.zonglirun, "field 'zonglirun'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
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
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_right_2, "field 'iv_public_titlebar_right_2'");
    target.iv_public_titlebar_right_2 = finder.castView(view, R.id.iv_public_titlebar_right_2, "field 'iv_public_titlebar_right_2'");
    view = finder.findRequiredView(source, R.id.tv_xiangxifenxi, "field 'tv_xiangxifenxi'");
    target.tv_xiangxifenxi = finder.castView(view, R.id.tv_xiangxifenxi, "field 'tv_xiangxifenxi'");
    view = finder.findRequiredView(source, R.id.tv_topce, "field 'tv_topce'");
    target.tv_topce = finder.castView(view, R.id.tv_topce, "field 'tv_topce'");
  }

  /**
   * Clears the same fourteen fields that bind sets; after this, any use of them through target
   * sees null.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.zongxiaoshoue = null;
    target.shishou = null;
    target.chengben = null;
    target.zonglirun = null;
    target.multipleStatusView = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.iv_public_titlebar_right_2 = null;
    target.tv_xiangxifenxi = null;
    target.tv_topce = null;
  }
}
