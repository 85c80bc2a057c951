/*
 * Wires the three header TextViews (name, start date and end date) into a
 * RePaymentRecordActivity.ViewHolder and nulls them on unbind. The source is the inflated header
 * View that the holder's constructor passes to ButterKnife.bind, not the activity.
 */
package com.dorrovel.xkd.view.activity.repayment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class RePaymentRecordActivity$ViewHolder$$ViewBinder<T extends RePaymentRecordActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a header layout that lacks one of these ids throws an error
    // naming the field instead of leaving it null.
    view = finder.findRequiredView(source, R.id.tv_repayment_record_header_name, "field 'tvRepaymentRecordHeaderName'");
    target.tvRepaymentRecordHeaderName = finder.<TextView>castView(view, R.id.tv_repayment_record_header_name, "field 'tvRepaymentRecordHeaderName'");
    view = finder.findRequiredView(source, R.id.tv_repayment_record_header_start_time, "field 'tvRepaymentRecordHeaderStartTime'");
    target.tvRepaymentRecordHeaderStartTime = finder.<TextView>castView(view, R.id.tv_repayment_record_header_start_time, "field 'tvRepaymentRecordHeaderStartTime'");
    view = finder.findRequiredView(source, R.id.tv_repayment_record_header_end_time, "field 'tvRepaymentRecordHeaderEndTime'");
    target.tvRepaymentRecordHeaderEndTime = finder.<TextView>castView(view, R.id.tv_repayment_record_header_end_time, "field 'tvRepaymentRecordHeaderEndTime'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's references are cleared; the header View itself is left untouched.
    target.tvRepaymentRecordHeaderName = null;
    target.tvRepaymentRecordHeaderStartTime = null;
    target.tvRepaymentRecordHeaderEndTime = null;
  }
}
