/*
 * Binds the two views the delivery list screen reads from its layout. Each view is looked up by id
 * in the source, cast to its field's type and stored on the target, and unbind clears both fields.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class DepositShipListActivity$$ViewBinder<T extends DepositShipListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is absent, so a layout lacking
    // either view stops binding here.
    view = finder.findRequiredView(source, R.id.rv_deposit_ship, "field 'rvDepositShip'");
    target.rvDepositShip = (RecyclerView) finder.castView(view, R.id.rv_deposit_ship, "field 'rvDepositShip'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's hold on its views once it is unbound.
    target.rvDepositShip = null;
    target.multipleStatusView = null;
  }
}
