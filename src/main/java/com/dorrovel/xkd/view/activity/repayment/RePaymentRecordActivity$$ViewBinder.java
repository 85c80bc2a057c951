/*
 * Binds the list and the status view of RePaymentRecordActivity into its fields by resource id,
 * and clears them on unbind. findRequiredView throws, naming the quoted field, when a view is
 * missing; castView then checks the view's type.
 */
package com.dorrovel.xkd.view.activity.repayment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class RePaymentRecordActivity$$ViewBinder<T extends RePaymentRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_payment_record_list, "field 'rvPaymentRecordList'");
    target.rvPaymentRecordList = finder.<RecyclerView>castView(view, R.id.rv_payment_record_list, "field 'rvPaymentRecordList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.<MultipleStatusView>castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields releases the view references, so bind must run again before the activity
    // uses them.
    target.rvPaymentRecordList = null;
    target.multipleStatusView = null;
  }
}
