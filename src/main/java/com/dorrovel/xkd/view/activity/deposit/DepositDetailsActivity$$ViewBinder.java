/*
 * Connects DepositDetailsActivity's annotated view fields and its click handler to the inflated
 * layout. bind looks up each view by id and stores the set and cancel buttons, the cancel area,
 * the status view and the list in the activity's fields. It also routes clicks on the set, cancel
 * and ship buttons to onViewClicked, and unbind clears the stored references.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class DepositDetailsActivity$$ViewBinder<T extends DepositDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent, so every view
    // named here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.btn_deposit_set, "field 'btnDepositSet' and method 'onViewClicked'");
    target.btnDepositSet = finder.castView(view, R.id.btn_deposit_set, "field 'btnDepositSet'");
    // DebouncingOnClickListener ignores a further click that arrives before the first has finished
    // dispatching, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDepositCancel = finder.castView(finder.findRequiredView(source, R.id.ll_deposit_cancel, "field 'llDepositCancel'"), R.id.ll_deposit_cancel, "field 'llDepositCancel'");
    view = finder.findRequiredView(source, R.id.btn_deposit_cancel, "field 'btnDepositCancel' and method 'onViewClicked'");
    target.btnDepositCancel = finder.castView(view, R.id.btn_deposit_cancel, "field 'btnDepositCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.rvDepositDetails = finder.castView(finder.findRequiredView(source, R.id.rv_deposit_details, "field 'rvDepositDetails'"), R.id.rv_deposit_details, "field 'rvDepositDetails'");
    // The ship button only gets a listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_deposit_ship, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the click listeners set in
    // bind stay on the views.
    target.btnDepositSet = null;
    target.llDepositCancel = null;
    target.btnDepositCancel = null;
    target.multipleStatusView = null;
    target.rvDepositDetails = null;
  }
}
