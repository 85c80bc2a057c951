package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Fasongduanxinxiangqing$$ViewBinder<T extends Fasongduanxinxiangqing> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // View and its ID for 'statusBar'
        target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");

        // View and its ID for 'ivPublicTitlebarLeft1'
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");

        // View and its ID for 'llPublicTitlebarLeft'
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");

        // View and its ID for 'tvPublicTitlebarRight'
        target.tvPublicTitlebarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");

        // View and its ID for 'llPublicTitlebarRight'
        target.llPublicTitlebarRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");

        // View and its ID for 'tvPublicTitlebarCenter'
        target.tvPublicTitlebarCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");

        // View and its ID for 'name'
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");

        // View and its ID for 'neirong'
        target.neirong = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.neirong, "field 'neirong'"), R.id.neirong, "field 'neirong'");

        // View and its ID for 'tv_tiaoshu'
        target.tv_tiaoshu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tiaoshu, "field 'tv_tiaoshu'"), R.id.tv_tiaoshu, "field 'tv_tiaoshu'");

        // View and its ID for 'time'
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    }

    /**
     * Nulls each field that bind sets so the views are not kept after unbinding. Keep this list
     * matched with bind whenever a field is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.name = null;
        target.neirong = null;
        target.tv_tiaoshu = null;
        target.time = null;
    }
}
