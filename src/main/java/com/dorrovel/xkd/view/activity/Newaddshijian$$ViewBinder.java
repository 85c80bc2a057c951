/*
 * Generated ButterKnife binder that fills the ten annotated view fields of Newaddshijian from its
 * inflated layout and clears them again. The activity's ButterKnife.bind call must come after
 * setContentView, because bind looks each view up by resource id in the source it is given. unbind
 * resets exactly the fields that bind assigned.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Newaddshijian$$ViewBinder<T extends Newaddshijian> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // statusBar is declared as a plain View, so the found view is assigned directly without a
        // castView step.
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
        view = finder.findRequiredView(source, R.id.et_shijian, "field 'et_shijian'");
        target.et_shijian = finder.castView(view, R.id.et_shijian, "field 'et_shijian'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_wancheng, "field 'tv_wancheng'");
        target.tv_wancheng = finder.castView(view, R.id.tv_wancheng, "field 'tv_wancheng'");
    }

    @Override
    public void unbind(T target) {
        target.statusBar = null;
        target.tvPublicTitlebarCenter = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.et_shijian = null;
        target.et_name = null;
        target.tv_time = null;
        target.tv_wancheng = null;
    }
}
