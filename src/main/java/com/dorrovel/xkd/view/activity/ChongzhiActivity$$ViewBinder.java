/*
 * Binds the nineteen @Bind-annotated view fields of ChongzhiActivity to views in its inflated
 * layout, and later clears them. ButterKnife.bind(activity) is called in onCreate after
 * setContentView. It looks up this binder by class name and calls bind with the activity as both
 * target and source, so the layout must already be in place. unbind resets every field that bind
 * set to null, so the activity stops holding its views.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * The fields are package-private because this binder lives in the same package and writes them
 * directly. The type parameter lets the binder also accept subclasses of ChongzhiActivity.
 */
public class ChongzhiActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.ChongzhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view is then cast to its field's type
    // before it is assigned.
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field description
    // goes into that error. statusBar is a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    // castView reports the same field description if the view is not a TextView. A type change in
    // the layout therefore fails here, at bind time, rather than at first use.
    target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    // The four bundle rows and their check icons follow. ChongzhiActivity puts click listeners on
    // these rows, so each id must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_shiyuan, "field 'll_shiyuan'");
    target.ll_shiyuan = (LinearLayout) finder.castView(view, R.id.ll_shiyuan, "field 'll_shiyuan'");
    view = finder.findRequiredView(source, R.id.ll_sanshi, "field 'll_sanshi'");
    target.ll_sanshi = (LinearLayout) finder.castView(view, R.id.ll_sanshi, "field 'll_sanshi'");
    view = finder.findRequiredView(source, R.id.ll_wushi, "field 'll_wushi'");
    target.ll_wushi = (LinearLayout) finder.castView(view, R.id.ll_wushi, "field 'll_wushi'");
    view = finder.findRequiredView(source, R.id.ll_yibai, "field 'll_yibai'");
    target.ll_yibai = (LinearLayout) finder.castView(view, R.id.ll_yibai, "field 'll_yibai'");
    view = finder.findRequiredView(source, R.id.iv_shiyuan, "field 'iv_shiyuan'");
    target.iv_shiyuan = (ImageView) finder.castView(view, R.id.iv_shiyuan, "field 'iv_shiyuan'");
    view = finder.findRequiredView(source, R.id.iv_sanshi, "field 'iv_sanshi'");
    target.iv_sanshi = (ImageView) finder.castView(view, R.id.iv_sanshi, "field 'iv_sanshi'");
    view = finder.findRequiredView(source, R.id.iv_wushi, "field 'iv_wushi'");
    target.iv_wushi = (ImageView) finder.castView(view, R.id.iv_wushi, "field 'iv_wushi'");
    view = finder.findRequiredView(source, R.id.iv_yibai, "field 'iv_yibai'");
    target.iv_yibai = (ImageView) finder.castView(view, R.id.iv_yibai, "field 'iv_yibai'");
    // The two payment-method rows and their icons are required for the same reason as the bundle
    // rows.
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'll_zhifubao'");
    target.ll_zhifubao = (LinearLayout) finder.castView(view, R.id.ll_zhifubao, "field 'll_zhifubao'");
    view = finder.findRequiredView(source, R.id.iv_zhifubao, "field 'iv_zhifubao'");
    target.iv_zhifubao = (ImageView) finder.castView(view, R.id.iv_zhifubao, "field 'iv_zhifubao'");
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin'");
    target.ll_weixin = (LinearLayout) finder.castView(view, R.id.ll_weixin, "field 'll_weixin'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin'");
    target.iv_weixin = (ImageView) finder.castView(view, R.id.iv_weixin, "field 'iv_weixin'");
    view = finder.findRequiredView(source, R.id.tv_chongzhi, "field 'tv_chongzhi'");
    target.tv_chongzhi = (TextView) finder.castView(view, R.id.tv_chongzhi, "field 'tv_chongzhi'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared, in the same order they were set. The views themselves are
    // left untouched.
    target.statusBar = null;
    target.tvPublicTitlebarCenter = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.ll_shiyuan = null;
    target.ll_sanshi = null;
    target.ll_wushi = null;
    target.ll_yibai = null;
    target.iv_shiyuan = null;
    target.iv_sanshi = null;
    target.iv_wushi = null;
    target.iv_yibai = null;
    target.ll_zhifubao = null;
    target.iv_zhifubao = null;
    target.ll_weixin = null;
    target.iv_weixin = null;
    target.tv_chongzhi = null;
  }
}
