/*
 * Fills the header holder's eight text-view fields from the view passed as source and clears them
 * in unbind. findRequiredView fails at once with the quoted field name when an id is missing from
 * that layout.
 */
package com.dorrovel.xkd.view.activity.todo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * The holder's constructor calls ButterKnife.bind(this, view), so source here is the inflated
 * header view rather than an activity.
 */
public class TodoDetailsActivity$ViewHolder$$ViewBinder<T extends TodoDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * No listeners are attached here. The activity sets its own click handling on tvEventCall,
   * tvEventMsg and tvBillDetails after it creates the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_event_content, "field 'etEventContent'");
    // et_event_content is cast to TextView, so the layout may hold a TextView or any subclass of
    // it, such as EditText.
    target.etEventContent = (TextView) finder.castView(view, R.id.et_event_content, "field 'etEventContent'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_bill_details, "field 'tvBillDetails'");
    target.tvBillDetails = (TextView) finder.castView(view, R.id.tv_bill_details, "field 'tvBillDetails'");
    view = finder.findRequiredView(source, R.id.tv_event_date, "field 'tvEventDate'");
    target.tvEventDate = (TextView) finder.castView(view, R.id.tv_event_date, "field 'tvEventDate'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = (TextView) finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_event_phone, "field 'tvEventPhone'");
    target.tvEventPhone = (TextView) finder.castView(view, R.id.tv_event_phone, "field 'tvEventPhone'");
    view = finder.findRequiredView(source, R.id.tv_event_msg, "field 'tvEventMsg'");
    target.tvEventMsg = (TextView) finder.castView(view, R.id.tv_event_msg, "field 'tvEventMsg'");
    view = finder.findRequiredView(source, R.id.tv_event_call, "field 'tvEventCall'");
    target.tvEventCall = (TextView) finder.castView(view, R.id.tv_event_call, "field 'tvEventCall'");
  }

  @Override public void unbind(T target) {
    target.etEventContent = null;
    target.tvCreateTime = null;
    target.tvBillDetails = null;
    target.tvEventDate = null;
    target.tvEventName = null;
    target.tvEventPhone = null;
    target.tvEventMsg = null;
    target.tvEventCall = null;
  }
}
