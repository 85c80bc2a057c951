/*
 * Binds the five header views of HomeFragment.ViewHolder (the banner, the store-name text, the
 * down and up arrow icons and their container) from the header view passed as source. ButterKnife
 * reaches it through the ButterKnife.bind call in the ViewHolder constructor, and unbind clears
 * the same five fields.
 */
package com.dorrovel.xkd.view.fragment;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class HomeFragment$ViewHolder$$ViewBinder<T extends HomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    target.ivTitleBarCenter = finder.castView(finder.findRequiredView(source, R.id.iv_titlebar_center, "field 'ivTitleBarCenter'"), R.id.iv_titlebar_center, "field 'ivTitleBarCenter'");
    target.ivTitleBarCenterUp = finder.castView(finder.findRequiredView(source, R.id.iv_titlebar_center_up, "field 'ivTitleBarCenterUp'"), R.id.iv_titlebar_center_up, "field 'ivTitleBarCenterUp'");
    target.tvTitleBarCenter = finder.castView(finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvTitleBarCenter'"), R.id.tv_public_titlebar_center, "field 'tvTitleBarCenter'");
    target.llCenter = finder.castView(finder.findRequiredView(source, R.id.ll_public_titlebar_center, "field 'llCenter'"), R.id.ll_public_titlebar_center, "field 'llCenter'");
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.ivTitleBarCenter = null;
    target.ivTitleBarCenterUp = null;
    target.tvTitleBarCenter = null;
    target.llCenter = null;
  }
}
