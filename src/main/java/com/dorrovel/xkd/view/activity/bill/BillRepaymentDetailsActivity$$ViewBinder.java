/*
 * Binds BillRepaymentDetailsActivity's annotated fields to the views of its inflated layout and
 * hooks up its two click handlers. bind runs once the layout exists: for each field it looks up
 * the view by id in source, casts it to the field's type and stores it on target. The photo frame
 * and the save button also get a debouncing listener that passes the clicked view to
 * target.onViewClicked. unbind later clears every view field so the activity no longer refers to
 * its views.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class BillRepaymentDetailsActivity$$ViewBinder<T extends BillRepaymentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView fails the same way when the view's type does not match the field. A renamed id
    // or changed widget type therefore surfaces here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.iv_toolbar_line, "field 'ivToolbarLine'");
    target.ivToolbarLine = finder.castView(view, R.id.iv_toolbar_line, "field 'ivToolbarLine'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_credit_money, "field 'tvCreditMoney'");
    target.tvCreditMoney = finder.castView(view, R.id.tv_credit_money, "field 'tvCreditMoney'");
    view = finder.findRequiredView(source, R.id.tv_owe_money, "field 'tvOweMoney'");
    target.tvOweMoney = finder.castView(view, R.id.tv_owe_money, "field 'tvOweMoney'");
    view = finder.findRequiredView(source, R.id.et_pending_amount, "field 'etPendingAmount'");
    target.etPendingAmount = finder.castView(view, R.id.et_pending_amount, "field 'etPendingAmount'");
    view = finder.findRequiredView(source, R.id.et_discount_amount, "field 'etDiscountAmount'");
    target.etDiscountAmount = finder.castView(view, R.id.et_discount_amount, "field 'etDiscountAmount'");
    view = finder.findRequiredView(source, R.id.et_actual_amount, "field 'etActualAmount'");
    target.etActualAmount = finder.castView(view, R.id.et_actual_amount, "field 'etActualAmount'");
    view = finder.findRequiredView(source, R.id.tv_repayment_time, "field 'tvRepaymentTime'");
    target.tvRepaymentTime = finder.castView(view, R.id.tv_repayment_time, "field 'tvRepaymentTime'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
    view = finder.findRequiredView(source, R.id.fl_take_photo, "field 'fl_take_photo' and method 'onViewClicked'");
    target.fl_take_photo = finder.castView(view, R.id.fl_take_photo, "field 'fl_take_photo'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap on the frame does not open the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bill_pic, "field 'ivBillPic'");
    target.ivBillPic = finder.castView(view, R.id.iv_bill_pic, "field 'ivBillPic'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // Shares onViewClicked with the photo frame, and the handler tells the two apart by view id;
    // debouncing keeps a quick double tap on save from issuing two revoke requests back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  /**
   * Clears each view field set in bind; a field added to bind needs its matching null here.
   */
  @Override
  public void unbind(T target) {
    target.ivToolbarLine = null;
    target.tvUserName = null;
    target.tvProductName = null;
    target.tvCreditMoney = null;
    target.tvOweMoney = null;
    target.etPendingAmount = null;
    target.etDiscountAmount = null;
    target.etActualAmount = null;
    target.tvRepaymentTime = null;
    target.etRemarks = null;
    target.fl_take_photo = null;
    target.ivBillPic = null;
    target.tvSave = null;
    target.multipleStatusView = null;
  }
}
