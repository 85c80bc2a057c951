/*
 * Connects DepositShipActivity's fourteen @Bind fields to the views in its layout and clears them
 * again. bind looks up each id with findRequiredView, casts the result with castView to the
 * field's declared type, and writes it straight into the target's package-visible field. unbind
 * sets the same fields back to null so the activity no longer holds the views. Both methods must
 * list exactly the annotated fields, so adding or removing an @Bind field means editing both.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.ExpandListViewForScrollView;

public class DepositShipActivity$$ViewBinder<T extends DepositShipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_deposit_details_header_name, "field 'tvDepositDetailsHeaderName'");
    // castView converts the view to the field's type. If the view at this id is a different class,
    // the cast fails with the same description in the error.
    target.tvDepositDetailsHeaderName = finder.castView(view, R.id.tv_deposit_details_header_name, "field 'tvDepositDetailsHeaderName'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_header_phone, "field 'tvDepositDetailsHeaderPhone'");
    target.tvDepositDetailsHeaderPhone = finder.castView(view, R.id.tv_deposit_details_header_phone, "field 'tvDepositDetailsHeaderPhone'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_header_num, "field 'tvDepositDetailsHeaderNum'");
    target.tvDepositDetailsHeaderNum = finder.castView(view, R.id.tv_deposit_details_header_num, "field 'tvDepositDetailsHeaderNum'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_product_name, "field 'tvDepositDetailsProductName'");
    target.tvDepositDetailsProductName = finder.castView(view, R.id.tv_deposit_details_product_name, "field 'tvDepositDetailsProductName'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_product_size, "field 'tvDepositDetailsProductSize'");
    target.tvDepositDetailsProductSize = finder.castView(view, R.id.tv_deposit_details_product_size, "field 'tvDepositDetailsProductSize'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_num_1, "field 'tvDepositDetailsNum1'");
    target.tvDepositDetailsNum1 = finder.castView(view, R.id.tv_deposit_details_num_1, "field 'tvDepositDetailsNum1'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_num_2, "field 'tvDepositDetailsNum2'");
    target.tvDepositDetailsNum2 = finder.castView(view, R.id.tv_deposit_details_num_2, "field 'tvDepositDetailsNum2'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_num_3, "field 'tvDepositDetailsNum3'");
    target.tvDepositDetailsNum3 = finder.castView(view, R.id.tv_deposit_details_num_3, "field 'tvDepositDetailsNum3'");
    view = finder.findRequiredView(source, R.id.lv_deposit_ship, "field 'lvDepositShip'");
    target.lvDepositShip = finder.castView(view, R.id.lv_deposit_ship, "field 'lvDepositShip'");
    view = finder.findRequiredView(source, R.id.tv_deposit_batch_last, "field 'tvDepositBatchLast'");
    target.tvDepositBatchLast = finder.castView(view, R.id.tv_deposit_batch_last, "field 'tvDepositBatchLast'");
    // Each remaining pair follows the same rule: the layout must contain the id, and the view
    // there must match the field's type.
    view = finder.findRequiredView(source, R.id.ll_deposit_batch_last, "field 'llDepositBatchLast'");
    target.llDepositBatchLast = finder.castView(view, R.id.ll_deposit_batch_last, "field 'llDepositBatchLast'");
    view = finder.findRequiredView(source, R.id.et_deposit_batch, "field 'etDepositBatch'");
    target.etDepositBatch = finder.castView(view, R.id.et_deposit_batch, "field 'etDepositBatch'");
    view = finder.findRequiredView(source, R.id.ll_deposit_open_name, "field 'llDepositOpenName'");
    target.llDepositOpenName = finder.castView(view, R.id.ll_deposit_open_name, "field 'llDepositOpenName'");
    view = finder.findRequiredView(source, R.id.ll_deposit_open_time, "field 'llDepositOpenTime'");
    target.llDepositOpenTime = finder.castView(view, R.id.ll_deposit_open_time, "field 'llDepositOpenTime'");
  }

  @Override
  public void unbind(T target) {
    target.tvDepositDetailsHeaderName = null;
    target.tvDepositDetailsHeaderPhone = null;
    target.tvDepositDetailsHeaderNum = null;
    target.tvDepositDetailsProductName = null;
    target.tvDepositDetailsProductSize = null;
    target.tvDepositDetailsNum1 = null;
    target.tvDepositDetailsNum2 = null;
    target.tvDepositDetailsNum3 = null;
    target.lvDepositShip = null;
    target.tvDepositBatchLast = null;
    target.llDepositBatchLast = null;
    target.etDepositBatch = null;
    target.llDepositOpenName = null;
    target.llDepositOpenTime = null;
  }
}
