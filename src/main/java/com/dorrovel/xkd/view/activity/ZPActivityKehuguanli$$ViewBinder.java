/*
 * Connects the views of the customer-list layout to the activity's fields, and disconnects them
 * again. bind looks up each of eighteen views by resource ID in the given source through the
 * ButterKnife finder, checks its type, and assigns it to the matching field of the target. unbind
 * sets the same eighteen fields back to null. The fields are assigned directly from this class, so
 * they must stay non-private and in the same package.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type parameter is bound to the customer-list activity, so the same binder also works for
 * subclasses of it, since they inherit the bound fields.
 */
public class ZPActivityKehuguanli$$ViewBinder<T extends ZPActivityKehuguanli> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // statusBar is declared as a plain View, so it is assigned with a direct cast and needs no
        // castView type check.
        target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // castView checks that the found view can be assigned to the field's declared type, and
        // fails with the same field description otherwise. A layout that changes a view's class
        // under the same ID therefore fails here at bind time, not later at first use.
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.tvPublicTitlebarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.swipeTarget = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.etActivityKehuguanliSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'"), R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        target.tvActivityKehuguanliPaixu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'"), R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
        target.llActivityKehuguanliBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'"), R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        target.searchClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
        target.tv_ykje = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ykje, "field 'tv_ykje'"), R.id.tv_ykje, "field 'tv_ykje'");
        target.tv_qkze = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_qkze, "field 'tv_qkze'"), R.id.tv_qkze, "field 'tv_qkze'");
        target.tv_khnum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_khnum, "field 'tv_khnum'"), R.id.tv_khnum, "field 'tv_khnum'");
        target.ll_saixuan = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_saixuan, "field 'll_saixuan'"), R.id.ll_saixuan, "field 'll_saixuan'");
        target.iv_saixuantu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_saixuantu, "field 'iv_saixuantu'"), R.id.iv_saixuantu, "field 'iv_saixuantu'");
        target.tv_topce = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_topce, "field 'tv_topce'"), R.id.tv_topce, "field 'tv_topce'");
    }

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
        target.etActivityKehuguanliSearch = null;
        target.tvActivityKehuguanliPaixu = null;
        target.llActivityKehuguanliBg = null;
        target.searchClear = null;
        target.tv_ykje = null;
        target.tv_qkze = null;
        target.tv_khnum = null;
        target.ll_saixuan = null;
        target.iv_saixuantu = null;
        target.tv_topce = null;
    }
}
