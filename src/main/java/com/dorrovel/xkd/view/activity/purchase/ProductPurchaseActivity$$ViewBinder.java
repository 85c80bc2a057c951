/*
 * Connects the purchase screen's layout views to the activity's fields and sends taps on some of
 * them to the activity, then clears those fields again on teardown. bind looks up each id in the
 * source through the finder, casts the view to the field's type and stores it on the target. Five
 * views also get a click listener that forwards to target.onViewClicked: the date text, the save
 * button, the scan icon, the add icon and the supplier row. unbind sets to null each of the 26
 * fields that bind assigned.
 */
package com.dorrovel.xkd.view.activity.purchase;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type parameter lets one binder serve ProductPurchaseActivity or a subclass. The binder reads
 * and writes the target's fields directly, so those fields in the activity must stay visible
 * within the package rather than private.
 */
public class ProductPurchaseActivity$$ViewBinder<T extends ProductPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn. A setOnClickListener call that follows a lookup
    // therefore acts on the view just found and cast.
    View view;
    // findRequiredView treats every id as mandatory. The description string names the field in the
    // error ButterKnife raises when the id is absent from the layout, so a layout lacking any of
    // these ids fails here, at bind time.
    view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
    target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.cb_total_money, "field 'cbTotalMoney'");
    target.cbTotalMoney = finder.castView(view, R.id.cb_total_money, "field 'cbTotalMoney'");
    view = finder.findRequiredView(source, R.id.et_discount_money, "field 'etDiscountMoney'");
    target.etDiscountMoney = finder.castView(view, R.id.et_discount_money, "field 'etDiscountMoney'");
    view = finder.findRequiredView(source, R.id.et_paid_money, "field 'etPaidMoney'");
    target.etPaidMoney = finder.castView(view, R.id.et_paid_money, "field 'etPaidMoney'");
    view = finder.findRequiredView(source, R.id.fl_take_owe_money, "field 'flTakeOweMoney'");
    target.flTakeOweMoney = finder.castView(view, R.id.fl_take_owe_money, "field 'flTakeOweMoney'");
    view = finder.findRequiredView(source, R.id.rb_pay_cash, "field 'rbPayCash'");
    target.rbPayCash = finder.castView(view, R.id.rb_pay_cash, "field 'rbPayCash'");
    view = finder.findRequiredView(source, R.id.rb_pay_arrears, "field 'rbPayArrears'");
    target.rbPayArrears = finder.castView(view, R.id.rb_pay_arrears, "field 'rbPayArrears'");
    view = finder.findRequiredView(source, R.id.rg_pay_method, "field 'rgPayMethod'");
    target.rgPayMethod = finder.castView(view, R.id.rg_pay_method, "field 'rgPayMethod'");
    view = finder.findRequiredView(source, R.id.et_final_pay_money, "field 'etFinalPayMoney'");
    target.etFinalPayMoney = finder.castView(view, R.id.et_final_pay_money, "field 'etFinalPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_owe_money, "field 'tvOweMoney'");
    target.tvOweMoney = finder.castView(view, R.id.tv_owe_money, "field 'tvOweMoney'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
    // This description names both the field and onViewClicked because this view is bound to a
    // field and is also a click source.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession after one
    // has been accepted, so a fast double tap on the date text reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // All five click listeners call the same onViewClicked with the tapped view, and that
        // method chooses its action from the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_line, "field 'iv_line'");
    target.iv_line = finder.castView(view, R.id.iv_line, "field 'iv_line'");
    view = finder.findRequiredView(source, R.id.ll_empty_layout, "field 'll_empty_layout'");
    target.ll_empty_layout = finder.castView(view, R.id.ll_empty_layout, "field 'll_empty_layout'");
    view = finder.findRequiredView(source, R.id.ll_product_layout, "field 'll_product_layout'");
    target.ll_product_layout = finder.castView(view, R.id.ll_product_layout, "field 'll_product_layout'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.btn_fast_save, "field 'btnFastSave' and method 'onViewClicked'");
    target.btnFastSave = finder.castView(view, R.id.btn_fast_save, "field 'btnFastSave'");
    // The save button goes through the same debounce, and onViewClicked adds its own
    // fast-double-click check before submitting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan_product, "field 'iv_scan_product' and method 'onViewClicked'");
    target.iv_scan_product = finder.castView(view, R.id.iv_scan_product, "field 'iv_scan_product'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_product, "field 'iv_add_product' and method 'onViewClicked'");
    target.iv_add_product = finder.castView(view, R.id.iv_add_product, "field 'iv_add_product'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_supplier, "field 'll_select_supplier' and method 'onViewClicked'");
    target.ll_select_supplier = finder.castView(view, R.id.ll_select_supplier, "field 'll_select_supplier'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'");
    target.ll_balance = finder.castView(view, R.id.ll_balance, "field 'll_balance'");
    view = finder.findRequiredView(source, R.id.cb_fast_money, "field 'cb_fast_money'");
    target.cb_fast_money = finder.castView(view, R.id.cb_fast_money, "field 'cb_fast_money'");
    // The balance switch is bound like any other field; its checked-change listener is attached
    // later by the activity itself, not here.
    view = finder.findRequiredView(source, R.id.sw_balance, "field 'sw_balance'");
    target.sw_balance = finder.castView(view, R.id.sw_balance, "field 'sw_balance'");
  }

  /**
   * Nulls the same 26 fields in the same order as bind, so the activity stops referencing its
   * views. Listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvSupplierName = null;
    target.lvProduct = null;
    target.tvTotalMoney = null;
    target.cbTotalMoney = null;
    target.etDiscountMoney = null;
    target.etPaidMoney = null;
    target.flTakeOweMoney = null;
    target.rbPayCash = null;
    target.rbPayArrears = null;
    target.rgPayMethod = null;
    target.etFinalPayMoney = null;
    target.tvOweMoney = null;
    target.llMore = null;
    target.etRemarks = null;
    target.tvDate = null;
    target.iv_line = null;
    target.ll_empty_layout = null;
    target.ll_product_layout = null;
    target.multipleStatusView = null;
    target.btnFastSave = null;
    target.iv_scan_product = null;
    target.iv_add_product = null;
    target.ll_select_supplier = null;
    target.ll_balance = null;
    target.cb_fast_money = null;
    target.sw_balance = null;
  }
}
