/*
 * Connects TackOrderRecPaymentActivity's two @Bind fields to views in the inflated layout. bind
 * looks each id up through ButterKnife's Finder, which fails if the view is missing, and casts it
 * to the field's type. unbind clears both fields so the activity no longer holds the views.
 */
package com.dorrovel.xkd.view.activity.take;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class TackOrderRecPaymentActivity$$ViewBinder<T extends TackOrderRecPaymentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rvPaymentList = finder.castView((View) finder.findRequiredView(source, R.id.rv_payment_list, "field 'rvPaymentList'"), R.id.rv_payment_list, "field 'rvPaymentList'");
        target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    }

    @Override
    public void unbind(T target) {
        target.rvPaymentList = null;
        target.multipleStatusView = null;
    }
}
