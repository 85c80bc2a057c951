/*
 * Connects TackOrderRecPaymentDetailsActivity's eight @Bind fields to views in its layout and
 * routes taps on tv_revokes to onViewClicked. bind looks each required id up through ButterKnife's
 * Finder, which fails when a view is missing, and casts it to the field's type. unbind nulls the
 * same eight fields.
 */
package com.dorrovel.xkd.view.activity.take;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class TackOrderRecPaymentDetailsActivity$$ViewBinder<T extends TackOrderRecPaymentDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvCustomerName = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'"), R.id.tv_customer_name, "field 'tvCustomerName'");
        target.tvCustomerMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_money, "field 'tvCustomerMoney'"), R.id.tv_customer_money, "field 'tvCustomerMoney'");
        target.tvCustomerDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_date, "field 'tvCustomerDate'"), R.id.tv_customer_date, "field 'tvCustomerDate'");
        target.tvRevokesTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_revokes_time, "field 'tvRevokesTime'"), R.id.tv_revokes_time, "field 'tvRevokesTime'");
        target.llRevokes = finder.castView((View) finder.findRequiredView(source, R.id.ll_revokes, "field 'llRevokes'"), R.id.ll_revokes, "field 'llRevokes'");
        target.iv_line = finder.castView((View) finder.findRequiredView(source, R.id.iv_line, "field 'iv_line'"), R.id.iv_line, "field 'iv_line'");
        target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        View view;
        // The tv_revokes view is fetched once into a local, so the same view both fills tvRevokes
        // and receives the click listener.
        view = (View) finder.findRequiredView(source, R.id.tv_revokes, "field 'tvRevokes' and method 'onViewClicked'");
        target.tvRevokes = finder.castView(view, R.id.tv_revokes, "field 'tvRevokes'");
        // DebouncingOnClickListener drops clicks that come before its posted re-enable runs, so a
        // fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvCustomerName = null;
        target.tvCustomerMoney = null;
        target.tvCustomerDate = null;
        target.tvRevokesTime = null;
        target.llRevokes = null;
        target.iv_line = null;
        target.multipleStatusView = null;
        target.tvRevokes = null;
    }
}
