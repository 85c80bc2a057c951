/*
 * Connects AdvancePaymentActivity's annotated fields and its click handler to the views of an
 * inflated layout, and disconnects those fields again. bind looks up each required view by its
 * resource id in source, casts it to the receiving field's type and stores it on target. Five of
 * those ids also get a debouncing click listener that forwards to target.onViewClicked. unbind
 * only clears the field references, so it belongs after bind, and the listeners stay on the views.
 */
package com.dorrovel.xkd.view.activity.payment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * T lets the same binder fill the fields of AdvancePaymentActivity or any subclass; the fields are
 * written directly, so they must not be private.
 */
public class AdvancePaymentActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.payment.AdvancePaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each listener is attached to the view it
    // holds right after that lookup, before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a layout missing any of these ids stops binding at that point; castView then
    // casts to the type of the receiving field.
    view = finder.findRequiredView(source, R.id.tv_payment_user_name, "field 'tvPaymentUserName'");
    target.tvPaymentUserName = finder.castView(view, R.id.tv_payment_user_name, "field 'tvPaymentUserName'");
    view = finder.findRequiredView(source, R.id.tv_payment_balance, "field 'tvPaymentBalance'");
    target.tvPaymentBalance = finder.castView(view, R.id.tv_payment_balance, "field 'tvPaymentBalance'");
    view = finder.findRequiredView(source, R.id.tv_payment_type, "field 'tvPaymentType'");
    target.tvPaymentType = finder.castView(view, R.id.tv_payment_type, "field 'tvPaymentType'");
    view = finder.findRequiredView(source, R.id.btn_money_type_1, "field 'btn_money_type_1' and method 'onViewClicked'");
    target.btn_money_type_1 = finder.castView(view, R.id.btn_money_type_1, "field 'btn_money_type_1'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap on an amount-type button runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        // The handler receives the clicked view and onViewClicked switches on its id, so one
        // method serves every wired view.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_money_type_2, "field 'btn_money_type_2' and method 'onViewClicked'");
    target.btn_money_type_2 = finder.castView(view, R.id.btn_money_type_2, "field 'btn_money_type_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on, views are only stored in fields and get no listener.
    view = finder.findRequiredView(source, R.id.et_input_payment, "field 'etInputPayment'");
    target.etInputPayment = finder.castView(view, R.id.et_input_payment, "field 'etInputPayment'");
    view = finder.findRequiredView(source, R.id.et_input_payment_remarks, "field 'etInputPaymentRemarks'");
    target.etInputPaymentRemarks = finder.castView(view, R.id.et_input_payment_remarks, "field 'etInputPaymentRemarks'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_payment_deduction, "field 'tvPaymentDeduction'");
    target.tvPaymentDeduction = finder.castView(view, R.id.tv_payment_deduction, "field 'tvPaymentDeduction'");
    view = finder.findRequiredView(source, R.id.tv_payment_owe, "field 'tvPaymentOwe'");
    target.tvPaymentOwe = finder.castView(view, R.id.tv_payment_owe, "field 'tvPaymentOwe'");
    view = finder.findRequiredView(source, R.id.tv_payment_used_balance, "field 'tvPaymentUsedBalance'");
    target.tvPaymentUsedBalance = finder.castView(view, R.id.tv_payment_used_balance, "field 'tvPaymentUsedBalance'");
    view = finder.findRequiredView(source, R.id.ll_owe_layout, "field 'll_owe_layout'");
    target.ll_owe_layout = finder.castView(view, R.id.ll_owe_layout, "field 'll_owe_layout'");
    view = finder.findRequiredView(source, R.id.ll_init_owe, "field 'll_init_owe'");
    target.ll_init_owe = finder.castView(view, R.id.ll_init_owe, "field 'll_init_owe'");
    view = finder.findRequiredView(source, R.id.ll_input_payment, "field 'll_input_payment'");
    target.ll_input_payment = finder.castView(view, R.id.ll_input_payment, "field 'll_input_payment'");
    view = finder.findRequiredView(source, R.id.ll_balance_layout, "field 'll_balance_layout'");
    target.ll_balance_layout = finder.castView(view, R.id.ll_balance_layout, "field 'll_balance_layout'");
    view = finder.findRequiredView(source, R.id.et_init_owe, "field 'et_init_owe'");
    target.et_init_owe = finder.castView(view, R.id.et_init_owe, "field 'et_init_owe'");
    view = finder.findRequiredView(source, R.id.cb_type, "field 'cbType'");
    target.cbType = finder.castView(view, R.id.cb_type, "field 'cbType'");
    view = finder.findRequiredView(source, R.id.ll_payment_type, "field 'll_payment_type'");
    target.ll_payment_type = finder.castView(view, R.id.ll_payment_type, "field 'll_payment_type'");
    // The back area, save button and right title have no field and only get a listener, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_top_left_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_payment_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_right_title, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls each field set in bind so the activity no longer points at its views; the click
   * listeners set in bind are left attached.
   */
  @Override
  public void unbind(T target) {
    target.tvPaymentUserName = null;
    target.tvPaymentBalance = null;
    target.tvPaymentType = null;
    target.btn_money_type_1 = null;
    target.btn_money_type_2 = null;
    target.etInputPayment = null;
    target.etInputPaymentRemarks = null;
    target.multipleStatusView = null;
    target.tvPaymentDeduction = null;
    target.tvPaymentOwe = null;
    target.tvPaymentUsedBalance = null;
    target.ll_owe_layout = null;
    target.ll_init_owe = null;
    target.ll_input_payment = null;
    target.ll_balance_layout = null;
    target.et_init_owe = null;
    target.cbType = null;
    target.ll_payment_type = null;
  }
}
