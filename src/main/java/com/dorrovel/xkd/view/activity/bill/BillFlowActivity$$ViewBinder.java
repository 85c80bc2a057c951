/*
 * Looks up each view the activity needs by resource id, casts it into the matching activity field,
 * and sends clicks from four views to the activity's one onViewClicked method, which then switches
 * on the clicked view's id. unbind clears the same view fields, but the click listeners stay
 * attached to the views.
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

public class BillFlowActivity$$ViewBinder<T extends BillFlowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted text names
    // the field or method in the error; every lookup below works the same way.
    view = finder.findRequiredView(source, R.id.rv_flow_list, "field 'rvFlowList'");
    target.rvFlowList = finder.castView(view, R.id.rv_flow_list, "field 'rvFlowList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_bill_start_time, "field 'tvBillStartTime' and method 'onViewClicked'");
    target.tvBillStartTime = finder.castView(view, R.id.tv_bill_start_time, "field 'tvBillStartTime'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap starts one dialog or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bill_end_time, "field 'tvBillEndTime' and method 'onViewClicked'");
    target.tvBillEndTime = finder.castView(view, R.id.tv_bill_end_time, "field 'tvBillEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bill_next, "field 'iv_bill_next' and method 'onViewClicked'");
    target.iv_bill_next = finder.castView(view, R.id.iv_bill_next, "field 'iv_bill_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bill_list_user, "field 'tvBillListUser'");
    target.tvBillListUser = finder.castView(view, R.id.tv_bill_list_user, "field 'tvBillListUser'");
    // The row container only gets a click listener and is never stored in a field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_bill_list_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are nulled here, the same six, in the same order.
    target.rvFlowList = null;
    target.multipleStatusView = null;
    target.tvBillStartTime = null;
    target.tvBillEndTime = null;
    target.iv_bill_next = null;
    target.tvBillListUser = null;
  }
}
