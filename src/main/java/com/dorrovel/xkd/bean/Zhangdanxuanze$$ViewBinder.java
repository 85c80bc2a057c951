/*
 * Connects the six @Bind view fields of a Zhangdanxuanze activity to its layout. bind looks up
 * each id in source through the Finder and casts the view to the field's type. unbind sets the
 * same six fields back to null so the target stops referencing those views. Any field added to or
 * removed from bind has to be mirrored in unbind.
 */
package com.dorrovel.xkd.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Zhangdanxuanze$$ViewBinder<T extends Zhangdanxuanze> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // field name identifies which binding failed.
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
        // The cast target is LinearLayout because that is the declared type of tv_jinhuotuihuo.
        // castView fails if the layout view has another type.
        view = finder.findRequiredView(source, R.id.tv_jinhuotuihuo, "field 'tv_jinhuotuihuo'");
        target.tv_jinhuotuihuo = finder.castView(view, R.id.tv_jinhuotuihuo, "field 'tv_jinhuotuihuo'");
    }

    @Override
    public void unbind(T target) {
        // These must be the same fields bind assigned; one left out keeps its view reachable after
        // unbinding.
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.tv_jinhuotuihuo = null;
    }
}
