/*
 * Fills each @Bind view field of the gift-list activity from the inflated layout and clears those
 * fields again. bind resolves every layout id through the ButterKnife finder. The finder throws
 * when a required id is missing, naming the field from the description string, and castView
 * converts the view to the field's declared type. unbind nulls the same set of fields. bind must
 * run before any activity code reads these fields, and after unbind every one of them is null.
 */
package com.dorrovel.xkd.view.activity;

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

/**
 * The bound T may be the activity or a subclass. The fields it writes have package access, so this
 * binder has to stay in the activity's package.
 */
public class ZPActivityKaiDanGiftList$$ViewBinder<T extends ZPActivityKaiDanGiftList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // statusBar and viewLine are declared as plain View, so they skip castView. Every other
        // field goes through castView, which reports the id and field name if the layout holds a
        // different view type.
        target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.ivPublicTitlebarLeft1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.tvPublicTitlebarRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.tvPublicTitlebarCenter = finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.swipeTarget = finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.etActivityKehuguanliSearch = finder.castView((View) finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'"), R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        target.searchClear = finder.castView((View) finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
        // The field name and the layout id differ here: cart is bound to iv_car. Renaming either
        // side needs the matching change in the activity's @Bind annotation.
        target.cart = finder.castView((View) finder.findRequiredView(source, R.id.iv_car, "field 'cart'"), R.id.iv_car, "field 'cart'");
        // activityMain reads the id action_main, not an activity_main id.
        target.activityMain = finder.castView((View) finder.findRequiredView(source, R.id.action_main, "field 'activityMain'"), R.id.action_main, "field 'activityMain'");
        target.llBg = finder.castView((View) finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'"), R.id.ll_bg, "field 'llBg'");
        target.viewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ll_saoma = finder.castView((View) finder.findRequiredView(source, R.id.ll_saoma, "field 'll_saoma'"), R.id.ll_saoma, "field 'll_saoma'");
        target.ll_menu = finder.castView((View) finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'"), R.id.ll_menu, "field 'll_menu'");
        target.tv_zhansi = finder.castView((View) finder.findRequiredView(source, R.id.tv_zhansi, "field 'tv_zhansi'"), R.id.tv_zhansi, "field 'tv_zhansi'");
        // The scanner field is typed Yemian, so the view inflated at zbar_scan_view must be that
        // type or castView fails.
        target.mZBarScannerView = finder.castView((View) finder.findRequiredView(source, R.id.zbar_scan_view, "field 'mZBarScannerView'"), R.id.zbar_scan_view, "field 'mZBarScannerView'");
        target.tv_heji = finder.castView((View) finder.findRequiredView(source, R.id.tv_heji, "field 'tv_heji'"), R.id.tv_heji, "field 'tv_heji'");
        target.tv_heji_visibe = finder.castView((View) finder.findRequiredView(source, R.id.tv_heji_visibe, "field 'tv_heji_visibe'"), R.id.tv_heji_visibe, "field 'tv_heji_visibe'");
        target.tv_number = finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'"), R.id.tv_number, "field 'tv_number'");
        // iv_saixuantu is bound to the layout id iv_jiantou.
        target.iv_saixuantu = finder.castView((View) finder.findRequiredView(source, R.id.iv_jiantou, "field 'iv_saixuantu'"), R.id.iv_jiantou, "field 'iv_saixuantu'");
        target.tv_xiansi = finder.castView((View) finder.findRequiredView(source, R.id.tv_xiansi, "field 'tv_xiansi'"), R.id.tv_xiansi, "field 'tv_xiansi'");
    }

    @Override
    public void unbind(T target) {
        // This must clear exactly the fields that bind sets. A field left out here keeps its view
        // referenced after unbinding.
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
        target.ll_menu = null;
        target.tv_zhansi = null;
        target.mZBarScannerView = null;
        target.tv_heji = null;
        target.tv_heji_visibe = null;
        target.tv_number = null;
        target.iv_saixuantu = null;
        target.tv_xiansi = null;
    }
}
