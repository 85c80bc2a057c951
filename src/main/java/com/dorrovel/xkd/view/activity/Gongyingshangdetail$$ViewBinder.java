/*
 * Wires the supplier detail screen's annotated view fields to their views and clears them again.
 * ButterKnife.bind(activity) leads to bind, which finds each view by id in the source, casts it to
 * the field's type and stores it on the target; unbind nulls the same ten fields so the activity
 * no longer holds those views afterwards.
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
 * The bound on T lets this binder serve Gongyingshangdetail and any subclass of it.
 */
public class Gongyingshangdetail$$ViewBinder<T extends Gongyingshangdetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // statusBar is declared as a plain View, so the found view needs no castView step; every
        // other field goes through castView to be checked against its declared type.
        target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // findRequiredView fails instead of returning null when the id is missing from source, and
        // the quoted field name is what appears in that error and in a failed cast.
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.tvPublicTitlebarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.swipeTarget = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.tvShanchu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shanchu, "field 'tvShanchu'"), R.id.tv_shanchu, "field 'tvShanchu'");
        target.tvXiugai = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xiugai, "field 'tvXiugai'"), R.id.tv_xiugai, "field 'tvXiugai'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same order bind set them; after this, any use of these fields
        // on the target finds null.
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.tvShanchu = null;
        target.tvXiugai = null;
    }
}
