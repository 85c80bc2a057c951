/*
 * Connects FastBillingActivity to its inflated layout. bind walks the layout ids in a fixed order,
 * finds each required view inside source, casts it to the matching field's type and stores it on
 * the target. Six views also get a debounced click listener that forwards to the activity's single
 * onViewClicked handler. Two of those six, the order and print buttons, are bound only for clicks
 * and have no field. unbind clears the thirty-eight stored fields but leaves the click listeners
 * attached.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * Bounding T by FastBillingActivity lets the binder write the activity's package-visible fields
 * and call onViewClicked directly, with no cast or reflection.
 */
public class FastBillingActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.fast.FastBillingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is overwritten by every lookup, so each cast and setOnClickListener call must
    // follow the lookup it belongs to, before the next lookup replaces the value.
    View view;
    // findRequiredView throws with the quoted description when an id is not in source. Binding
    // then stops: fields before the failing id are already assigned, and those after it stay
    // unset.
    view = finder.findRequiredView(source, R.id.iv_et_product_arrow, "field 'iv_et_product_arrow'");
    // castView casts to whatever type the field declares. A widget of another class fails here
    // with the same description instead of failing later at first use.
    target.iv_et_product_arrow = finder.castView(view, R.id.iv_et_product_arrow, "field 'iv_et_product_arrow'");
    view = finder.findRequiredView(source, R.id.iv_et_name_arrow, "field 'iv_et_name_arrow'");
    target.iv_et_name_arrow = finder.castView(view, R.id.iv_et_name_arrow, "field 'iv_et_name_arrow'");
    // When a view backs both a field and a handler, the description names both, so an error points
    // at every use of that id.
    view = finder.findRequiredView(source, R.id.iv_et_product_clear, "field 'iv_et_product_clear' and method 'onViewClicked'");
    target.iv_et_product_clear = finder.castView(view, R.id.iv_et_product_clear, "field 'iv_et_product_clear'");
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run
    // after an accepted click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view itself, which is how one method serves all six
        // listeners.
        target.onViewClicked(p0);
      }
    });
    // The name clear icon gets its own listener instance, but it funnels into the same handler as
    // the product clear icon.
    view = finder.findRequiredView(source, R.id.iv_et_name_clear, "field 'iv_et_name_clear' and method 'onViewClicked'");
    target.iv_et_name_clear = finder.castView(view, R.id.iv_et_name_clear, "field 'iv_et_name_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here down to the open-time text, the bindings only store references; no listener is
    // attached to any of them.
    view = finder.findRequiredView(source, R.id.ll_fast_remarks, "field 'll_fast_remarks'");
    target.ll_fast_remarks = finder.castView(view, R.id.ll_fast_remarks, "field 'll_fast_remarks'");
    view = finder.findRequiredView(source, R.id.et_fast_u_name, "field 'etFastUName'");
    target.etFastUName = finder.castView(view, R.id.et_fast_u_name, "field 'etFastUName'");
    view = finder.findRequiredView(source, R.id.et_fast_u_product, "field 'etFastUProduct'");
    target.etFastUProduct = finder.castView(view, R.id.et_fast_u_product, "field 'etFastUProduct'");
    view = finder.findRequiredView(source, R.id.lv_fast_product, "field 'lvFastProduct'");
    target.lvFastProduct = finder.castView(view, R.id.lv_fast_product, "field 'lvFastProduct'");
    view = finder.findRequiredView(source, R.id.tv_fast_total_money, "field 'tvFastTotalMoney'");
    target.tvFastTotalMoney = finder.castView(view, R.id.tv_fast_total_money, "field 'tvFastTotalMoney'");
    view = finder.findRequiredView(source, R.id.et_fast_discount_money, "field 'etFastDiscountMoney'");
    target.etFastDiscountMoney = finder.castView(view, R.id.et_fast_discount_money, "field 'etFastDiscountMoney'");
    view = finder.findRequiredView(source, R.id.cb_fast_money, "field 'cbFastMoney'");
    target.cbFastMoney = finder.castView(view, R.id.cb_fast_money, "field 'cbFastMoney'");
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'");
    target.ll_balance = finder.castView(view, R.id.ll_balance, "field 'll_balance'");
    view = finder.findRequiredView(source, R.id.sw_balance, "field 'sw_balance'");
    target.sw_balance = finder.castView(view, R.id.sw_balance, "field 'sw_balance'");
    view = finder.findRequiredView(source, R.id.tv_fast_collection_money, "field 'tvFastCollectionMoney'");
    target.tvFastCollectionMoney = finder.castView(view, R.id.tv_fast_collection_money, "field 'tvFastCollectionMoney'");
    view = finder.findRequiredView(source, R.id.rb_fast_pay_cash, "field 'rbFastPayCash'");
    target.rbFastPayCash = finder.castView(view, R.id.rb_fast_pay_cash, "field 'rbFastPayCash'");
    view = finder.findRequiredView(source, R.id.rb_fast_pay_all_arrears, "field 'rbFastPayAllArrears'");
    target.rbFastPayAllArrears = finder.castView(view, R.id.rb_fast_pay_all_arrears, "field 'rbFastPayAllArrears'");
    view = finder.findRequiredView(source, R.id.rb_fast_pay_section_arrears, "field 'rbFastPaySectionArrears'");
    target.rbFastPaySectionArrears = finder.castView(view, R.id.rb_fast_pay_section_arrears, "field 'rbFastPaySectionArrears'");
    // The radio group is stored alongside its three radio buttons. The binder adds no check-change
    // listener to the group or to any of the buttons.
    view = finder.findRequiredView(source, R.id.rg_fast_pay_method, "field 'rgFastPayMethod'");
    target.rgFastPayMethod = finder.castView(view, R.id.rg_fast_pay_method, "field 'rgFastPayMethod'");
    view = finder.findRequiredView(source, R.id.tv_fast_paid_money, "field 'tvFastPaidMoney'");
    target.tvFastPaidMoney = finder.castView(view, R.id.tv_fast_paid_money, "field 'tvFastPaidMoney'");
    view = finder.findRequiredView(source, R.id.ll_fast_paid_money, "field 'llFastPaidMoney'");
    target.llFastPaidMoney = finder.castView(view, R.id.ll_fast_paid_money, "field 'llFastPaidMoney'");
    view = finder.findRequiredView(source, R.id.ll_fast_pay_method, "field 'll_fast_pay_method'");
    target.ll_fast_pay_method = finder.castView(view, R.id.ll_fast_pay_method, "field 'll_fast_pay_method'");
    view = finder.findRequiredView(source, R.id.tv_fast_pay_method, "field 'tv_fast_pay_method'");
    target.tv_fast_pay_method = finder.castView(view, R.id.tv_fast_pay_method, "field 'tv_fast_pay_method'");
    view = finder.findRequiredView(source, R.id.ll_fast_change_money, "field 'll_fast_change_money'");
    target.ll_fast_change_money = finder.castView(view, R.id.ll_fast_change_money, "field 'll_fast_change_money'");
    view = finder.findRequiredView(source, R.id.tv_fast_change_money, "field 'tvFastChangeMoney'");
    target.tvFastChangeMoney = finder.castView(view, R.id.tv_fast_change_money, "field 'tvFastChangeMoney'");
    view = finder.findRequiredView(source, R.id.tv_fast_change_money_title, "field 'tvFastChangeMoneyTitle'");
    target.tvFastChangeMoneyTitle = finder.castView(view, R.id.tv_fast_change_money_title, "field 'tvFastChangeMoneyTitle'");
    view = finder.findRequiredView(source, R.id.et_fast_remarks, "field 'etFastRemarks'");
    target.etFastRemarks = finder.castView(view, R.id.et_fast_remarks, "field 'etFastRemarks'");
    view = finder.findRequiredView(source, R.id.tv_fast_open_name, "field 'tvFastOpenName'");
    target.tvFastOpenName = finder.castView(view, R.id.tv_fast_open_name, "field 'tvFastOpenName'");
    view = finder.findRequiredView(source, R.id.tv_fast_open_time, "field 'tvFastOpenTime'");
    target.tvFastOpenTime = finder.castView(view, R.id.tv_fast_open_time, "field 'tvFastOpenTime'");
    // The click listener goes on ll_fast_open_time. The tv_fast_open_time text bound just above
    // gets no listener of its own.
    view = finder.findRequiredView(source, R.id.ll_fast_open_time, "field 'llFastOpenTime' and method 'onViewClicked'");
    target.llFastOpenTime = finder.castView(view, R.id.ll_fast_open_time, "field 'llFastOpenTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button is stored in a field as well as wired to onViewClicked, unlike the order and
    // print buttons further down.
    view = finder.findRequiredView(source, R.id.btn_fast_save, "field 'btnFastSave' and method 'onViewClicked'");
    target.btnFastSave = finder.castView(view, R.id.btn_fast_save, "field 'btnFastSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both search result lists, the scroll view and the status view are required too. A layout
    // lacking any of them fails during bind rather than when the list or view is first used.
    view = finder.findRequiredView(source, R.id.rv_fast_search_list, "field 'rvFastSearchList'");
    target.rvFastSearchList = finder.castView(view, R.id.rv_fast_search_list, "field 'rvFastSearchList'");
    view = finder.findRequiredView(source, R.id.iv_customer_line, "field 'ivCustomerLine'");
    target.ivCustomerLine = finder.castView(view, R.id.iv_customer_line, "field 'ivCustomerLine'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.rv_fast_search_product_list, "field 'rvFastSearchProductList'");
    target.rvFastSearchProductList = finder.castView(view, R.id.rv_fast_search_product_list, "field 'rvFastSearchProductList'");
    view = finder.findRequiredView(source, R.id.ll_settlement_layout, "field 'llSettlementLayout'");
    target.llSettlementLayout = finder.castView(view, R.id.ll_settlement_layout, "field 'llSettlementLayout'");
    view = finder.findRequiredView(source, R.id.ll_fast_search_product, "field 'llFastSearchProduct'");
    target.llFastSearchProduct = finder.castView(view, R.id.ll_fast_search_product, "field 'llFastSearchProduct'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.ll_fast_order_print, "field 'll_fast_order_print'");
    target.ll_fast_order_print = finder.castView(view, R.id.ll_fast_order_print, "field 'll_fast_order_print'");
    // The order button has a listener but no field, so the activity gets no reference to it from
    // the binder and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.btn_fast_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The print button follows the same listener-only pattern and is the last view bound.
    view = finder.findRequiredView(source, R.id.btn_fast_print, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Assigns null to each field unconditionally, so running it after a bind that stopped partway
   * still succeeds.
   */
  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views. The listeners stay
    // registered and capture target, so those views still reference the activity until the views
    // themselves are released.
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
    // This last cleared field matches the last stored lookup in bind. A field added to bind needs
    // a matching line in this list, or unbind leaves it set.
    target.ll_fast_order_print = null;
  }
}
