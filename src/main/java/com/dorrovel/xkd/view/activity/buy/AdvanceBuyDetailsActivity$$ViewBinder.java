/*
 * Binds the twelve view fields of an AdvanceBuyDetailsActivity to views found by id in the source,
 * and wires the save button's click to the activity's onViewClicked. Each required lookup fails
 * with an error naming the quoted field or method if the id is missing, and castView checks the
 * view's type. unbind clears all thirteen fields that bind set.
 */
package com.dorrovel.xkd.view.activity.buy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class AdvanceBuyDetailsActivity$$ViewBinder<T extends AdvanceBuyDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivAdvListStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_adv_list_status, "field 'ivAdvListStatus'"), R.id.iv_adv_list_status, "field 'ivAdvListStatus'");
        target.tvBuyDetailsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_details_name, "field 'tvBuyDetailsName'"), R.id.tv_buy_details_name, "field 'tvBuyDetailsName'");
        target.tvBuyDetailsOpenName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_details_open_name, "field 'tvBuyDetailsOpenName'"), R.id.tv_buy_details_open_name, "field 'tvBuyDetailsOpenName'");
        target.tvBuyDetailsOpenTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_details_open_time, "field 'tvBuyDetailsOpenTime'"), R.id.tv_buy_details_open_time, "field 'tvBuyDetailsOpenTime'");
        target.tvBuyDetailsType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_details_type, "field 'tvBuyDetailsType'"), R.id.tv_buy_details_type, "field 'tvBuyDetailsType'");
        target.tvBuyDetailsMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_details_money, "field 'tvBuyDetailsMoney'"), R.id.tv_buy_details_money, "field 'tvBuyDetailsMoney'");
        target.tvBuyDetailsRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_details_remark, "field 'tvBuyDetailsRemark'"), R.id.tv_buy_details_remark, "field 'tvBuyDetailsRemark'");
        target.tvBuyDetailsCancelName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_details_cancel_name, "field 'tvBuyDetailsCancelName'"), R.id.tv_buy_details_cancel_name, "field 'tvBuyDetailsCancelName'");
        target.llBuyDetailsCancelName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_buy_details_cancel_name, "field 'llBuyDetailsCancelName'"), R.id.ll_buy_details_cancel_name, "field 'llBuyDetailsCancelName'");
        target.tvBuyDetailsCancelTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_details_cancel_time, "field 'tvBuyDetailsCancelTime'"), R.id.tv_buy_details_cancel_time, "field 'tvBuyDetailsCancelTime'");
        target.llBuyCancelTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_buy_cancel_time, "field 'llBuyCancelTime'"), R.id.ll_buy_cancel_time, "field 'llBuyCancelTime'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        // The button is looked up once and used for both the field and the click listener, so the
        // error text names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.btn_buy_details_save, "field 'btnBuyDetailsSave' and method 'onViewClicked'");
        target.btnBuyDetailsSave = (Button) finder.castView(view, R.id.btn_buy_details_save, "field 'btnBuyDetailsSave'");
        // ButterKnife's debouncing listener ignores a click that arrives in quick succession after
        // another, so one tap cannot start two cancel requests at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Delegates to the activity, which sends the cancel request.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields bind set, in the same order; the click listener stays attached to
        // the button view.
        target.ivAdvListStatus = null;
        target.tvBuyDetailsName = null;
        target.tvBuyDetailsOpenName = null;
        target.tvBuyDetailsOpenTime = null;
        target.tvBuyDetailsType = null;
        target.tvBuyDetailsMoney = null;
        target.tvBuyDetailsRemark = null;
        target.tvBuyDetailsCancelName = null;
        target.llBuyDetailsCancelName = null;
        target.tvBuyDetailsCancelTime = null;
        target.llBuyCancelTime = null;
        target.multipleStatusView = null;
        target.btnBuyDetailsSave = null;
    }
}
