/*
 * Binds the three header text views into a DepositDetailsEditActivity.HeaderViewHolder and nulls
 * them again on unbind; ButterKnife.bind in the holder's constructor resolves to this binder.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class DepositDetailsEditActivity$HeaderViewHolder$$ViewBinder<T extends DepositDetailsEditActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the header layout handed to the holder must contain all three
    // ids, or binding fails before any header text is set.
    view = finder.findRequiredView(source, R.id.tv_deposit_details_header_name, "field 'tvDepositDetailsHeaderName'");
    target.tvDepositDetailsHeaderName = finder.castView(view, R.id.tv_deposit_details_header_name, "field 'tvDepositDetailsHeaderName'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_header_phone, "field 'tvDepositDetailsHeaderPhone'");
    target.tvDepositDetailsHeaderPhone = finder.castView(view, R.id.tv_deposit_details_header_phone, "field 'tvDepositDetailsHeaderPhone'");
    view = finder.findRequiredView(source, R.id.tv_deposit_details_header_num, "field 'tvDepositDetailsHeaderNum'");
    target.tvDepositDetailsHeaderNum = finder.castView(view, R.id.tv_deposit_details_header_num, "field 'tvDepositDetailsHeaderNum'");
  }

  @Override public void unbind(T target) {
    target.tvDepositDetailsHeaderName = null;
    target.tvDepositDetailsHeaderPhone = null;
    target.tvDepositDetailsHeaderNum = null;
  }
}
