/*
 * Connects the views in the Qiankuandetail layout to the activity's fields, and later clears those
 * fields. bind looks up each view by its resource id in source through the ButterKnife Finder.
 * Each view is required, and each one except the plain status bar View is cast to the field's
 * declared type. The quoted description names the field in the error the finder raises if a view
 * is missing or has the wrong type. unbind sets the same twenty fields back to null.
 * Qiankuandetail calls ButterKnife.bind only after setContentView, because the ids are looked up
 * in the inflated layout.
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

public class Qiankuandetail$$ViewBinder<T extends Qiankuandetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The status bar field is typed as a plain View, so it is assigned straight from
        // findRequiredView without a castView step.
        target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // For every typed field the view is first found, then cast to the field's class, with the
        // same id and description given to both calls.
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.tvPublicTitlebarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        // Qiankuandetail.initView gives this RecyclerView its layout manager and adapter, so the
        // view must exist before initView runs.
        target.swipeTarget = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        // Qiankuandetail's request callbacks show and hide loading on this view, so a missing id
        // would fail here rather than later in a callback.
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.tv_jiesuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan'"), R.id.tv_jiesuan, "field 'tv_jiesuan'");
        target.tv_zongmoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'"), R.id.tv_zongmoney, "field 'tv_zongmoney'");
        target.tv_yimoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yimoney, "field 'tv_yimoney'"), R.id.tv_yimoney, "field 'tv_yimoney'");
        target.tv_yumoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yumoney, "field 'tv_yumoney'"), R.id.tv_yumoney, "field 'tv_yumoney'");
        target.tv_kaitime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_kaitime, "field 'tv_kaitime'"), R.id.tv_kaitime, "field 'tv_kaitime'");
        target.tv_owe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_owe, "field 'tv_owe'"), R.id.tv_owe, "field 'tv_owe'");
        // The discount row container is bound separately from its text, because the activity only
        // changes the row's visibility.
        target.ll_discount = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_discount, "field 'll_discount'"), R.id.ll_discount, "field 'll_discount'");
        target.tv_discount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_discount, "field 'tv_discount'"), R.id.tv_discount, "field 'tv_discount'");
        target.tvRepaymentDetailsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_repayment_details_name, "field 'tvRepaymentDetailsName'"), R.id.tv_repayment_details_name, "field 'tvRepaymentDetailsName'");
        target.tvRepaymentDetailsPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_repayment_details_phone, "field 'tvRepaymentDetailsPhone'"), R.id.tv_repayment_details_phone, "field 'tvRepaymentDetailsPhone'");
        // spsl receives the item-kind count text and kdren receives the open_bill value from the
        // order response.
        target.spsl = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spsl, "field 'spsl'"), R.id.spsl, "field 'spsl'");
        target.kdren = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.kdren, "field 'kdren'"), R.id.kdren, "field 'kdren'");
    }

    /**
     * Reverses bind, field for field, in the same order.
     */
    @Override
    public void unbind(T target) {
        // Each field is set to null so the target no longer holds the views. Any use of a field
        // after this point would throw a NullPointerException.
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.tv_jiesuan = null;
        target.tv_zongmoney = null;
        target.tv_yimoney = null;
        target.tv_yumoney = null;
        target.tv_kaitime = null;
        target.tv_owe = null;
        target.ll_discount = null;
        target.tv_discount = null;
        target.tvRepaymentDetailsName = null;
        target.tvRepaymentDetailsPhone = null;
        target.spsl = null;
        target.kdren = null;
    }
}
