/*
 * Binds DepositShipDetailsActivity's ten view fields and its confirm button. bind resolves each
 * required id and casts it into the target field. It then finds btn_ok and installs a
 * DebouncingOnClickListener whose doClick calls target.onViewClicked, so the submit logic stays in
 * the activity. unbind nulls the ten fields but leaves the click listener on the button.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.ExpandListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class DepositShipDetailsActivity$$ViewBinder<T extends DepositShipDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_deposit_ship, "field 'lvDepositShip'");
    target.lvDepositShip = finder.castView(view, R.id.lv_deposit_ship, "field 'lvDepositShip'");
    view = finder.findRequiredView(source, R.id.tv_repayment_details_name, "field 'tvRepaymentDetailsName'");
    target.tvRepaymentDetailsName = finder.castView(view, R.id.tv_repayment_details_name, "field 'tvRepaymentDetailsName'");
    view = finder.findRequiredView(source, R.id.tv_repayment_details_phone, "field 'tvRepaymentDetailsPhone'");
    target.tvRepaymentDetailsPhone = finder.castView(view, R.id.tv_repayment_details_phone, "field 'tvRepaymentDetailsPhone'");
    view = finder.findRequiredView(source, R.id.ll_repayment_details_title, "field 'llRepaymentDetailsTitle'");
    target.llRepaymentDetailsTitle = finder.castView(view, R.id.ll_repayment_details_title, "field 'llRepaymentDetailsTitle'");
    view = finder.findRequiredView(source, R.id.tv_delivery_batch_last, "field 'tvDeliveryBatchLast'");
    target.tvDeliveryBatchLast = finder.castView(view, R.id.tv_delivery_batch_last, "field 'tvDeliveryBatchLast'");
    view = finder.findRequiredView(source, R.id.ll_delivery_batch_last, "field 'llDeliveryBatchLast'");
    target.llDeliveryBatchLast = finder.castView(view, R.id.ll_delivery_batch_last, "field 'llDeliveryBatchLast'");
    view = finder.findRequiredView(source, R.id.et_delivery_batch, "field 'etDeliveryBatch'");
    target.etDeliveryBatch = finder.castView(view, R.id.et_delivery_batch, "field 'etDeliveryBatch'");
    view = finder.findRequiredView(source, R.id.tv_delivery_batch_name, "field 'tvDeliveryBatchName'");
    target.tvDeliveryBatchName = finder.castView(view, R.id.tv_delivery_batch_name, "field 'tvDeliveryBatchName'");
    view = finder.findRequiredView(source, R.id.tv_delivery_batchdate, "field 'tvDeliveryBatchdate'");
    target.tvDeliveryBatchdate = finder.castView(view, R.id.tv_delivery_batchdate, "field 'tvDeliveryBatchdate'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The button is only looked up, not stored, so the activity has no field for it. The listener
    // captures target, which is why target is declared final.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvDepositShip = null;
    target.tvRepaymentDetailsName = null;
    target.tvRepaymentDetailsPhone = null;
    target.llRepaymentDetailsTitle = null;
    target.tvDeliveryBatchLast = null;
    target.llDeliveryBatchLast = null;
    target.etDeliveryBatch = null;
    target.tvDeliveryBatchName = null;
    target.tvDeliveryBatchdate = null;
    target.multipleStatusView = null;
  }
}
