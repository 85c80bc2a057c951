/*
 * Binds the header's holder. bind finds the name and phone text views under the given source view
 * and assigns them to the holder's fields, and unbind sets both back to null. The ViewHolder
 * constructor reaches this class by calling ButterKnife.bind on the inflated header.
 */
package com.dorrovel.xkd.view.activity.repayment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class ArrearsListActivity$ViewHolder$$ViewBinder<T extends ArrearsListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_repayment_details_name, "field 'tvRepaymentDetailsName'");
        target.tvRepaymentDetailsName = finder.castView(view, R.id.tv_repayment_details_name, "field 'tvRepaymentDetailsName'");
        view = finder.findRequiredView(source, R.id.tv_repayment_details_phone, "field 'tvRepaymentDetailsPhone'");
        target.tvRepaymentDetailsPhone = finder.castView(view, R.id.tv_repayment_details_phone, "field 'tvRepaymentDetailsPhone'");
    }

    @Override
    public void unbind(T target) {
        target.tvRepaymentDetailsName = null;
        target.tvRepaymentDetailsPhone = null;
    }

}
