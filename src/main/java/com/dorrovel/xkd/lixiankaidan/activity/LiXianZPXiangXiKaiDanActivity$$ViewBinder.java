/*
 * Puts the activity's seven views from its inflated layout into the activity's fields, and clears
 * them again on unbind. Each view is looked up by resource ID with findRequiredView, which throws
 * when the ID is absent. castView then casts it to the field's declared type. The quoted field
 * description is what those error messages name.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class LiXianZPXiangXiKaiDanActivity$$ViewBinder<T extends com.dorrovel.xkd.lixiankaidan.activity.LiXianZPXiangXiKaiDanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // ButterKnife.bind(this) in onCreate calls this after setContentView. The lookups run in field
    // order, so a missing view stops binding at that field and leaves the later fields unset.
    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
  }

  /**
   * Nulls every reference that bind set, in the same order, so the activity holds no views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.tvSubmit = null;
    target.multipleStatusView = null;
    target.swipeTarget = null;
  }
}
