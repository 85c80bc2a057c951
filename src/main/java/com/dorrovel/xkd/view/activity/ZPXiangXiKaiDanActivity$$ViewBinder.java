/*
 * Finds eight views by resource id inside the given source and stores them in fields of a
 * ZPXiangXiKaiDanActivity or a subclass of it. Unbind later clears those same eight fields to
 * null. Bind must run before the target reads any of them, and after unbind they read as null
 * again.
 */
package com.dorrovel.xkd.view.activity;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * Writes straight to the target's fields from another class in the package, so those fields cannot
 * be made private or renamed without breaking compilation here.
 */
public class ZPXiangXiKaiDanActivity$$ViewBinder<T extends ZPXiangXiKaiDanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // statusBar skips castView and takes the looked-up view as it comes. The other fields go
        // through castView, which fails with the quoted field name if the found view has another
        // type.
        target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.ivPublicTitlebarLeft1 = finder.castView(finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = finder.castView(finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.tvPublicTitlebarCenter = finder.castView(finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvSubmit = finder.castView(finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'"), R.id.tv_submit, "field 'tvSubmit'");
        target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.swipeTarget = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        target.tv_zhanwei = finder.castView(finder.findRequiredView(source, R.id.tv_zhanwei, "field 'tv_zhanwei'"), R.id.tv_zhanwei, "field 'tv_zhanwei'");
    }

    @Override
    public void unbind(T target) {
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarCenter = null;
        target.tvSubmit = null;
        target.multipleStatusView = null;
        target.swipeTarget = null;
        target.tv_zhanwei = null;
    }
}
