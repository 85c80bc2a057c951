/*
 * Finds the six footer views of a deposit shipment in the given source and stores each on the
 * FootViewHolder target. The views are the shipper name, ship date, revoker name and revoke date,
 * plus the two rows that wrap the revoke fields. Every lookup is required, so the footer layout
 * must contain the revoke rows even when they are hidden. unbind nulls the same six fields.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class DepositShipListDetailsActivity$FootViewHolder$$ViewBinder<T extends com.dorrovel.xkd.view.activity.deposit.DepositShipListDetailsActivity.FootViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ship_user_name, "field 'tvShipUserName'");
    target.tvShipUserName = finder.castView(view, R.id.tv_ship_user_name, "field 'tvShipUserName'");
    view = finder.findRequiredView(source, R.id.tv_ship_date, "field 'tvShipDate'");
    target.tvShipDate = finder.castView(view, R.id.tv_ship_date, "field 'tvShipDate'");
    view = finder.findRequiredView(source, R.id.tv_ship_cancel_user_name, "field 'tvShipCancelUserName'");
    target.tvShipCancelUserName = finder.castView(view, R.id.tv_ship_cancel_user_name, "field 'tvShipCancelUserName'");
    // The revoke fields' enclosing rows are bound as their own fields so the activity can show or
    // hide each label and value together.
    view = finder.findRequiredView(source, R.id.ll_ship_cancel_user_name, "field 'llShipCancelUserName'");
    target.llShipCancelUserName = finder.castView(view, R.id.ll_ship_cancel_user_name, "field 'llShipCancelUserName'");
    view = finder.findRequiredView(source, R.id.tv_ship_cancel_date, "field 'tvShipCancelDate'");
    target.tvShipCancelDate = finder.castView(view, R.id.tv_ship_cancel_date, "field 'tvShipCancelDate'");
    view = finder.findRequiredView(source, R.id.ll_ship_cancel_date, "field 'llShipCancelDate'");
    target.llShipCancelDate = finder.castView(view, R.id.ll_ship_cancel_date, "field 'llShipCancelDate'");
  }

  /**
   * Clearing the fields stops the holder from keeping the footer views alive after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvShipUserName = null;
    target.tvShipDate = null;
    target.tvShipCancelUserName = null;
    target.llShipCancelUserName = null;
    target.tvShipCancelDate = null;
    target.llShipCancelDate = null;
  }
}
