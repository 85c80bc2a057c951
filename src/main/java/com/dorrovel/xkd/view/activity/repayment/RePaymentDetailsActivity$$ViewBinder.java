/*
 * Binds the repayment details screen's views into a RePaymentDetailsActivity and wires its cancel
 * button. bind looks up each view by resource id in the source, casts it to the field's declared
 * type, and stores it on the target. unbind nulls the same eleven fields that bind assigned. bind
 * must run before the activity touches any of these fields, and after unbind they are null again.
 */
package com.dorrovel.xkd.view.activity.repayment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class RePaymentDetailsActivity$$ViewBinder<T extends RePaymentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the layout lacks the id, so a missing
   * view is reported against its field name instead of surfacing later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_repayment_details_name, "field 'tvRepaymentDetailsName'");
    target.tvRepaymentDetailsName = finder.castView(view, R.id.tv_repayment_details_name, "field 'tvRepaymentDetailsName'");
    view = finder.findRequiredView(source, R.id.tv_repayment_details_phone, "field 'tvRepaymentDetailsPhone'");
    target.tvRepaymentDetailsPhone = finder.castView(view, R.id.tv_repayment_details_phone, "field 'tvRepaymentDetailsPhone'");
    view = finder.findRequiredView(source, R.id.tv_repayment_details_money, "field 'tvRepaymentDetailsMoney'");
    target.tvRepaymentDetailsMoney = finder.castView(view, R.id.tv_repayment_details_money, "field 'tvRepaymentDetailsMoney'");
    view = finder.findRequiredView(source, R.id.tv_repayment_details_discount_money, "field 'tvRepaymentDetailsDiscountMoney'");
    target.tvRepaymentDetailsDiscountMoney = finder.castView(view, R.id.tv_repayment_details_discount_money, "field 'tvRepaymentDetailsDiscountMoney'");
    view = finder.findRequiredView(source, R.id.tv_repayment_details_paid_money, "field 'tvRepaymentDetailsPaidMoney'");
    target.tvRepaymentDetailsPaidMoney = finder.castView(view, R.id.tv_repayment_details_paid_money, "field 'tvRepaymentDetailsPaidMoney'");
    view = finder.findRequiredView(source, R.id.tv_repayment_details_date, "field 'tvRepaymentDetailsDate'");
    target.tvRepaymentDetailsDate = finder.castView(view, R.id.tv_repayment_details_date, "field 'tvRepaymentDetailsDate'");
    view = finder.findRequiredView(source, R.id.tv_repayment_details_open_name, "field 'tvRepaymentDetailsOpenName'");
    target.tvRepaymentDetailsOpenName = finder.castView(view, R.id.tv_repayment_details_open_name, "field 'tvRepaymentDetailsOpenName'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // This view backs both a field and the click handler, so the failure description names both.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // The listener is attached to the same view that was just stored as btnCancel.
    // DebouncingOnClickListener suppresses rapid repeat clicks, which keeps a double tap from
    // starting two revoke requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_repayment_date, "field 'tvRepaymentDate'");
    target.tvRepaymentDate = finder.castView(view, R.id.tv_repayment_date, "field 'tvRepaymentDate'");
    view = finder.findRequiredView(source, R.id.tv_repayment_open_name, "field 'tvRepaymentOpenName'");
    target.tvRepaymentOpenName = finder.castView(view, R.id.tv_repayment_open_name, "field 'tvRepaymentOpenName'");
  }

  /**
   * Must clear exactly the fields that bind set. Adding a binding without nulling it here keeps
   * that view reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.tvRepaymentDetailsName = null;
    target.tvRepaymentDetailsPhone = null;
    target.tvRepaymentDetailsMoney = null;
    target.tvRepaymentDetailsDiscountMoney = null;
    target.tvRepaymentDetailsPaidMoney = null;
    target.tvRepaymentDetailsDate = null;
    target.tvRepaymentDetailsOpenName = null;
    target.multipleStatusView = null;
    target.btnCancel = null;
    target.tvRepaymentDate = null;
    target.tvRepaymentOpenName = null;
  }
}
