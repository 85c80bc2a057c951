/*
 * Finds the header's name and phone text views in the given source and stores them on the
 * HeaderViewHolder target, and clears both on unbind. Both lookups are required, so the header
 * layout must contain both ids.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class DepositShipListDetailsActivity$HeaderViewHolder$$ViewBinder<T extends com.dorrovel.xkd.view.activity.deposit.DepositShipListDetailsActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_deposit_details_header_name, "field 'tvDepositDetailsHeaderName'");
    target.tvDepositDetailsHeaderName = finder.castView(view, R.id.tv_deposit_details_header_name, "field 'tvDepositDetailsHeaderName'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_header_phone, "field 'tvDepositDetailsHeaderPhone'");
    target.tvDepositDetailsHeaderPhone = finder.castView(view, R.id.tv_deposit_details_header_phone, "field 'tvDepositDetailsHeaderPhone'");
  }

  @Override
  public void unbind(T target) {
    target.tvDepositDetailsHeaderName = null;
    target.tvDepositDetailsHeaderPhone = null;
  }
}
