/*
 * Connects the views of AdvanceBuyActivity's layout to the activity's fields and sends their
 * clicks to the activity. bind looks up each id in the given source, casts the view into the
 * matching field, and attaches a debouncing click listener to the six clickable ids, each calling
 * target.onViewClicked with the clicked view. unbind sets the same sixteen fields back to null.
 * Until bind has run, all these fields are null.
 */
package com.dorrovel.xkd.view.activity.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * Typed on any subclass of AdvanceBuyActivity, so bind and unbind can write the activity's
 * package-private fields directly.
 */
public class AdvanceBuyActivity$$ViewBinder<T extends AdvanceBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is stored in its field or given a
    // listener before the next lookup replaces it.
    View view;
    // findRequiredView throws if the id is missing from the source. The quoted text names the
    // field or method in that error, so a layout without the id fails at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.tv_pay_user_name, "field 'tvPayUserName'");
    target.tvPayUserName = finder.castView(view, R.id.tv_pay_user_name, "field 'tvPayUserName'");
    view = finder.findRequiredView(source, R.id.tv_buy_money, "field 'tvBuyMoney'");
    target.tvBuyMoney = finder.castView(view, R.id.tv_buy_money, "field 'tvBuyMoney'");
    view = finder.findRequiredView(source, R.id.tv_buy_owe, "field 'tvBuyOwe'");
    target.tvBuyOwe = finder.castView(view, R.id.tv_buy_owe, "field 'tvBuyOwe'");
    view = finder.findRequiredView(source, R.id.btn_buy_money_type_2, "field 'btnBuyMoneyType2' and method 'onViewClicked'");
    target.btnBuyMoneyType2 = finder.castView(view, R.id.btn_buy_money_type_2, "field 'btnBuyMoneyType2'");
    // The debouncing listener drops a second click delivered before the first has been handled, so
    // a quick double tap reaches onViewClicked once. The activity tells the buttons apart by
    // view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_money, "field 'etInputMoney'");
    target.etInputMoney = finder.castView(view, R.id.et_input_money, "field 'etInputMoney'");
    view = finder.findRequiredView(source, R.id.et_input_discount_money, "field 'etInputDiscountMoney'");
    target.etInputDiscountMoney = finder.castView(view, R.id.et_input_discount_money, "field 'etInputDiscountMoney'");
    view = finder.findRequiredView(source, R.id.tv_buy_actual_money, "field 'tvBuyActualMoney'");
    target.tvBuyActualMoney = finder.castView(view, R.id.tv_buy_actual_money, "field 'tvBuyActualMoney'");
    view = finder.findRequiredView(source, R.id.et_input_remarks, "field 'etInputRemarks'");
    target.etInputRemarks = finder.castView(view, R.id.et_input_remarks, "field 'etInputRemarks'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // Each of the four money-type buttons gets the same treatment: it is stored in a field and
    // also wired to onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_buy_money_type_1, "field 'btnBuyMoneyType1' and method 'onViewClicked'");
    target.btnBuyMoneyType1 = finder.castView(view, R.id.btn_buy_money_type_1, "field 'btnBuyMoneyType1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_money_type_3, "field 'btnBuyMoneyType3' and method 'onViewClicked'");
    target.btnBuyMoneyType3 = finder.castView(view, R.id.btn_buy_money_type_3, "field 'btnBuyMoneyType3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_money_type_4, "field 'btnBuyMoneyType4' and method 'onViewClicked'");
    target.btnBuyMoneyType4 = finder.castView(view, R.id.btn_buy_money_type_4, "field 'btnBuyMoneyType4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buy_money, "field 'llBuyMoney'");
    target.llBuyMoney = finder.castView(view, R.id.ll_buy_money, "field 'llBuyMoney'");
    view = finder.findRequiredView(source, R.id.ll_buy_discount_money, "field 'llBuyDiscountMoney'");
    target.llBuyDiscountMoney = finder.castView(view, R.id.ll_buy_discount_money, "field 'llBuyDiscountMoney'");
    // The field name ll_buy_actual_money is used exactly as declared in the activity, so the
    // strings here must match it.
    view = finder.findRequiredView(source, R.id.ll_buy_actual_money, "field 'll_buy_actual_money'");
    target.ll_buy_actual_money = finder.castView(view, R.id.ll_buy_actual_money, "field 'll_buy_actual_money'");
    // The time icon and the save button have listeners but no fields. The activity reaches them
    // only through the click callback.
    view = finder.findRequiredView(source, R.id.iv_select_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_payment_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears only the field references. The listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    // The fields are nulled in a different order than they were bound. Order does not matter here,
    // but every field set in bind has to be nulled here.
    target.tvPayUserName = null;
    target.tvBuyMoney = null;
    target.tvBuyOwe = null;
    target.btnBuyMoneyType2 = null;
    target.etInputMoney = null;
    target.etInputDiscountMoney = null;
    target.tvBuyActualMoney = null;
    target.etInputRemarks = null;
    target.tvTime = null;
    target.multipleStatusView = null;
    target.btnBuyMoneyType1 = null;
    target.btnBuyMoneyType3 = null;
    target.btnBuyMoneyType4 = null;
    target.llBuyMoney = null;
    target.llBuyDiscountMoney = null;
    target.ll_buy_actual_money = null;
  }
}
