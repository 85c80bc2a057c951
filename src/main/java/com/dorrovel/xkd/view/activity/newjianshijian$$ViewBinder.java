/*
 * Binds six status-bar and title-bar views of newjianshijian to its fields by resource id, and
 * unbind nulls the same six; binding runs when the activity calls ButterKnife.bind(this). No click
 * listeners are set here, so the left-area click is wired by hand in the activity.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class newjianshijian$$ViewBinder<T extends newjianshijian> implements ButterKnife.ViewBinder<T> {

    /**
     * statusBar is stored as a plain View; the other five go through castView, which throws an
     * error naming the field if the found view's class doesn't match.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvPublicTitlebarCenter = finder.castView(view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), view.getId(), "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarRight = finder.castView(view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), view.getId(), "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = finder.castView(view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), view.getId(), "field 'llPublicTitlebarRight'");
        target.ivPublicTitlebarLeft1 = finder.castView(view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), view.getId(), "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = finder.castView(view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), view.getId(), "field 'llPublicTitlebarLeft'");
    }

    /**
     * Clears exactly the fields bind set; there is no listener to detach.
     */
    @Override public void unbind(T target) {
        target.statusBar = null;
        target.tvPublicTitlebarCenter = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
    }
}
