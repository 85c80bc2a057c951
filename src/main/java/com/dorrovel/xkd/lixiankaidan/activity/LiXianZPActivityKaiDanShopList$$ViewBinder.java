/*
 * Binds the screen's views into the fields of a LiXianZPActivityKaiDanShopList target and clears
 * them again. bind resolves each id against source through the ButterKnife Finder, casts the view
 * to the field's type and assigns it. unbind sets the same twenty fields to null. The two methods
 * must stay in step: a field added to only one of them is either never filled or never cleared.
 * The binder keeps no state of its own, so one instance can serve any number of targets.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.zbar.core.Yemian;

public class LiXianZPActivityKaiDanShopList$$ViewBinder<T extends com.dorrovel.xkd.lixiankaidan.activity.LiXianZPActivityKaiDanShopList> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the
        // inflated layout, so every view listed here must exist in the layout the activity sets.
        // statusBar is typed View, so the found view is stored without a castView step.
        view = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.statusBar = (View) view;

        view = (View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        // castView checks the found view against the field's type and reports the same description
        // if they do not match. That is why each binding repeats both the id and the field name.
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

        view = (View) finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        target.etActivityKehuguanliSearch = (EditText) finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");

        view = (View) finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
        target.searchClear = (ImageView) finder.castView(view, R.id.search_clear, "field 'searchClear'");

        view = (View) finder.findRequiredView(source, R.id.iv_car, "field 'cart'");
        target.cart = (ImageView) finder.castView(view, R.id.iv_car, "field 'cart'");

        // The description names the target field, not the id. action_main fills activityMain,
        // iv_car fills cart and iv_jiantou fills iv_saixuantu, so renaming an id or a field means
        // changing both places.
        view = (View) finder.findRequiredView(source, R.id.action_main, "field 'activityMain'");
        target.activityMain = (RelativeLayout) finder.castView(view, R.id.action_main, "field 'activityMain'");

        view = (View) finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.llBg = (LinearLayout) finder.castView(view, R.id.ll_bg, "field 'llBg'");

        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = (View) view;

        view = (View) finder.findRequiredView(source, R.id.ll_saoma, "field 'll_saoma'");
        target.ll_saoma = (LinearLayout) finder.castView(view, R.id.ll_saoma, "field 'll_saoma'");

        view = (View) finder.findRequiredView(source, R.id.tv_zhansi, "field 'tv_zhansi'");
        target.tv_zhansi = (TextView) finder.castView(view, R.id.tv_zhansi, "field 'tv_zhansi'");

        view = (View) finder.findRequiredView(source, R.id.zbar_scan_view, "field 'mZBarScannerView'");
        // The field type is the fully qualified Yemian class, so the cast succeeds only if
        // zbar_scan_view is declared with that class in the layout.
        target.mZBarScannerView = (com.dorrovel.xkd.view.zbar.core.Yemian) finder.castView(view, R.id.zbar_scan_view, "field 'mZBarScannerView'");

        view = (View) finder.findRequiredView(source, R.id.tv_heji, "field 'tv_heji'");
        target.tv_heji = (TextView) finder.castView(view, R.id.tv_heji, "field 'tv_heji'");

        view = (View) finder.findRequiredView(source, R.id.tv_heji_visibe, "field 'tv_heji_visibe'");
        target.tv_heji_visibe = (TextView) finder.castView(view, R.id.tv_heji_visibe, "field 'tv_heji_visibe'");

        view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
        target.tv_number = (TextView) finder.castView(view, R.id.tv_number, "field 'tv_number'");

        view = (View) finder.findRequiredView(source, R.id.iv_jiantou, "field 'iv_saixuantu'");
        target.iv_saixuantu = (ImageView) finder.castView(view, R.id.iv_jiantou, "field 'iv_saixuantu'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the target's references to the view tree. After unbind, every
        // one of these fields in the activity reads as null, so unbind must run only once the
        // views are no longer used.
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.etActivityKehuguanliSearch = null;
        target.searchClear = null;
        target.cart = null;
        target.activityMain = null;
        target.llBg = null;
        target.viewLine = null;
        target.ll_saoma = null;
        target.tv_zhansi = null;
        target.mZBarScannerView = null;
        target.tv_heji = null;
        target.tv_heji_visibe = null;
        target.tv_number = null;
        target.iv_saixuantu = null;
    }
}
