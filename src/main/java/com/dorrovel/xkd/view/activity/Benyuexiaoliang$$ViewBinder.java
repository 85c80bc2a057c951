/*
 * Connects the activity's annotated view fields to the views of its inflated layout, and clears
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target. unbind nulls the same eleven fields. bind must run after the
 * layout is set, since every lookup is for a required view.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Typed on the activity itself, so it can assign the package-private fields directly.
 */
public class Benyuexiaoliang$$ViewBinder<T extends Benyuexiaoliang> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each pair of lines finds a view and
        // then assigns it.
        View view;
        // findRequiredView fails with an error that names the quoted field if the id is absent, so
        // a layout missing any of these ids breaks the screen on start. statusBar stays a plain
        // View and needs no cast.
        view = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.statusBar = view;
        view = (View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        // castView checks the found view against the field's type and reports the same field
        // description if it doesn't match.
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = (View) finder.findRequiredView(source, R.id.ll_dakai, "field 'll_dakai'");
        target.ll_dakai = (LinearLayout) finder.castView(view, R.id.ll_dakai, "field 'll_dakai'");
        view = (View) finder.findRequiredView(source, R.id.tv_kaishitime, "field 'tv_kaishitime'");
        target.tv_kaishitime = (TextView) finder.castView(view, R.id.tv_kaishitime, "field 'tv_kaishitime'");
        view = (View) finder.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime'");
        target.tv_endtime = (TextView) finder.castView(view, R.id.tv_endtime, "field 'tv_endtime'");
    }

    @Override
    public void unbind(T target) {
        // From here on the fields are null, so the views can be collected once the screen is gone,
        // and nothing may touch them afterwards.
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.ll_dakai = null;
        target.tv_kaishitime = null;
        target.tv_endtime = null;
    }
}
