/*
 * Binds the repayment screen's views to the activity's fields and connects its click handlers.
 * bind looks up each view by id in source, casts it to the field's type and stores it on target.
 * Seven views get a listener that forwards each click to target.onViewClicked, where the view id
 * picks the action. unbind clears the fields that bind set, so bind must run before those fields
 * are read.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Generic over T so the same binding serves any subclass of the activity; only members declared on
 * BillRepaymentActivity are touched.
 */
public class BillRepaymentActivity$$ViewBinder<T extends BillRepaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; the view found on one line is the one cast or
    // given a listener on the lines after it.
    View view;
    // findRequiredView fails with an error naming the quoted description if the id is absent, so a
    // layout missing any of these ids makes bind throw instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_toolbar_line, "field 'ivToolbarLine'");
    // castView casts to the field's declared type and takes the same id and description, so a type
    // mismatch reports which field failed.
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
    // The description names both the field and the method because this view is stored and is also
    // clickable; the listener goes on the same view just found.
    view = finder.findRequiredView(source, R.id.tv_repayment_time, "field 'tvRepaymentTime' and method 'onViewClicked'");
    target.tvRepaymentTime = finder.castView(view, R.id.tv_repayment_time, "field 'tvRepaymentTime'");
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
    view = finder.findRequiredView(source, R.id.ll_take_photo, "field 'llTakePhoto'");
    target.llTakePhoto = finder.castView(view, R.id.ll_take_photo, "field 'llTakePhoto'");
    view = finder.findRequiredView(source, R.id.iv_bill_pic, "field 'ivBillPic' and method 'onViewClicked'");
    target.ivBillPic = finder.castView(view, R.id.iv_bill_pic, "field 'ivBillPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_pic, "field 'llSelectPic'");
    target.llSelectPic = finder.castView(view, R.id.ll_select_pic, "field 'llSelectPic'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // These four views are looked up only to attach listeners; no field stores them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_open_camera, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_gallery, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_take_photo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fifteen stored fields are set to null; the listeners from bind stay on their views
   * and keep a reference to target through the anonymous classes.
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
    target.llTakePhoto = null;
    target.ivBillPic = null;
    target.llSelectPic = null;
    target.tvSave = null;
    target.multipleStatusView = null;
  }
}
