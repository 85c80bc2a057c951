/*
 * Copies the activity's title bar, list, status view and bottom action views from the inflated
 * layout into its fields, and clears them again. bind must run before any of those fields is read,
 * and after unbind every one of them is null.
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
 * Connects ButterKnife to Gyggyshangpinlist; T can be that activity or a subclass, so one binder
 * covers both.
 */
public class Gyggyshangpinlist$$ViewBinder<T extends Gyggyshangpinlist> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id in source and then cast to its field's type. findRequiredView
     * fails with an error naming the field when the id is absent, so a layout that drops any of
     * these eleven ids breaks binding at startup. statusBar stays a plain View and needs no cast.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.statusBar = view;
        view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.tv_shanchu, "field 'tvShanchu'");
        target.tvShanchu = (TextView) finder.castView(view, R.id.tv_shanchu, "field 'tvShanchu'");
        view = finder.findRequiredView(source, R.id.tv_xiugai, "field 'tvXiugai'");
        target.tvXiugai = (TextView) finder.castView(view, R.id.tv_xiugai, "field 'tvXiugai'");
        // ll_cang keeps its underscore name because the binder writes the activity field directly,
        // so renaming one means renaming the other.
        view = finder.findRequiredView(source, R.id.ll_cang, "field 'll_cang'");
        target.ll_cang = (LinearLayout) finder.castView(view, R.id.ll_cang, "field 'll_cang'");
    }

    /**
     * Drops the references set in bind so the views can be released with the activity; any field
     * read after this is null.
     */
    @Override
    public void unbind(T target) {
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
        target.ll_cang = null;
    }
}
