/*
 * Connects the views of a fast-billing layout to the matching fields of a FastBillingFragment and
 * sends clicks on six of them to its onViewClicked method. bind looks up each view by resource id
 * in the given source, casts it to the field's declared type and stores it on the target. For
 * clickable views it also attaches a debouncing listener that forwards the clicked view, so
 * onViewClicked has to branch on the view's id. unbind later clears every stored field, and the
 * binder itself holds no state between the two calls.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * The type bound lets bind and unbind write the fragment's fields directly because the binder sits
 * in the same package, so renaming one of those fields or making it private breaks compilation
 * here.
 */
public class FastBillingFragment$$ViewBinder<T extends FastBillingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_et_product_arrow = finder.castView(finder.findRequiredView(source, R.id.iv_et_product_arrow, "field 'iv_et_product_arrow'"), R.id.iv_et_product_arrow, "field 'iv_et_product_arrow'");
        target.iv_et_name_arrow = finder.castView(finder.findRequiredView(source, R.id.iv_et_name_arrow, "field 'iv_et_name_arrow'"), R.id.iv_et_name_arrow, "field 'iv_et_name_arrow'");
        // For views that are both stored and clickable, the found view is held in a local so that
        // the field and the listener refer to the same instance. The description names both uses
        // so that a failure message points at each.
        View view;
        view = finder.findRequiredView(source, R.id.iv_et_product_clear, "field 'iv_et_product_clear' and method 'onViewClicked'");
        target.iv_et_product_clear = finder.castView(view, R.id.iv_et_product_clear, "field 'iv_et_product_clear'");
        // DebouncingOnClickListener ignores a click that arrives before handling of the previous
        // debounced click, on any view, has been released on the main thread. A quick double tap
        // on this clear icon therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, which is the only way the fragment
                // can tell this icon apart from the other five click sources.
                target.onViewClicked(p0);
            }
        });
        View view2;
        view2 = finder.findRequiredView(source, R.id.iv_et_name_clear, "field 'iv_et_name_clear' and method 'onViewClicked'");
        target.iv_et_name_clear = finder.castView(view2, R.id.iv_et_name_clear, "field 'iv_et_name_clear'");
        // Both clear icons share the same handler, so onViewClicked must separate them with
        // getId() rather than by listener.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Binding runs top to bottom, so if any of these ids is missing the exception stops bind
        // at that line and every later field stays unassigned.
        target.ll_fast_remarks = finder.castView(finder.findRequiredView(source, R.id.ll_fast_remarks, "field 'll_fast_remarks'"), R.id.ll_fast_remarks, "field 'll_fast_remarks'");
        target.etFastUName = finder.castView(finder.findRequiredView(source, R.id.et_fast_u_name, "field 'etFastUName'"), R.id.et_fast_u_name, "field 'etFastUName'");
        target.etFastUProduct = finder.castView(finder.findRequiredView(source, R.id.et_fast_u_product, "field 'etFastUProduct'"), R.id.et_fast_u_product, "field 'etFastUProduct'");
        target.lvFastProduct = finder.castView(finder.findRequiredView(source, R.id.lv_fast_product, "field 'lvFastProduct'"), R.id.lv_fast_product, "field 'lvFastProduct'");
        target.tvFastTotalMoney = finder.castView(finder.findRequiredView(source, R.id.tv_fast_total_money, "field 'tvFastTotalMoney'"), R.id.tv_fast_total_money, "field 'tvFastTotalMoney'");
        target.etFastDiscountMoney = finder.castView(finder.findRequiredView(source, R.id.et_fast_discount_money, "field 'etFastDiscountMoney'"), R.id.et_fast_discount_money, "field 'etFastDiscountMoney'");
        target.cbFastMoney = finder.castView(finder.findRequiredView(source, R.id.cb_fast_money, "field 'cbFastMoney'"), R.id.cb_fast_money, "field 'cbFastMoney'");
        target.ll_balance = finder.castView(finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'"), R.id.ll_balance, "field 'll_balance'");
        target.sw_balance = finder.castView(finder.findRequiredView(source, R.id.sw_balance, "field 'sw_balance'"), R.id.sw_balance, "field 'sw_balance'");
        target.tvFastCollectionMoney = finder.castView(finder.findRequiredView(source, R.id.tv_fast_collection_money, "field 'tvFastCollectionMoney'"), R.id.tv_fast_collection_money, "field 'tvFastCollectionMoney'");
        target.rbFastPayCash = finder.castView(finder.findRequiredView(source, R.id.rb_fast_pay_cash, "field 'rbFastPayCash'"), R.id.rb_fast_pay_cash, "field 'rbFastPayCash'");
        target.rbFastPayAllArrears = finder.castView(finder.findRequiredView(source, R.id.rb_fast_pay_all_arrears, "field 'rbFastPayAllArrears'"), R.id.rb_fast_pay_all_arrears, "field 'rbFastPayAllArrears'");
        target.rbFastPaySectionArrears = finder.castView(finder.findRequiredView(source, R.id.rb_fast_pay_section_arrears, "field 'rbFastPaySectionArrears'"), R.id.rb_fast_pay_section_arrears, "field 'rbFastPaySectionArrears'");
        target.rgFastPayMethod = finder.castView(finder.findRequiredView(source, R.id.rg_fast_pay_method, "field 'rgFastPayMethod'"), R.id.rg_fast_pay_method, "field 'rgFastPayMethod'");
        target.tvFastPaidMoney = finder.castView(finder.findRequiredView(source, R.id.tv_fast_paid_money, "field 'tvFastPaidMoney'"), R.id.tv_fast_paid_money, "field 'tvFastPaidMoney'");
        target.llFastPaidMoney = finder.castView(finder.findRequiredView(source, R.id.ll_fast_paid_money, "field 'llFastPaidMoney'"), R.id.ll_fast_paid_money, "field 'llFastPaidMoney'");
        target.ll_fast_pay_method = finder.castView(finder.findRequiredView(source, R.id.ll_fast_pay_method, "field 'll_fast_pay_method'"), R.id.ll_fast_pay_method, "field 'll_fast_pay_method'");
        target.tv_fast_pay_method = finder.castView(finder.findRequiredView(source, R.id.tv_fast_pay_method, "field 'tv_fast_pay_method'"), R.id.tv_fast_pay_method, "field 'tv_fast_pay_method'");
        target.ll_fast_change_money = finder.castView(finder.findRequiredView(source, R.id.ll_fast_change_money, "field 'll_fast_change_money'"), R.id.ll_fast_change_money, "field 'll_fast_change_money'");
        target.tvFastChangeMoney = finder.castView(finder.findRequiredView(source, R.id.tv_fast_change_money, "field 'tvFastChangeMoney'"), R.id.tv_fast_change_money, "field 'tvFastChangeMoney'");
        target.tvFastChangeMoneyTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fast_change_money_title, "field 'tvFastChangeMoneyTitle'"), R.id.tv_fast_change_money_title, "field 'tvFastChangeMoneyTitle'");
        target.etFastRemarks = finder.castView(finder.findRequiredView(source, R.id.et_fast_remarks, "field 'etFastRemarks'"), R.id.et_fast_remarks, "field 'etFastRemarks'");
        target.tvFastOpenName = finder.castView(finder.findRequiredView(source, R.id.tv_fast_open_name, "field 'tvFastOpenName'"), R.id.tv_fast_open_name, "field 'tvFastOpenName'");
        target.tvFastOpenTime = finder.castView(finder.findRequiredView(source, R.id.tv_fast_open_time, "field 'tvFastOpenTime'"), R.id.tv_fast_open_time, "field 'tvFastOpenTime'");
        View view4;
        // The listener goes on the whole open-time row container, not on its text view, so a tap
        // anywhere in the row counts as a click.
        view4 = finder.findRequiredView(source, R.id.ll_fast_open_time, "field 'llFastOpenTime' and method 'onViewClicked'");
        target.llFastOpenTime = finder.castView(view4, R.id.ll_fast_open_time, "field 'llFastOpenTime'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3;
        // The save button is both stored in a field and wired to onViewClicked, so the fragment
        // can change its state while clicks still reach the shared handler.
        view3 = finder.findRequiredView(source, R.id.btn_fast_save, "field 'btnFastSave' and method 'onViewClicked'");
        target.btnFastSave = finder.castView(view3, R.id.btn_fast_save, "field 'btnFastSave'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvFastSearchList = finder.castView(finder.findRequiredView(source, R.id.rv_fast_search_list, "field 'rvFastSearchList'"), R.id.rv_fast_search_list, "field 'rvFastSearchList'");
        target.ivCustomerLine = finder.castView(finder.findRequiredView(source, R.id.iv_customer_line, "field 'ivCustomerLine'"), R.id.iv_customer_line, "field 'ivCustomerLine'");
        target.scroll_view = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'"), R.id.scroll_view, "field 'scroll_view'");
        target.rvFastSearchProductList = finder.castView(finder.findRequiredView(source, R.id.rv_fast_search_product_list, "field 'rvFastSearchProductList'"), R.id.rv_fast_search_product_list, "field 'rvFastSearchProductList'");
        target.llSettlementLayout = finder.castView(finder.findRequiredView(source, R.id.ll_settlement_layout, "field 'llSettlementLayout'"), R.id.ll_settlement_layout, "field 'llSettlementLayout'");
        target.llFastSearchProduct = finder.castView(finder.findRequiredView(source, R.id.ll_fast_search_product, "field 'llFastSearchProduct'"), R.id.ll_fast_search_product, "field 'llFastSearchProduct'");
        target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.ll_fast_order_print = finder.castView(finder.findRequiredView(source, R.id.ll_fast_order_print, "field 'll_fast_order_print'"), R.id.ll_fast_order_print, "field 'll_fast_order_print'");
        View view5;
        // These two buttons are click sources only: the description mentions just the method, no
        // field is assigned, and so unbind has nothing to clear for them.
        view5 = finder.findRequiredView(source, R.id.btn_fast_order, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6;
        view6 = finder.findRequiredView(source, R.id.btn_fast_print, "method 'onViewClicked'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_et_product_arrow = null;
        target.iv_et_name_arrow = null;
        target.iv_et_product_clear = null;
        target.iv_et_name_clear = null;
        target.ll_fast_remarks = null;
        target.etFastUName = null;
        target.etFastUProduct = null;
        target.lvFastProduct = null;
        target.tvFastTotalMoney = null;
        target.etFastDiscountMoney = null;
        target.cbFastMoney = null;
        target.ll_balance = null;
        target.sw_balance = null;
        target.tvFastCollectionMoney = null;
        target.rbFastPayCash = null;
        target.rbFastPayAllArrears = null;
        target.rbFastPaySectionArrears = null;
        target.rgFastPayMethod = null;
        target.tvFastPaidMoney = null;
        target.llFastPaidMoney = null;
        target.ll_fast_pay_method = null;
        target.tv_fast_pay_method = null;
        target.ll_fast_change_money = null;
        target.tvFastChangeMoney = null;
        target.tvFastChangeMoneyTitle = null;
        target.etFastRemarks = null;
        target.tvFastOpenName = null;
        target.tvFastOpenTime = null;
        target.llFastOpenTime = null;
        target.btnFastSave = null;
        target.rvFastSearchList = null;
        target.ivCustomerLine = null;
        target.scroll_view = null;
        target.rvFastSearchProductList = null;
        target.llSettlementLayout = null;
        target.llFastSearchProduct = null;
        target.multipleStatusView = null;
        target.ll_fast_order_print = null;
    }
}
