/*
 * Looks up each view the activity needs by id in the given source and casts it into the matching
 * target field. For the cancel and ship buttons it also routes clicks to the activity's
 * onViewClicked through a debouncing listener. unbind clears the same five fields so the activity
 * stops holding view references.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class DepositDetailsEditActivity$$ViewBinder<T extends DepositDetailsEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every view bound here must exist in it.
    view = finder.findRequiredView(source, R.id.btn_deposit_set, "field 'btnDepositSet'");
    target.btnDepositSet = finder.castView(view, R.id.btn_deposit_set, "field 'btnDepositSet'");
    view = finder.findRequiredView(source, R.id.btn_deposit_cancel, "field 'btnDepositCancel' and method 'onViewClicked'");
    target.btnDepositCancel = finder.castView(view, R.id.btn_deposit_cancel, "field 'btnDepositCancel'");
    // Both buttons share one onViewClicked, which tells them apart by the clicked view's id;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_deposit_ship, "field 'btnDepositShip' and method 'onViewClicked'");
    target.btnDepositShip = finder.castView(view, R.id.btn_deposit_ship, "field 'btnDepositShip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.rv_deposit_details, "field 'rvDepositDetails'");
    target.rvDepositDetails = finder.castView(view, R.id.rv_deposit_details, "field 'rvDepositDetails'");
  }

  @Override public void unbind(T target) {
    target.btnDepositSet = null;
    target.btnDepositCancel = null;
    target.btnDepositShip = null;
    target.multipleStatusView = null;
    target.rvDepositDetails = null;
  }
}
