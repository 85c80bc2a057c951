/*
 * Binds BillRepaymentRecordActivity's view fields to its layout and wires the toolbar's right-hand
 * title. bind looks up and casts each required view by id into target. The right-hand title is
 * looked up only to attach a debouncing listener that calls the no-argument onViewClicked, so it
 * has no field. unbind clears the seven fields set in bind.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class BillRepaymentRecordActivity$$ViewBinder<T extends BillRepaymentRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.rv_repayment_record, "field 'rvRepaymentRecord'");
    target.rvRepaymentRecord = finder.castView(view, R.id.rv_repayment_record, "field 'rvRepaymentRecord'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // Looked up only for its listener; a missing id still fails here with the quoted description,
    // even though no field refers to the view.
    view = finder.findRequiredView(source, R.id.tv_top_right_title, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nothing is cleared for the right-hand title because bind stored no reference to it.
   */
  @Override
  public void unbind(T target) {
    target.ivToolbarLine = null;
    target.tvUserName = null;
    target.tvProductName = null;
    target.tvCreditMoney = null;
    target.tvOweMoney = null;
    target.rvRepaymentRecord = null;
    target.multipleStatusView = null;
  }
}
