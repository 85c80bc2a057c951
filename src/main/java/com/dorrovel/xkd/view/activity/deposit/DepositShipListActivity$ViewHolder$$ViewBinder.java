/*
 * Binds the seven views of the list header's filter row to the holder's fields: the two date
 * labels, the customer label, the two edit boxes tvDepositListNum and tvDepositListBatch, and the
 * two LinearLayouts that wrap those boxes. Each view is found by id in the source, cast to its
 * field type and stored, and unbind sets every field back to null. The holder's constructor runs
 * this binding, so the fields are filled before the activity attaches any listener to them.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class DepositShipListActivity$ViewHolder$$ViewBinder<T extends DepositShipListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_deposit_list_start_time, "field 'tvDepositListStartTime'");
    target.tvDepositListStartTime = (TextView) finder.castView(view, R.id.tv_deposit_list_start_time, "field 'tvDepositListStartTime'");
    view = finder.findRequiredView(source, R.id.tv_deposit_list_end_time, "field 'tvDepositListEndTime'");
    target.tvDepositListEndTime = (TextView) finder.castView(view, R.id.tv_deposit_list_end_time, "field 'tvDepositListEndTime'");
    view = finder.findRequiredView(source, R.id.tv_deposit_list_user, "field 'tvDepositListUser'");
    target.tvDepositListUser = (TextView) finder.castView(view, R.id.tv_deposit_list_user, "field 'tvDepositListUser'");
    view = finder.findRequiredView(source, R.id.tv_deposit_list_num, "field 'tvDepositListNum'");
    // The view is cast to EditText, so the activity can attach a TextWatcher to it; castView names
    // the quoted field if the layout holds a view of another type.
    target.tvDepositListNum = (EditText) finder.castView(view, R.id.tv_deposit_list_num, "field 'tvDepositListNum'");
    view = finder.findRequiredView(source, R.id.ll_deposit_list_num, "field 'llDepositListNum'");
    // The wrapping rows are bound separately from their edit boxes so the activity can change the
    // rows' visibility without touching the boxes.
    target.llDepositListNum = (LinearLayout) finder.castView(view, R.id.ll_deposit_list_num, "field 'llDepositListNum'");
    view = finder.findRequiredView(source, R.id.tv_deposit_list_batch, "field 'tvDepositListBatch'");
    target.tvDepositListBatch = (EditText) finder.castView(view, R.id.tv_deposit_list_batch, "field 'tvDepositListBatch'");
    view = finder.findRequiredView(source, R.id.ll_deposit_list_batch, "field 'llDepositListBatch'");
    target.llDepositListBatch = (LinearLayout) finder.castView(view, R.id.ll_deposit_list_batch, "field 'llDepositListBatch'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field leaves the holder with no view references after unbind.
    target.tvDepositListStartTime = null;
    target.tvDepositListEndTime = null;
    target.tvDepositListUser = null;
    target.tvDepositListNum = null;
    target.llDepositListNum = null;
    target.tvDepositListBatch = null;
    target.llDepositListBatch = null;
  }
}
