/*
 * Connects the activity's nine view fields to views in its inflated layout: bind looks up each id
 * on the source through the finder and casts the result to the field's type, and unbind sets the
 * same fields back to null. The string passed with each lookup names the field, for use in the
 * message when a view is missing or has the wrong type. bind must run after the layout is in
 * place, and the fields hold no views after unbind.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class AccountingDetailsActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.accounting.AccountingDetailsActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is filled in two steps, lookup then cast, reusing the one local view variable;
     * findRequiredView throws rather than returning null when the id is absent, so every listed id
     * must exist in the layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
        target.rvConciseSupplier = finder.castView(view, R.id.rv_concise_supplier, "field 'rvConciseSupplier'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.rg_customer_by, "field 'rgCustomerBy'");
        target.rgCustomerBy = finder.castView(view, R.id.rg_customer_by, "field 'rgCustomerBy'");
        view = finder.findRequiredView(source, R.id.iv_type_all, "field 'ivTypeAll'");
        target.ivTypeAll = finder.castView(view, R.id.iv_type_all, "field 'ivTypeAll'");
        view = finder.findRequiredView(source, R.id.tv_type_filter, "field 'tvTypeFilter'");
        target.tvTypeFilter = finder.castView(view, R.id.tv_type_filter, "field 'tvTypeFilter'");
        view = finder.findRequiredView(source, R.id.ll_type_filter, "field 'llTypeFilter'");
        target.llTypeFilter = finder.castView(view, R.id.ll_type_filter, "field 'llTypeFilter'");
        view = finder.findRequiredView(source, R.id.iv_type_income, "field 'ivTypeIncome'");
        target.ivTypeIncome = finder.castView(view, R.id.iv_type_income, "field 'ivTypeIncome'");
        view = finder.findRequiredView(source, R.id.iv_type_expenditure, "field 'ivTypeExpenditure'");
        target.ivTypeExpenditure = finder.castView(view, R.id.iv_type_expenditure, "field 'ivTypeExpenditure'");
        view = finder.findRequiredView(source, R.id.iv_type_filter, "field 'ivTypeFilter'");
        target.ivTypeFilter = finder.castView(view, R.id.iv_type_filter, "field 'ivTypeFilter'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity keeps no view references after this
     * call.
     */
    @Override
    public void unbind(T target) {
        target.rvConciseSupplier = null;
        target.multipleStatusView = null;
        target.rgCustomerBy = null;
        target.ivTypeAll = null;
        target.tvTypeFilter = null;
        target.llTypeFilter = null;
        target.ivTypeIncome = null;
        target.ivTypeExpenditure = null;
        target.ivTypeFilter = null;
    }
}
