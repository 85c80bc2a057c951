/*
 * Attaches the activity's layout views to its fields. bind finds each required view by resource id
 * in the source and casts it to the field's type, and unbind later clears the same seven fields.
 */
package com.dorrovel.xkd.view.activity.take;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class CustomerBuyMoneyActivity$$ViewBinder<T extends CustomerBuyMoneyActivity> implements ButterKnife.ViewBinder<T>{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.rgCustomerBy = finder.castView(finder.findRequiredView(source, R.id.rg_customer_by, "field 'rgCustomerBy'"), R.id.rg_customer_by, "field 'rgCustomerBy'");
		target.ivCustomerByDay = finder.castView(finder.findRequiredView(source, R.id.iv_customer_by_day, "field 'ivCustomerByDay'"), R.id.iv_customer_by_day, "field 'ivCustomerByDay'");
		target.ivCustomerByWeek = finder.castView(finder.findRequiredView(source, R.id.iv_customer_by_week, "field 'ivCustomerByWeek'"), R.id.iv_customer_by_week, "field 'ivCustomerByWeek'");
		target.ivCustomerByMoth = finder.castView(finder.findRequiredView(source, R.id.iv_customer_by_moth, "field 'ivCustomerByMoth'"), R.id.iv_customer_by_moth, "field 'ivCustomerByMoth'");
		target.ivCustomerByYear = finder.castView(finder.findRequiredView(source, R.id.iv_customer_by_year, "field 'ivCustomerByYear'"), R.id.iv_customer_by_year, "field 'ivCustomerByYear'");
		target.rvBuyList = finder.castView(finder.findRequiredView(source, R.id.rv_buy_list, "field 'rvBuyList'"), R.id.rv_buy_list, "field 'rvBuyList'");
		target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
	}

	@Override
	public void unbind(T target) {
		target.rgCustomerBy = null;
		target.ivCustomerByDay = null;
		target.ivCustomerByWeek = null;
		target.ivCustomerByMoth = null;
		target.ivCustomerByYear = null;
		target.rvBuyList = null;
		target.multipleStatusView = null;
	}
}
