/*
 * Binds the activity's five view fields to their layout views by id when bound, and clears them
 * again on unbind. Each lookup fails with the given field description if the id is missing from
 * the layout.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class AccountTypeActivity$$ViewBinder<T extends AccountTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view follows the same two steps: findRequiredView locates the view by id, then
        // castView converts it to the field's declared type.
        view = finder.findRequiredView(source, R.id.rv_account_type_list, "field 'rvAccountTypeList'");
        target.rvAccountTypeList = finder.castView(view, R.id.rv_account_type_list, "field 'rvAccountTypeList'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.rb_income, "field 'rbIncome'");
        target.rbIncome = finder.castView(view, R.id.rb_income, "field 'rbIncome'");
        view = finder.findRequiredView(source, R.id.rb_expenditure, "field 'rbExpenditure'");
        target.rbExpenditure = finder.castView(view, R.id.rb_expenditure, "field 'rbExpenditure'");
        view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
        target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields on unbind drops the activity's references to its views.
        target.rvAccountTypeList = null;
        target.multipleStatusView = null;
        target.rbIncome = null;
        target.rbExpenditure = null;
        target.rgType = null;
    }
}
